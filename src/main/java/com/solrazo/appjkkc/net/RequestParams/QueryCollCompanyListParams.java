/*
 * Parameters for paging through a user's favorite merchants of one type.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName QueryCollCompanyListParams
 * @Description 查询收藏的商家列表
 */
public class QueryCollCompanyListParams extends BaseParams {
	private String uid;//用户id
	private String curpage;//页码，从1开始
	private String pageSize;//每页条数
	/**
	 * This is kept as a string, so the type is set as "1" or "5". The paging fields are strings
	 * too; for example, curpage "1" is the first page.
	 */
	private String type;//商家类型：1 装修公司 5 监理

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
