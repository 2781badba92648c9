/*
 * Serializable holder for supplier fields, a stage name, supervisor fields and a request type, all
 * stored as strings. Each field has a plain getter and setter with no checks or conversion, so a
 * value comes back exactly as it was set and unset fields read as null.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

public class AcceptanceRequestEntity implements Serializable {
	/**
	 * Fixed so Java serialization does not derive a version from the class shape. A stream written
	 * with a different field set still deserializes: unknown fields are dropped and missing ones
	 * stay null.
	 */
	private static final long serialVersionUID = 1L;
	private String supplierId;
	private String supplierName;
	private String supplierImg;
	/**
	 * Timestamps here are plain strings with no parsing, so their format is whatever the setter
	 * receives, and comparing or sorting them needs conversion by the caller.
	 */
	private String supplierCreateTime;
	private String stageName;
	private String supervisorId;
	private String supervisorName;
	private String supervisorImg;
	private String supervisorUpdatetime;
	private String supervisorCheckTime;
	/**
	 * Kept as a String, not a number or enum, so any value is accepted.
	 */
	private String requestType;
	public String getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getSupplierImg() {
		return supplierImg;
	}
	public void setSupplierImg(String supplierImg) {
		this.supplierImg = supplierImg;
	}
	public String getSupplierCreateTime() {
		return supplierCreateTime;
	}
	public void setSupplierCreateTime(String supplierCreateTime) {
		this.supplierCreateTime = supplierCreateTime;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getSupervisorId() {
		return supervisorId;
	}
	public void setSupervisorId(String supervisorId) {
		this.supervisorId = supervisorId;
	}
	public String getSupervisorName() {
		return supervisorName;
	}
	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}
	public String getSupervisorImg() {
		return supervisorImg;
	}
	public void setSupervisorImg(String supervisorImg) {
		this.supervisorImg = supervisorImg;
	}
	public String getSupervisorUpdatetime() {
		return supervisorUpdatetime;
	}
	public void setSupervisorUpdatetime(String supervisorUpdatetime) {
		this.supervisorUpdatetime = supervisorUpdatetime;
	}
	public String getSupervisorCheckTime() {
		return supervisorCheckTime;
	}
	public void setSupervisorCheckTime(String supervisorCheckTime) {
		this.supervisorCheckTime = supervisorCheckTime;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

}
