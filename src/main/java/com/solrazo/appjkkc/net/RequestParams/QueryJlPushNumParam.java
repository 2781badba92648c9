/*
 * Request parameters naming the supervision appointment whose pushed supervisors are queried; this
 * id is the only field added to BaseParams.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * 
 * @ClassName QueryJlPushNumParam 
 * @Description 查询监理预约单发送的监理
 * 
 */
public class QueryJlPushNumParam extends BaseParams {
	private String jlappointment_id;

	public String getJlappointment_id() {
		return jlappointment_id;
	}

	public void setJlappointment_id(String jlappointment_id) {
		this.jlappointment_id = jlappointment_id;
	}
	
}
