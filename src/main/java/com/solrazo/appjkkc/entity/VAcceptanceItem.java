/*
 * Carries one check item of an acceptance sheet, with its instance id, detail id, name, numeric
 * status and display name. It is Serializable so it can be passed in serialized form.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName VAcceptanceItem
 * @Description 验收检查项：名称、状态（0 不合格）、状态名、明细id
 */
public class VAcceptanceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;//明细实例id，查整改报告用
	private String mxId;//明细id
	private String name;//检查项名称
	/**
	 * Only 0 means failed. Since this is an int, an unset status also reads as 0, which means
	 * failed.
	 */
	private int status;//0 不合格，其他为合格、整改合格、无此项
	private String statusName;//状态名，如"合格"、"整改"

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMxId() {
		return mxId;
	}

	public void setMxId(String mxId) {
		this.mxId = mxId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
