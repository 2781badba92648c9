/*
 * Parameters for listing the child regions under one parent region, given as parentid, plus a
 * status string whose values are not defined in this class.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName QueNextRegionParam
 * @Description 查询下级区域的请求参数(getNexteRegion.do)
 */
public class QueNextRegionParam extends BaseParams {
	private String parentid;
	private String status;


	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
