/*
 * Parameters for finding nearby sites: longitude, latitude and page size, all as strings. The
 * class has setters only, so the values can be written but not read back here.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName NearsiteParams
 * @Description 附近工地请求参数：pointx 经度，pointy 纬度，pageSize 每页条数
 */
public class NearsiteParams extends BaseParams {
	private String pointx;
	private String pointy;
	private String pageSize;

	public void setPointx(String pointx) {
		this.pointx = pointx;
	}

	public void setPointy(String pointy) {
		this.pointy = pointy;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
