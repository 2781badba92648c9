/*
 * Holds one appointment record: the contact, the chosen supervisor and company, the property and
 * schedule, payment and trade data, review info, and per-area work fields. Each private field has
 * one setter and one getter that store and return it unchanged. The setters come first, then the
 * getters, with no validation and no link between fields. Only appointmentid, status, payment and
 * budget are ints and createTime is a long; every other value, including adminId, is a String.
 */
package com.solrazo.appjkkc.entity;

public class YuyueOrderInfo {

	/** 创建时间 */
	private long createTime;
	/** 监理公司 */
	private String company;
	/** 业主自选的监理人id */
	private String selectPushId;
	/** 预约数据id */
	private int appointmentid;
	/** 面积 */
	private String space;
	/** 是否领房 */
	private String getRoom;
	/** kitchenDismantle */
	private String kitchenDismantle;
	/** adminId */
	private String adminId;
	/** status */
	private int status;
	/** water */
	private String water;
	/** user */
	private String user;
	/** htLivingRoom */
	private String htLivingRoom;
	/** 目前状态 */
	private String subType;
	/** method */
	private String method;
	/** mobile */
	private String mobile;
	/** htBedroom */
	private String htBedroom;
	/** community */
	private String community;
	/** parlourGroundDismantle */
	private String parlourGroundDismantle;
	/** payment */
	private int payment;
	/** payTime */
	private String payTime;
	/** htToilet */
	private String htToilet;
	/** bankGateway */
	private String bankGateway;
	/** 欲开工时间 */
	private String startWork;
	/** bedroomGroundDismantle */
	private String bedroomGroundDismantle;
	/** bedroomWall */
	private String bedroomWall;
	/** reason */
	private String reason;
	/** budget */
	private int budget;
	/** parlourWall */
	private String parlourWall;
	/** tradeNo */
	private String tradeNo;
	/** electric */
	private String electric;
	/** htKitchen */
	private String htKitchen;
	/** toilet */
	private String toilet;
	/** reviewTime */
	private String reviewTime;
	/** cityDomain */
	private String cityDomain;
	/** bedroomWallDismantle */
	private String bedroomWallDismantle;
	/** content */
	private String content;
	/** linkTime */
	private String linkTime;
	/** reviewNum */
	private String reviewNum;
	/** finishTime */
	private String finishTime;
	/** parlourGround */
	private String parlourGround;
	/** payType */
	private String payType;
	/** source */
	private String source;
	/** 地址 */
	private String address;
	/** 免费时间 */
	private String enableTime;
	/** kitchen */
	private String kitchen;
	/** 领房时间 */
	private String getRoomDate;
	/** bedroomGround */
	private String bedroomGround;
	/** toiletDismantle */
	private String toiletDismantle;
	/** parlourWallDismantle */
	private String parlourWallDismantle;

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStartWork(String startWork) {
		this.startWork = startWork;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * kitchenDismantle, toiletDismantle and the other Dismantle fields are kept apart from
	 * kitchen, toilet and the other plain area fields and from the ht fields; setting one never
	 * updates its counterparts.
	 */
	public void setKitchenDismantle(String kitchenDismantle) {
		this.kitchenDismantle = kitchenDismantle;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setParlourGroundDismantle(String parlourGroundDismantle) {
		this.parlourGroundDismantle = parlourGroundDismantle;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * payment, status, budget and appointmentid are primitive ints that read 0 until set, so an
	 * unset value cannot be told apart from a real 0.
	 */
	public void setPayment(int payment) {
		this.payment = payment;
	}

	public void setToiletDismantle(String toiletDismantle) {
		this.toiletDismantle = toiletDismantle;
	}

	public void setBudget(int budget) {
		this.budget = budget;
	}

	public void setParlourWallDismantle(String parlourWallDismantle) {
		this.parlourWallDismantle = parlourWallDismantle;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setCityDomain(String cityDomain) {
		this.cityDomain = cityDomain;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setBedroomGroundDismantle(String bedroomGroundDismantle) {
		this.bedroomGroundDismantle = bedroomGroundDismantle;
	}

	public void setBedroomWall(String bedroomWall) {
		this.bedroomWall = bedroomWall;
	}

	public void setEnableTime(String enableTime) {
		this.enableTime = enableTime;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public void setParlourWall(String parlourWall) {
		this.parlourWall = parlourWall;
	}

	public void setBankGateway(String bankGateway) {
		this.bankGateway = bankGateway;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setHtLivingRoom(String htLivingRoom) {
		this.htLivingRoom = htLivingRoom;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setBedroomGround(String bedroomGround) {
		this.bedroomGround = bedroomGround;
	}

	public void setHtToilet(String htToilet) {
		this.htToilet = htToilet;
	}

	public void setLinkTime(String linkTime) {
		this.linkTime = linkTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Because the field name itself starts with "get", its accessors are getGetRoom and
	 * setGetRoom; JavaBeans introspection therefore names the property getRoom, and a mapper that
	 * derives keys from accessor names sees it under that key.
	 */
	public void setGetRoom(String getRoom) {
		this.getRoom = getRoom;
	}

	public void setAppointmentid(int appointmentid) {
		this.appointmentid = appointmentid;
	}

	public void setBedroomWallDismantle(String bedroomWallDismantle) {
		this.bedroomWallDismantle = bedroomWallDismantle;
	}

	/**
	 * adminId is a String here but an int in SupervisorOrderBean, so moving the value between the
	 * two needs Integer.parseInt or String.valueOf.
	 */
	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setParlourGround(String parlourGround) {
		this.parlourGround = parlourGround;
	}

	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}

	public void setGetRoomDate(String getRoomDate) {
		this.getRoomDate = getRoomDate;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSelectPushId(String selectPushId) {
		this.selectPushId = selectPushId;
	}

	public void setElectric(String electric) {
		this.electric = electric;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setReviewNum(String reviewNum) {
		this.reviewNum = reviewNum;
	}

	public void setHtBedroom(String htBedroom) {
		this.htBedroom = htBedroom;
	}

	/**
	 * createTime is a primitive long and reads 0 until set, while payTime, finishTime, reviewTime
	 * and the other times are Strings with no shared format enforced.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setHtKitchen(String htKitchen) {
		this.htKitchen = htKitchen;
	}

	/**
	 * The getters follow the same field order as the setters above, each returning the stored
	 * value as is, including null for any String field that was never set.
	 */
	public String getReason() {
		return reason;
	}

	public String getStartWork() {
		return startWork;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getKitchenDismantle() {
		return kitchenDismantle;
	}

	public String getSource() {
		return source;
	}

	public String getParlourGroundDismantle() {
		return parlourGroundDismantle;
	}

	public String getSpace() {
		return space;
	}

	public String getPayType() {
		return payType;
	}

	public int getPayment() {
		return payment;
	}

	public String getToiletDismantle() {
		return toiletDismantle;
	}

	public int getBudget() {
		return budget;
	}

	public String getParlourWallDismantle() {
		return parlourWallDismantle;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getMethod() {
		return method;
	}

	public String getCityDomain() {
		return cityDomain;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getBedroomGroundDismantle() {
		return bedroomGroundDismantle;
	}

	public String getBedroomWall() {
		return bedroomWall;
	}

	public String getEnableTime() {
		return enableTime;
	}

	/**
	 * community and address are stored as separate Strings; nothing here joins them or checks that
	 * they agree.
	 */
	public String getCommunity() {
		return community;
	}

	public String getWater() {
		return water;
	}

	public String getParlourWall() {
		return parlourWall;
	}

	/**
	 * bankGateway, tradeNo, payType and payTime are separate Strings with no check that they are
	 * filled in together, so any one may be null while others are set.
	 */
	public String getBankGateway() {
		return bankGateway;
	}

	public String getToilet() {
		return toilet;
	}

	public String getSubType() {
		return subType;
	}

	public String getHtLivingRoom() {
		return htLivingRoom;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	/**
	 * status reads 0 for a record whose status was never set; the class does not map its values to
	 * named states.
	 */
	public int getStatus() {
		return status;
	}

	public String getBedroomGround() {
		return bedroomGround;
	}

	public String getHtToilet() {
		return htToilet;
	}

	public String getLinkTime() {
		return linkTime;
	}

	public String getContent() {
		return content;
	}

	/**
	 * getGetRoom and getGetRoomDate return the room-received flag and its date as separate
	 * Strings; neither is checked against the other.
	 */
	public String getGetRoom() {
		return getRoom;
	}

	/**
	 * appointmentid is an int while selectPushId is a String, so the two ids need different
	 * handling when matched against other records.
	 */
	public int getAppointmentid() {
		return appointmentid;
	}

	public String getBedroomWallDismantle() {
		return bedroomWallDismantle;
	}

	public String getAdminId() {
		return adminId;
	}

	public String getCompany() {
		return company;
	}

	public String getParlourGround() {
		return parlourGround;
	}

	public String getKitchen() {
		return kitchen;
	}

	public String getGetRoomDate() {
		return getRoomDate;
	}

	public String getAddress() {
		return address;
	}

	public String getSelectPushId() {
		return selectPushId;
	}

	public String getElectric() {
		return electric;
	}

	public String getMobile() {
		return mobile;
	}

	public String getReviewNum() {
		return reviewNum;
	}

	public String getHtBedroom() {
		return htBedroom;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getUser() {
		return user;
	}

	/**
	 * htKitchen, htToilet, htBedroom and htLivingRoom form a group of four, while the plain and
	 * Dismantle groups each have kitchen, toilet, two bedroom and two parlour fields, so the
	 * groups do not line up one to one.
	 */
	public String getHtKitchen() {
		return htKitchen;
	}

}
