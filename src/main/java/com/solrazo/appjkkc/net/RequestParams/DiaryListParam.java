/*
 * Parameters for loading one page of decoration diaries, with the page number given as a string.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName DiaryListParam
 * @Description 装修日记列表
 */
public class DiaryListParam extends BaseParams {
	private String curpage;//页码，从1开始

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}
}
