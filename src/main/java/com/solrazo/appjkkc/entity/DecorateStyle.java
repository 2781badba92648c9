package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName DecorateStyle
 * @Description 装修风格
 */
public class DecorateStyle implements Serializable {
	private String id;
	private String cateName;

	public String getId() {
		return id;
	}

	public String getCateName() {
		return cateName;
	}
	// fastjson fills a bean through its setters.
	public void setId(String id) {
		this.id = id;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
}
