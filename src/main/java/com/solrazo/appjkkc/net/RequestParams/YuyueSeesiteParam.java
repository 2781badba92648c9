/*
 * Parameters for booking a visit to a construction site. They cover house size, budget, decoration
 * time, community name and address, contract kind, house use, visit time, whole or partial work,
 * new or resale house, region, merchant and user id. Every field is a string, so coded choices are
 * set as digit text.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName YuyueSeesiteParam
 * @Description 预约看工地的参数
 */
public class YuyueSeesiteParam extends BaseParams {
	private String space;//房屋面积
	private String budget;//装修预算
	private String zxTime;//装修时间
	private String community;//小区名称
	private String address;//小区地址
	/**
	 * This is set as "1" or "2" in text, and other values match no listed kind; wholeHouse and
	 * su_type follow the same two-value pattern.
	 */
	private String method;//1 半包，2 全包
	/**
	 * The codes run from 1 to 7 in the order listed, so "4" is a wedding room and "7" is other.
	 */
	private String houseType;//1-7 自用、出租、儿童房、婚房、会所、公装、其他
	private String amountTime;//上门时间
	private String wholeHouse;//1 整装，2 局部
	private String su_type;//1 新房，2 二手房
	private String regionId;//区域id
	private String spId;//商家id
	private String memberId;//用户id

	public String getSpace() {
		return space;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getZxTime() {
		return zxTime;
	}

	public void setZxTime(String zxTime) {
		this.zxTime = zxTime;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getAmountTime() {
		return amountTime;
	}

	public void setAmountTime(String amountTime) {
		this.amountTime = amountTime;
	}

	public String getWholeHouse() {
		return wholeHouse;
	}

	public void setWholeHouse(String wholeHouse) {
		this.wholeHouse = wholeHouse;
	}

	public String getSu_type() {
		return su_type;
	}

	public void setSu_type(String su_type) {
		this.su_type = su_type;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
