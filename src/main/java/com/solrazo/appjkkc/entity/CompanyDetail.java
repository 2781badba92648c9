/*
 * Holds a company's name, star rating and positive-review rate as Strings for display.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CompanyDetail
 * @Description 装修公司详情：名称、星级评价、好评率
 */
public class CompanyDetail {
	private String spName;//公司名称
	private String estimateDesc;//星级评价（数字）
	/**
	 * The percent sign is absent, so a display must append "%" itself; for example, "98" shows as
	 * "98%".
	 */
	private String estimateAverage;//好评率（百分数，不带%）

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getEstimateDesc() {
		return estimateDesc;
	}

	public void setEstimateDesc(String estimateDesc) {
		this.estimateDesc = estimateDesc;
	}

	public String getEstimateAverage() {
		return estimateAverage;
	}

	public void setEstimateAverage(String estimateAverage) {
		this.estimateAverage = estimateAverage;
	}
}
