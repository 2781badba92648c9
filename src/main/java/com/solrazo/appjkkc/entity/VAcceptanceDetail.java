/*
 * Models one node of an acceptance sheet as a tree. Each node has a title, its own check items,
 * and child nodes of the same type, so the nesting can go to any depth.
 */
package com.solrazo.appjkkc.entity;

import java.util.List;

/**
 * @ClassName VAcceptanceDetail
 * @Description 验收单的一个单位（分部）：标题、下属分项（children）和检查项（items）
 */
public class VAcceptanceDetail {
	private String title;//单位或分项名称
	private List<VAcceptanceDetail> children;//下属分项
	private List<VAcceptanceItem> items;//检查项

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VAcceptanceDetail> getChildren() {
		return children;
	}

	public void setChildren(List<VAcceptanceDetail> children) {
		this.children = children;
	}

	public List<VAcceptanceItem> getItems() {
		return items;
	}

	public void setItems(List<VAcceptanceItem> items) {
		this.items = items;
	}
}
