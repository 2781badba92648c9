package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * The password is held exactly as passed in; nothing in this class encodes or checks it.
 */
public class LoginParams extends BaseParams {

	private String memberMobile;
	private String memberPasswd;
	/**
	 * cid stays null when setCid is never called.
	 */
	private String cid;
	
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
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	
}
