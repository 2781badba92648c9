/*
 * Holds one category of crowdfunded single products as an id and a display name, both strings.
 */
package com.solrazo.appjkkc.entity.activities;

/**
 * @ClassName CategoryEntity
 * @Description 众筹单品的分类（getCrowdItemType.do）：id、名称
 */
public class CategoryEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
