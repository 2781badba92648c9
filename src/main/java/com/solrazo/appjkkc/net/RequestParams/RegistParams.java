/*
 * Parameters for registering a member: mobile number, nickname, password and SMS code. The class
 * has setters only, so the values are written here and not read back.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName RegistParams
 * @Description 注册参数
 */
public class RegistParams extends BaseParams {
	private String memberMobile;
	private String memberNickName;
	private String memberPasswd;
	private String smsCode;

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public void setMemberNickName(String memberNickName) {
		this.memberNickName = memberNickName;
	}

	public void setMemberPasswd(String memberPasswd) {
		this.memberPasswd = memberPasswd;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
