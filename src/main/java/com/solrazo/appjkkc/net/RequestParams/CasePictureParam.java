package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * Both values are plain Strings that stay null until their setters are called.
 */
public class CasePictureParam extends BaseParams {

	private String appointmentPushId;
	/**
	 * opType is stored as given; no allowed values are checked in this class.
	 */
	private String opType;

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
	 * @return the opType
	 */
	public String getOpType() {
		return opType;
	}

	/**
	 * @param opType
	 *            the opType to set
	 */
	public void setOpType(String opType) {
		this.opType = opType;
	}
}
