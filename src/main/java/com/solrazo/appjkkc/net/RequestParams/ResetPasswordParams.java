package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * The fields of ResetPwdParam, and the verification code. The two share no code, so a change to
 * one does not reach the other.
 */
public class ResetPasswordParams extends BaseParams {
	private String memberMobile;
	private String memberPasswd;
	private String smsCode;
	/**
	 * @return the memberMobile
	 */
	public String getMemberMobile() {
		return memberMobile;
	}
	/**
	 * @param memberMobile the memberMobile to set
	 */
	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}
	/**
	 * @return the memberPasswd
	 */
	public String getMemberPasswd() {
		return memberPasswd;
	}
	/**
	 * @param memberPasswd the memberPasswd to set
	 */
	public void setMemberPasswd(String memberPasswd) {
		this.memberPasswd = memberPasswd;
	}
	/**
	 * @param smsCode the verification code, checked by the server
	 */
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	
}
