/*
 * Parameters for paging through a user's requirement (appointment) list: user id, page number and
 * page size, all strings. For example, curpage "2" with pageSize "10" asks for the second page of
 * ten.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName YuyueOrderListParam
 * @Description 查询用户需求（预约单）列表的参数：用户id、页码、每页条数
 */
public class YuyueOrderListParam extends BaseParams {
	private String memberId;//用户id
	private String curpage;//页码，从1开始
	private String pageSize;//每页条数

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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
}
