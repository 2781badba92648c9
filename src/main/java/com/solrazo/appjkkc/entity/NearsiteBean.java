/*
 * Holds one record's values in plain fields, each read and written through its own getter and
 * setter pair, with no validation, defaults logic or links between fields. Numeric identifiers and
 * codes are int, money amounts are double, and names, times, sizes and coordinates are kept as
 * text. The only member that is neither primitive nor String is an Appointment reference, so
 * serializing an instance also serializes that object when it is set. No method depends on any
 * other or on call order.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

public class NearsiteBean implements Serializable {
	/**
	 * A fixed version number keeps the serialized form's identity stable when fields change;
	 * without it the JVM computes one from the class shape, and stored instances would fail to
	 * load after an edit.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All of these are primitives, so a bean that was never filled in reports 0 for every id, not
	 * null, and readers cannot tell an unset id from a real id of 0.
	 */
	private int id, uid,aid,jlId,sjsId,jlbgId,method,spId,space,zxStage,compId,contractId,designId,budget,jlPushId,appPushId;
	/**
	 * These default to null until set; pointx and pointy are kept as raw text and never parsed
	 * here, so converting them to numbers and handling bad input is up to the caller.
	 */
	private String huxing,mianji,fengge,baojia,method2Val,pointx,pointy;

	public String getBaojia() {
		return baojia;
	}
	public void setBaojia(String baojia) {
		this.baojia = baojia;
	}
	public String getMethod2() {
		return method2;
	}
	public void setMethod2(String method2) {
		this.method2 = method2;
	}
	/**
	 * Declared after its accessors, which Java permits; method2 is independent of the int field
	 * method and of method2Val, and setting one leaves the others unchanged.
	 */
	private String method2;
	public String getMianji() {
		return mianji;
	}
	public void setMianji(String mianji) {
		this.mianji = mianji;
	}
	public String getHuxing() {
		return huxing;
	}
	public void setHuxing(String huxing) {
		this.huxing = huxing;
	}
	public String getMethod2Val() {
		return method2Val;
	}
	public void setMethod2Val(String method2Val) {
		this.method2Val = method2Val;
	}
	public String getFengge() {
		return fengge;
	}
	public void setFengge(String fengge) {
		this.fengge = fengge;
	}
	public String getPointx() {
		return pointx;
	}
	public String getJlName() {
		return jlName;
	}
	public void setJlName(String jlName) {
		this.jlName = jlName;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public int getAppPushId() {
		return appPushId;
	}
	public void setAppPushId(int appPushId) {
		this.appPushId = appPushId;
	}
	public void setPointx(String pointx) {
		this.pointx = pointx;
	}
	public String getNickName() {
		return nickName;
	}
	public String getDesignerName() {
		return designerName;
	}
	
	public String getCreauser() {
		return creauser;
	}
	public void setCreauser(String creauser) {
		this.creauser = creauser;
	}
	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getJlPushId() {
		return jlPushId;
	}
	public void setJlPushId(int jlPushId) {
		this.jlPushId = jlPushId;
	}
	public String getPointy() {
		return pointy;
	}
	public void setPointy(String pointy) {
		this.pointy = pointy;
	}
	public String getSpName() {
		return spName;
	}
	public void setSpName(String spName) {
		this.spName = spName;
	}
	private String createTime,endTime,nickName,designerName,jlName;
	/**
	 * Amounts start at 0.0 when unset, and as doubles they carry binary rounding, so sums of fund
	 * values may not come out to exact decimal amounts.
	 */
	private double jgFund,toFund,zxFund;
	/**
	 * Each TimeHandle field is stored apart from its matching time field; no setter derives one
	 * from the other, so both must be set if both are read.
	 */
	private String createTimeHandle,creauser;
	private String endTimeHandle,cateName;
	private String startTime, community, note,startTimeHandle,spName,address;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
	/**
	 * Java serialization of this bean succeeds only if this reference is null or the Appointment
	 * object is itself serializable.
	 */
	private Appointment appointment;
	public Appointment getAppointment() {
		return appointment;
	}
	/**
	 * Stores the given reference as is, so later changes made through that object are seen through
	 * getAppointment.
	 */
	public void setAppointment(Appointment appointment) {
		this.appointment = appointment;
	}
	public int getBudget() {
		return budget;
	}
	public void setBudget(int budget) {
		this.budget = budget;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public int getCompId() {
		return compId;
	}
	public void setCompId(int compId) {
		this.compId = compId;
	}
	public int getContractId() {
		return contractId;
	}
	public void setContractId(int contractId) {
		this.contractId = contractId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTimeHandle() {
		return createTimeHandle;
	}
	public void setCreateTimeHandle(String createTimeHandle) {
		this.createTimeHandle = createTimeHandle;
	}
	public int getDcateId() {
		return dcateId;
	}
	public void setDcateId(int dcateId) {
		this.dcateId = dcateId;
	}
	public int getDesignId() {
		return designId;
	}
	public void setDesignId(int designId) {
		this.designId = designId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTimeHandle() {
		return endTimeHandle;
	}
	public void setEndTimeHandle(String endTimeHandle) {
		this.endTimeHandle = endTimeHandle;
	}
	public double getJgFund() {
		return jgFund;
	}
	public void setJgFund(double jgFund) {
		this.jgFund = jgFund;
	}
	public int getJlId() {
		return jlId;
	}
	public void setJlId(int jlId) {
		this.jlId = jlId;
	}
	
	
	public int getJlbgId() {
		return jlbgId;
	}
	public void setJlbgId(int jlbgId) {
		this.jlbgId = jlbgId;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getSjsId() {
		return sjsId;
	}
	public void setSjsId(int sjsId) {
		this.sjsId = sjsId;
	}
	public int getSpId() {
		return spId;
	}
	public void setSpId(int spId) {
		this.spId = spId;
	}
	public int getSpace() {
		return space;
	}
	public void setSpace(int space) {
		this.space = space;
	}
	public String getStageVal() {
		return stageVal;
	}
	public void setStageVal(String stageVal) {
		this.stageVal = stageVal;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTimeHandle() {
		return startTimeHandle;
	}
	public void setStartTimeHandle(String startTimeHandle) {
		this.startTimeHandle = startTimeHandle;
	}
	public double getToFund() {
		return toFund;
	}
	public void setToFund(double toFund) {
		this.toFund = toFund;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public double getZxFund() {
		return zxFund;
	}
	public void setZxFund(double zxFund) {
		this.zxFund = zxFund;
	}
	public int getZxStage() {
		return zxStage;
	}
	public void setZxStage(int zxStage) {
		this.zxStage = zxStage;
	}
	/**
	 * Declared last but used by getDcateId and setDcateId above; like the other ints it reads 0
	 * until set.
	 */
	private int dcateId;
	private String stageVal;
	
}
