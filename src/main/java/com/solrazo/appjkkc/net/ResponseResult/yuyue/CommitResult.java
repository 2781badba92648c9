/*
 * Extends BaseResult with a CommitData object whose four fields are all strings, so the match flag
 * in matchstatus arrives as text such as "0" or "1", not as a number.
 */
package com.solrazo.appjkkc.net.ResponseResult.yuyue;

import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName CommitResult
 * @Description 提交预约需求（发布、新增）的返回：匹配状态、预约单号，游客提交时为其注册的手机号与密码
 */
public class CommitResult extends BaseResult {
	private CommitData data;

	public CommitData getData() {
		return data;
	}

	public void setData(CommitData data) {
		this.data = data;
	}

	/**
	 * Nested payload with plain getters and setters; any field that is never set stays null.
	 */
	public static class CommitData {
		private String matchstatus;//0 没有匹配到商家  1 已匹配到商家
		private String appointmentId;//预约单id
		private String smsCode;//游客提交时注册账号的密码
		private String mobile;//游客的手机号

		public String getMatchstatus() {
			return matchstatus;
		}

		public void setMatchstatus(String matchstatus) {
			this.matchstatus = matchstatus;
		}

		public String getAppointmentId() {
			return appointmentId;
		}

		public void setAppointmentId(String appointmentId) {
			this.appointmentId = appointmentId;
		}

		public String getSmsCode() {
			return smsCode;
		}

		public void setSmsCode(String smsCode) {
			this.smsCode = smsCode;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
