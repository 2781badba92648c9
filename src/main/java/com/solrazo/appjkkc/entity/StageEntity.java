/*
 * Describes one project stage: its id and name, its acceptance status, and the supervisor report
 * instance and report status for that stage. It is Serializable so it can be passed as one object.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName StageEntity
 * @Description 工程阶段：阶段名、验收状态、该阶段监理报告的实例id及报告状态
 */
public class StageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;//阶段id
	private String name;//阶段名称，如"开工"、"水电验收"
	private String status;//阶段验收状态，如"合格"、"整改"
	/**
	 * Callers must test this for null or empty before asking for a report, since the setter stores
	 * the value unchanged.
	 */
	private String instanceId;//监理报告实例id，未上传报告时为空
	private String reportStatus;//监理报告状态，业主同意验收后为"合格"

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}
}
