/*
 * Same shape as QueCollectJianliParam but with name in place of uid; the two are separate classes,
 * so adding or renaming a field in one leaves the other unchanged.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class QueJianliParam extends BaseParams {
	private String name;
	/**
	 * Kept as text like the other paging fields; an empty or non-numeric value is accepted as is.
	 */
	private String curpage;
	private String gcdId;
	private String jlAppointmentId;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
