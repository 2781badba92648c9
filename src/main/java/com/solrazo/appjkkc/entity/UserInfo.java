/*
 * Holds one user's profile: identity, contact details, invoice preferences and level, plus both
 * raw codes and display texts for gender, marriage, birthday and style. All state sits in private
 * fields reached through plain getters and setters that store and return values unchanged, with no
 * validation and no updates across fields. Most values, including coded ones such as gender and
 * level, are Strings; only id and createTime are primitives.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape;
 * adding or removing a field changes it, and instances serialized before the change will no longer
 * deserialize.
 */
public class UserInfo implements Serializable{


	/** 所在城市域名 */
	private String cityDomain;
	/** id */
	private int id;	
	/** 生日 */
	private String birthday;
	/** 注册时间 */
	private long createTime;
	/** 上次登陆时间 */
	private String loginTime;
	/** 用户密码 */
	private String password;
	/** 是否结婚 1为已婚,2为未婚 */
	private String isMarry;
	/** 证件照 */
	private String certificate;
	/** 性别 （0、男 1、女 2、未选择） */
	private String gender;
	/** 用户支付类型 （0、未成年 1、成年） */
	private String payType;
	/** 发票抬头 */
	private String receiptTitle;
	/** 实际姓名 */
	private String reallName;
	/** 用户昵称 */
	private String nickname;
	/** 用户真实花费 */
	private String costMoney;
	
	/** 邮箱 */
	private String email;
	/** 风格 */
	private String style;
	/** 最后一次升级时间 */
	private String levelUpTime;
	/** 发票类型 （1电子发票 2纸质发票 ） */
	private String receiptType;
	/** 用户等级 大于5的就是管理员 */
	private String level;
	/** 用户风格 （1、其他 2、古朴 3、混搭 4、简约 5、田园 6、现代 7、新中式 8、前卫 9、复古 ）*/
	private String styleVal;
	/** 发票抬头类型 （1、个人） */
	private String receiptTitleType;
	
	/** 发布时间 */
	private String pushTime;
	/** 手机 */
	private String mobile;
	/** 头像 */
	private String avatar;
	/** 头像 */
	private String headImg;
	/** 性别 */
	private String genderVal;
	/* 婚姻*/
	private String marryVal;
	/* 生日*/
	private String birthdayVal;
	/* 用于绑定IOS推送文字 */
	private String tockenId;
	
	
	/**
	 * headImg and avatar are separate fields with their own accessors; setting one leaves the
	 * other as it was.
	 */
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getCityDomain() {
		return cityDomain;
	}
	public void setCityDomain(String cityDomain) {
		this.cityDomain = cityDomain;
	}
	public String getIsMarry() {
		return isMarry;
	}
	public void setIsMarry(String isMarry) {
		this.isMarry = isMarry;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCertificate() {
		return certificate;
	}
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getLevelUpTime() {
		return levelUpTime;
	}
	public void setLevelUpTime(String levelUpTime) {
		this.levelUpTime = levelUpTime;
	}
	public String getReceiptTitleType() {
		return receiptTitleType;
	}
	public void setReceiptTitleType(String receiptTitleType) {
		this.receiptTitleType = receiptTitleType;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	
	/**
	 * These two text fields are independent of createTime and loginTime: updating createTime, a
	 * long, does not refresh createTimeHandle, so a caller that changes one sets both.
	 */
	private String createTimeHandle;
	private String loginTimeHandle;
	public String getCreateTimeHandle() {
		return createTimeHandle;
	}
	public void setCreateTimeHandle(String createTimeHandle) {
		this.createTimeHandle = createTimeHandle;
	}
	public String getLoginTimeHandle() {
		return loginTimeHandle;
	}
	public void setLoginTimeHandle(String loginTimeHandle) {
		this.loginTimeHandle = loginTimeHandle;
	}
	/**
	 * genderVal, marryVal and birthdayVal are stored apart from gender, isMarry and birthday; for
	 * example, setGender("1") leaves genderVal untouched, so code that changes a code must also
	 * set its text.
	 */
	public String getGenderVal() {
		return genderVal;
	}
	public void setGenderVal(String genderVal) {
		this.genderVal = genderVal;
	}
	public String getMarryVal() {
		return marryVal;
	}
	public void setMarryVal(String marryVal) {
		this.marryVal = marryVal;
	}
	public String getBirthdayVal() {
		return birthdayVal;
	}
	public void setBirthdayVal(String birthdayVal) {
		this.birthdayVal = birthdayVal;
	}
	
	public String getTockenId() {
		return tockenId;
	}
	public void setTockenId(String tockenId) {
		this.tockenId = tockenId;
	}

	/**
	 * Setters and getters are grouped apart here, but each one still pairs with a single field and
	 * does nothing beyond the assignment or return.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setReceiptTitle(String receiptTitle) {
		this.receiptTitle = receiptTitle;
	}
	public void setReallName(String reallName) {
		this.reallName = reallName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setCostMoney(String costMoney) {
		this.costMoney = costMoney;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setStyleVal(String styleVal) {
		this.styleVal = styleVal;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getGender() {
		return gender;
	}
	public String getPayType() {
		return payType;
	}
	public String getReceiptTitle() {
		return receiptTitle;
	}
	public String getReallName() {
		return reallName;
	}
	public String getNickname() {
		return nickname;
	}
	public String getCostMoney() {
		return costMoney;
	}
	/**
	 * id is a primitive int that starts at 0, so a user whose id was never set reads 0.
	 */
	public int getId() {
		return id;
	}
	public String getEmail() {
		return email;
	}
	public String getReceiptType() {
		return receiptType;
	}
	/**
	 * level is text, so the admin test (greater than 5) needs Integer.parseInt first; a plain
	 * string comparison would rank "10" below "5" because '1' sorts before '5'.
	 */
	public String getLevel() {
		return level;
	}
	/**
	 * Returns the style code as stored, for example "4"; this class does not apply the
	 * code-to-name mapping listed in the field comment.
	 */
	public String getStyleVal() {
		return styleVal;
	}
	public String getMobile() {
		return mobile;
	}
	public String getAvatar() {
		return avatar;
	}
}
