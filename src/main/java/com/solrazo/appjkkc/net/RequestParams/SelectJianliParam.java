/*
 * Pairs an invited-appointment id with an invited-appointment project id as strings on top of
 * BaseParams; both are null until set.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class SelectJianliParam extends BaseParams {
	/**   被邀请预约ID*/
	private String japp_id;
	/**  被邀请预约项目ID*/
	private String japp_push_id;
	
	public String getJapp_id() {
		return japp_id;
	}
	public void setJapp_id(String japp_id) {
		this.japp_id = japp_id;
	}
	public String getJapp_push_id() {
		return japp_push_id;
	}
	public void setJapp_push_id(String japp_push_id) {
		this.japp_push_id = japp_push_id;
	}

	
	

}
