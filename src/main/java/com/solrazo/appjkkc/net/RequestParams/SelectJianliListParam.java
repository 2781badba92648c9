/*
 * Request object extending BaseParams that names an invited appointment and its project ids.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class SelectJianliListParam extends BaseParams {
	/**   被邀请预约ID*/
	private String jlappointment_id;
	/**  被邀请预约项目ID*/
	private String spid_list;
	
	public String getJlappointment_id() {
		return jlappointment_id;
	}
	public void setJlappointment_id(String jlappointment_id) {
		this.jlappointment_id = jlappointment_id;
	}
	/**
	 * spid_list is one String, so several ids must be combined into a single value by the caller;
	 * no format is enforced here.
	 */
	public String getSpid_list() {
		return spid_list;
	}
	public void setSpid_list(String spid_list) {
		this.spid_list = spid_list;
	}
	
	
}
