/*
 * Carries one order record as plain bean properties, set one at a time and read back through
 * getters, with no validation or derived values. Most fields are Strings, including ones whose
 * names suggest counts or amounts, while currentNum and total are ints and suppEstimat is a
 * nullable Float. Only three getters replace null: suppJkbFlag, suppName and grabNum come back as
 * an empty string, so callers can use them without a null check. Every other String getter may
 * return null.
 */
package com.solrazo.appjkkc.entity.order;

/**
 * @ClassName YuyueOrder
 * @Description 预约单
 */
public class YuyueOrder {
	private String appPushStatus;
	private String appointmentPushId;
	private String suppLevelMoney;
	private String spplierId;
	private String suppJkbFlag;
	private String grabNum;
	private String suppName;
	/**
	 * Primitive int, so it reads 0 until set; unlike the String fields, it cannot signal that no
	 * value arrived.
	 */
	private int currentNum;
	private int total;
	private String scspid;
	private String appointmentAmountTime;
	private String distinctname;
	private String random;
	private String headimg;
	/**
	 * Boxed Float, so getSuppEstimat returns null when it was never set, and unboxing that into a
	 * float throws NullPointerException.
	 */
	private Float suppEstimat;
	public String getRandom() {
		return random;
	}
	public void setRandom(String random) {
		this.random = random;
	}
	public String getDistinctname() {
		return distinctname;
	}
	public void setDistinctname(String distinctname) {
		this.distinctname = distinctname;
	}
	public String getAppointmentAmountTime() {
		return appointmentAmountTime;
	}
	public void setAppointmentAmountTime(String appointmentAmountTime) {
		this.appointmentAmountTime = appointmentAmountTime;
	}
	public void setSuppJkbFlag(String suppJkbFlag){
		this.suppJkbFlag = suppJkbFlag;
	}
	public void setSuppName(String suppName) {
		this.suppName = suppName;
	}
	public void setGrabNum(String grabNum) {
		this.grabNum = grabNum;
	}
	public void setAppPushStatus(String appPushStatus) {
		this.appPushStatus = appPushStatus;
	}
	public void setSpplierId(String spplierId) {
		this.spplierId = spplierId;
	}
	public void setSuppLevelMoney(String suppLevelMoney) {
		this.suppLevelMoney = suppLevelMoney;
	}
	public String getSuppJkbFlag() {
		// Null becomes "", so a flag that was never set and one set to "" look the same to
		// callers.
		return suppJkbFlag==null?"":suppJkbFlag;
	}
	public String getSuppName() {
		return suppName==null?"":suppName;
	}
	public String getGrabNum() {
		return grabNum==null?"":grabNum;
	}
	public String getAppPushStatus() {
		return appPushStatus;
	}
	public String getSpplierId() {
		return spplierId;
	}
	public String getSuppLevelMoney() {
		return suppLevelMoney;
	}
	public int getTotal() {
		return total;
	}
	public String getScspid() {
		return scspid;
	}
	public void setScspid(String scspid) {
		this.scspid = scspid;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}
	public String getAppointmentPushId() {
		return appointmentPushId;
	}
	public void setAppointmentPushId(String appointmentPushId) {
		this.appointmentPushId = appointmentPushId;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public Float getSuppEstimat() {
		return suppEstimat;
	}
	public void setSuppEstimat(Float suppEstimat) {
		this.suppEstimat = suppEstimat;
	}
	
}
