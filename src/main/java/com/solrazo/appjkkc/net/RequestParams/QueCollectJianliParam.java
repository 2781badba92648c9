/*
 * Request parameter object extending BaseParams that carries four string values: uid, a page
 * number kept as text, gcdId and jlAppointmentId, each returned exactly as last set.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class QueCollectJianliParam extends BaseParams {
	
	private String uid;
	/**
	 * The page number is a String, so a caller passes it already formatted, e.g. "1"; nothing here
	 * checks that it is numeric or positive.
	 */
	private String curpage;
	private String gcdId;
	private String jlAppointmentId;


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
	public String getGcdId() {
		return gcdId;
	}
	public void setGcdId(String gcdId) {
		this.gcdId = gcdId;
	}
	public String getJlAppointmentId() {
		return jlAppointmentId;
	}
	public void setJlAppointmentId(String jlAppointmentId) {
		this.jlAppointmentId = jlAppointmentId;
	}
	
	
}
