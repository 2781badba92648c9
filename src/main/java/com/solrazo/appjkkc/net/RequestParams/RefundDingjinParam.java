/*
 * Request object on top of BaseParams pairing an appointment-push id with a free-text refund
 * reason.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class RefundDingjinParam extends BaseParams {

	private String appointmentPushId;
	/**
	 * Any string, including empty or null, is stored; no length or content check happens here.
	 */
	private String reason;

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
