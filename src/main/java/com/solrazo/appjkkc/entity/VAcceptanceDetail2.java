/*
 * Reads one unit of an acceptance sheet as a title plus a single level of sub-items, each a
 * VAcceptanceDetailChildren with its own check items.
 */
package com.solrazo.appjkkc.entity;

import java.util.List;

/**
 * @ClassName VAcceptanceDetail2
 * @Description 验收单的一个单位，按分项（children）读取，用于查找不合格项
 */
public class VAcceptanceDetail2 {
	private String title;
	private List<VAcceptanceDetailChildren> children;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VAcceptanceDetailChildren> getChildren() {
		return children;
	}

	public void setChildren(List<VAcceptanceDetailChildren> children) {
		this.children = children;
	}
}
