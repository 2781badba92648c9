/*
 * Parameters for a query tied to one appointment: the appointment id and distype, a query kind
 * whose values are not defined in this class.
 */
package com.solrazo.appjkkc.net.RequestParams.yuyue;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName OrderCompanyParam
 * @Description 按预约单查询的参数：预约单id，distype 查询类别
 */
public class OrderCompanyParam extends BaseParams {
	private String appointmentId;
	private String distype;

	public String getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}

	public String getDistype() {
		return distype;
	}

	public void setDistype(String distype) {
		this.distype = distype;
	}
}
