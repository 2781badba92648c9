/*
 * Request object on top of BaseParams holding an appointment record id and the mobile number of
 * the person handling the visitor, both as strings that stay null until set.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class VisitorRegistParam extends BaseParams{
	
	//预约申请ID(即，预约记录Id)
	private String appointmentId;
	//交客人员手机号码
	private String memberMobile;
	
	public String getAppointmentId() {
		return appointmentId;
	}
	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}
	public String getMemberMobile() {
		return memberMobile;
	}
	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}
	
	
}
