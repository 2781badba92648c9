/*
 * Holds the header of a supervision report, the supervisor's name and the acceptance date, both
 * kept as plain strings with no parsing or checks.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName SupervisorReportEntity
 * @Description 监理报告头部：监理名字、验收日期（acceptance_info.do）
 */
public class SupervisorReportEntity {
	private String supervisorName;//监理名字
	private String acceptanceDate;//验收日期

	public String getSupervisorName() {
		return supervisorName;
	}

	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}

	public String getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(String acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}
}
