package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * Pairs a mobile number with its SMS code; both are stored as given, with no format or length
 * check.
 */
public class ValidateParams extends BaseParams {
	private String memberMobile;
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
	 * @return the smsCode
	 */
	public String getSmsCode() {
		return smsCode;
	}
	/**
	 * @param smsCode the smsCode to set
	 */
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
