/*
 * Carries a mobile number and a password on top of BaseParams. Both are stored and returned
 * exactly as set, with no transformation in this class.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class ResetPwdParam extends BaseParams {
	
	private String memberMobile;
	private String memberPasswd;
	public String getMemberMobile() {
		return memberMobile;
	}
	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}
	public String getMemberPasswd() {
		return memberPasswd;
	}
	public void setMemberPasswd(String memberPasswd) {
		this.memberPasswd = memberPasswd;
	}
	
}
