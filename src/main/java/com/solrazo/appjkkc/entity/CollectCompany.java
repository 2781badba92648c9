package com.solrazo.appjkkc.entity;

/**
 * @ClassName CollectCompany
 * @Description 是否已收藏该公司
 */
public class CollectCompany {
	private boolean collect;//true 已收藏

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}
}
