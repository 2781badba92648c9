/*
 * Appointment submission data built on the RequirementDetail entity rather than BaseParams and
 * marked Serializable. Most added fields default to empty strings; setLogin_user is the only
 * setter with a side effect.
 */
package com.solrazo.appjkkc.net.RequestParams.yuyue;

import com.solrazo.appjkkc.entity.RequirementDetail;
import com.solrazo.appjkkc.net.BaseParams;

import java.io.Serializable;

public class YuyueInfoParam2 extends RequirementDetail implements
		Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String appid = "";//新发布的预约（非草稿状态的预约）appid=""
	private String draft = "";//草稿
	private String memberId = "";//发布该预约的用户id
	/**
	 * login_flag and login_user start as null, unlike the other added fields, until a setter runs.
	 */
	private String login_flag;
	private String os = "1";
	
	
	private String login_user;
	
	public String getAppid() {
		return appid;
	}
	public String getDraft() {
		return draft;
	}
	public void setDraft(String draft) {
		this.draft = draft;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	/**
	 * Reads the mobile field inherited from RequirementDetail directly, so that field must stay
	 * visible to this subclass.
	 */
	@Override
	public String getMobile() {
		return this.mobile;
	}
	@Override
	public void setMobile(String mobile) {
		this.mobile=mobile;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getLogin_flag() {
		return login_flag;
	}
	public void setLogin_flag(String login_flag) {
		this.login_flag = login_flag;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getLogin_user() {
		return login_user;
	}
	public void setLogin_user(String login_user) {
		this.login_user = login_user;
		// login_flag is recomputed on every call, so a later setLogin_flag replaces the derived
		// value and a later setLogin_user replaces a manually set one; a null login_user is passed
		// straight to EncoderByMd5.
		this.login_flag = BaseParams.EncoderByMd5(login_user);
	}
}
