/*
 * Holds one requirement order: the home's community, address and region, its size and budget,
 * coded choices for service method, property state, scope and use, the chosen style by id and
 * name, the wanted dates, contact details, and a status. It implements Serializable so the whole
 * order can be written out and read back as one object. Most codes are kept as Strings; only
 * status is an int.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName RequirementDetail
 * @Description 需求单（预约）详情：房屋、装修要求、时间和联系方式
 */
public class RequirementDetail implements Serializable {

	/**
	 * Keeps the serialized form's version fixed; changing it makes data written under the old
	 * value fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private String community;//小区名称
	private String address;//小区地址
	private String regionid;//区域id
	private String regionName;//区域名称
	private String space;//房屋面积
	private String budget;//装修预算
	/**
	 * Coded fields hold the code text, not the label, so display code must map, for example, "2"
	 * to the full-package label. A value outside the listed codes passes through unchanged.
	 */
	private String method;//服务方式：1 半包，2 全包
	private String suType;//房屋状况：1 新房，2 二手房
	private String water;//是否改水电
	private String wholeHouse;//装修范围：1 整装，2 局部
	private String houseType;//房屋用途：1 出租，2 自用，3 婚房，4 儿童房，5 工装，6 会所，7 其他
	/**
	 * Style id and style name are separate fields, and setting one leaves the other as it was.
	 */
	private String housestyle;//装修风格id
	private String houseStyleS;//装修风格名称
	private String zxTimestring;//装修时间
	private String reviewTimestring;//上门量房时间
	/**
	 * Only "1" is documented as meaning yes, so a check should compare against "1" rather than
	 * test for non-empty text.
	 */
	private String isCollectSupplier;//是否只发给收藏的商家：1 是
	private String ungrabno;//未被选中的应单商家数
	private String user;//游客姓名
	/**
	 * Status is a primitive int, so an unset status reads as 0, which is distinct from the
	 * documented 1 for unpublished.
	 */
	private int status;//需求单状态：1 未发布
	/**
	 * Unlike the other fields, this one is protected, so a subclass can read and write it directly
	 * without going through the accessors.
	 */
	protected String mobile;//联系电话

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

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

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

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getSuType() {
		return suType;
	}

	public void setSuType(String suType) {
		this.suType = suType;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getWholeHouse() {
		return wholeHouse;
	}

	public void setWholeHouse(String wholeHouse) {
		this.wholeHouse = wholeHouse;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getHousestyle() {
		return housestyle;
	}

	public void setHousestyle(String housestyle) {
		this.housestyle = housestyle;
	}

	public String getHouseStyleS() {
		return houseStyleS;
	}

	public void setHouseStyleS(String houseStyleS) {
		this.houseStyleS = houseStyleS;
	}

	public String getZxTimestring() {
		return zxTimestring;
	}

	public void setZxTimestring(String zxTimestring) {
		this.zxTimestring = zxTimestring;
	}

	public String getReviewTimestring() {
		return reviewTimestring;
	}

	public void setReviewTimestring(String reviewTimestring) {
		this.reviewTimestring = reviewTimestring;
	}

	public String getIsCollectSupplier() {
		return isCollectSupplier;
	}

	public void setIsCollectSupplier(String isCollectSupplier) {
		this.isCollectSupplier = isCollectSupplier;
	}

	public String getUngrabno() {
		return ungrabno;
	}

	public void setUngrabno(String ungrabno) {
		this.ungrabno = ungrabno;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
