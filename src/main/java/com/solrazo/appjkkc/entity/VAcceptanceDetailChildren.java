/*
 * Holds one sub-item of an acceptance unit: its title and the list of check items under it, which
 * stays null until set.
 */
package com.solrazo.appjkkc.entity;

import java.util.List;

/**
 * @ClassName VAcceptanceDetailChildren
 * @Description 验收单的分项：标题和检查项
 */
public class VAcceptanceDetailChildren {
	private String title;
	private List<VAcceptanceItem> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VAcceptanceItem> getItems() {
		return items;
	}

	public void setItems(List<VAcceptanceItem> items) {
		this.items = items;
	}
}
