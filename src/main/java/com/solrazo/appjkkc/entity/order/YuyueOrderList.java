/*
 * Holds one row of list data as a plain bean: twelve String properties and one boolean, each with
 * a getter and a setter that store and return the value unchanged. Unlike YuyueOrder, no getter
 * here replaces null with an empty string, so any String property its producer did not set reads
 * back as null.
 */
package com.solrazo.appjkkc.entity.order;

/**
 * @ClassName YuyueOrderList
 * @Description 预约列表参数实体
 */
public class YuyueOrderList {
	private String appointmentId;
	private String appointmentCreateTime;
	private String appointmentStatus;
	private String appointmentCommunity;
	/**
	 * The getter returns the raw value, so a missing name stays null here, while
	 * YuyueOrder.getSuppName returns "" in the same case.
	 */
	private String suppName;
	private String engid;
	private String engstage;
	private String jlappid;
	private String jlappstatus;
	private String jlid;
	private String jlname;
	private String distype;
	/**
	 * Primitive boolean, so it reads false until setHasNotice is called; an unset flag cannot be
	 * told apart from an explicit false.
	 */
	private boolean hasNotice;
	public boolean isHasNotice() {
		return hasNotice;
	}
	public void setHasNotice(boolean hasNotice) {
		this.hasNotice = hasNotice;
	}
	public void setAppointmentCreateTime(String appointmentCreateTime) {
		this.appointmentCreateTime = appointmentCreateTime;
	}
	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}
	public void setAppointmentStatus(String appointmentStatus) {
		this.appointmentStatus = appointmentStatus;
	}
	public String getAppointmentCreateTime() {
		return appointmentCreateTime;
	}
	public String getAppointmentId() {
		return appointmentId;
	}
	public String getAppointmentStatus() {
		return appointmentStatus;
	}
	public String getAppointmentCommunity() {
		return appointmentCommunity;
	}
	public void setAppointmentCommunity(String appointmentCommunity) {
		this.appointmentCommunity = appointmentCommunity;
	}
	public String getSuppName() {
		return suppName;
	}
	public void setSuppName(String suppName) {
		this.suppName = suppName;
	}
	public String getEngid() {
		return engid;
	}
	public void setEngid(String engid) {
		this.engid = engid;
	}
	public String getEngstage() {
		return engstage;
	}
	public void setEngstage(String engstage) {
		this.engstage = engstage;
	}
	public String getJlappid() {
		return jlappid;
	}
	public void setJlappid(String jlappid) {
		this.jlappid = jlappid;
	}
	public String getJlappstatus() {
		return jlappstatus;
	}
	public void setJlappstatus(String jlappstatus) {
		this.jlappstatus = jlappstatus;
	}
	public String getJlid() {
		return jlid;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public String getJlname() {
		return jlname;
	}
	public void setJlname(String jlname) {
		this.jlname = jlname;
	}
	public String getDistype() {
		return distype;
	}
	public void setDistype(String distype) {
		this.distype = distype;
	}
	
}
