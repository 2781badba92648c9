/*
 * Submits a free measuring appointment. It extends RequirementDetail for the requirement content,
 * so it carries its own memberId, interface name, digest and os rather than inheriting them from
 * BaseParams.
 */
package com.solrazo.appjkkc.net.RequestParams.yuyue;

import com.solrazo.appjkkc.entity.RequirementDetail;
import com.solrazo.appjkkc.net.BaseParams;

import java.io.Serializable;

/**
 * @ClassName YuyueInfoParam
 * @Description 提交预约（免费量房）的参数：需求内容，加上发布人id和接口名
 */
public class YuyueInfoParam extends RequirementDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This starts as an empty string, not null, when no user is set.
	 */
	private String memberId = "";//发布该预约的用户id
	private String login_user;
	private String login_flag;
	private String os = "1";

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getLogin_user() {
		return login_user;
	}

	/** 设置接口名，同时设置其摘要 */
	public void setLogin_user(String login_user) {
		this.login_user = login_user;
		// This reuses the BaseParams digest, so the flag matches what BaseParams subclasses
		// produce for the same name.
		this.login_flag = BaseParams.EncoderByMd5(login_user);
	}

	public String getLogin_flag() {
		return login_flag;
	}

	public String getOs() {
		return os;
	}
}
