/*
 * Holds a company's base profile as five Strings. They are set and read through plain accessors
 * with no validation, so each field is null until its setter runs.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CompanyBaseInfo
 * @Description 商家基础信息：名称、简称、地址、人数、主营业务
 */
public class CompanyBaseInfo {
	private String spName;//公司名称
	private String abbreviation;//简称
	private String address;//地址
	/**
	 * Staff count is stored as text, so numeric use requires parsing, and the caller must handle a
	 * null or non-numeric value.
	 */
	private String personNum;//员工人数
	private String primaryBusiness;//主营业务

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPersonNum() {
		return personNum;
	}

	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}

	public String getPrimaryBusiness() {
		return primaryBusiness;
	}

	public void setPrimaryBusiness(String primaryBusiness) {
		this.primaryBusiness = primaryBusiness;
	}
}
