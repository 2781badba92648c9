package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * Both fields are Strings and stay null until set.
 */
public class YuyueLiangfangParam extends BaseParams {

	private String appointmentPushId;
	/**
	 * The time is kept as a String, so the caller decides its text format.
	 */
	private String appointmentPushamountTime;

	/**
	 * @return the appointmentPushId
	 */
	public String getAppointmentPushId() {
		return appointmentPushId;
	}

	/**
	 * @param appointmentPushId
	 *            the appointmentPushId to set
	 */
	public void setAppointmentPushId(String appointmentPushId) {
		this.appointmentPushId = appointmentPushId;
	}

	/**
	 * @return the appointmentPushamountTime
	 */
	public String getAppointmentPushamountTime() {
		return appointmentPushamountTime;
	}

	/**
	 * @param appointmentPushamountTime
	 *            the appointmentPushamountTime to set
	 */
	public void setAppointmentPushamountTime(String appointmentPushamountTime) {
		this.appointmentPushamountTime = appointmentPushamountTime;
	}
}
