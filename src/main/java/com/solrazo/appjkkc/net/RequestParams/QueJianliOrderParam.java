/*
 * Paging request object on top of BaseParams with a page number, a page size and a jlapp_id. Both
 * paging values are strings and are not validated here.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class QueJianliOrderParam extends BaseParams {
	
	private String curpage;
	private String jlapp_id;
	private String pageSize;
	
	public String getCurpage() {
		return curpage;
	}
	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}
	
	public String getJlapp_id() {
		return jlapp_id;
	}
	public void setJlapp_id(String jlapp_id) {
		this.jlapp_id = jlapp_id;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
