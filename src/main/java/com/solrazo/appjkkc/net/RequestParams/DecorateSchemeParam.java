/*
 * Request parameters for a call keyed by an appointment push id, adding that single field to the
 * shared BaseParams fields.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class DecorateSchemeParam extends BaseParams {
	private String appointmentPushId;

	public String getAppointmentPushId() {
		return appointmentPushId;
	}

	public void setAppointmentPushId(String appointmentPushId) {
		this.appointmentPushId = appointmentPushId;
	}
	
}
