package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName CancleLiangfangParam
 * @Description 取消预约量房的参数（旧版）：状态（11 业主取消）、预约推送id、取消原因
 */
public class CancleLiangfangParam extends BaseParams {
	private String status;//11 业主取消
	private String appointmentPushId;//预约推送id
	private String reason;//取消原因

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppointmentPushId() {
		return appointmentPushId;
	}

	public void setAppointmentPushId(String appointmentPushId) {
		this.appointmentPushId = appointmentPushId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
