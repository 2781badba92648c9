/*
 * Reports how one favourited company matches a requirement: an overall match plus separate checks
 * for service area and budget, with the company's name and avatar for display.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CompanyMatchResult
 * @Description 收藏夹商家与需求的匹配结果：是否匹配、接单范围、预算是否满足
 */
public class CompanyMatchResult {
	private String spname;//商家名称
	private String spimg;//商家头像
	/**
	 * All three flags are primitive booleans that default to false. An object whose flags were
	 * never set therefore reads as not matched, out of range and budget not met.
	 */
	private boolean flag;//true 匹配成功
	private boolean city;//true 在接单范围内
	private boolean budget;//true 预算满足

	public String getSpname() {
		return spname;
	}

	public void setSpname(String spname) {
		this.spname = spname;
	}

	public String getSpimg() {
		return spimg;
	}

	public void setSpimg(String spimg) {
		this.spimg = spimg;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isCity() {
		return city;
	}

	public void setCity(boolean city) {
		this.city = city;
	}

	public boolean isBudget() {
		return budget;
	}

	public void setBudget(boolean budget) {
		this.budget = budget;
	}
}
