/*
 * Holds the detail fields for one supervisor as plain text values, read and written through
 * matching getter and setter pairs with no checks or conversion. It extends BaseResult, so an
 * instance can stand wherever a BaseResult is expected. It also implements Serializable, so it can
 * pass through Java object streams. Every count and list arrives as a String, so callers parse
 * them themselves.
 */
package com.solrazo.appjkkc.entity;

import com.solrazo.appjkkc.net.BaseResult;

import java.io.Serializable;

public class SupervisorDetailEntity extends BaseResult implements Serializable {

	/**
	 * Fixed at 1 so the stream identity stays stable; changing it makes instances written before
	 * the change fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String spName;
	// '评价描述',
	private String estimateDesc;
	// '专业技术',
	private String estimateEfficiency;
	// 当前监理负责的工程数
	private String engineeringsCount;
	// 设计达人标签，为空则没有
	private String labels;
	// 24小时回复率
	private String estimateAverage;
	// 经验话题
	private String jtopics;
	// 贵装诊断数量
	private String caseCount;
	/**
	 * Kept as one String, not a collection, and independent of caseCount: nothing here checks that
	 * the number of items matches the count.
	 */
	private String caseList;
	// 喜贵作品数量
	private String kgd1Count;
	private String kgd1List;
	// 施工队队员信息 数量
	private String staffCount;
	/**
	 * Like caseList and kgd1List, a single String whose contents are not tied to staffCount in any
	 * way.
	 */
	private String staffList;
	// 服务质量
	private String estimateService;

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

	public String getEstimateEfficiency() {
		return estimateEfficiency;
	}

	public void setEstimateEfficiency(String estimateEfficiency) {
		this.estimateEfficiency = estimateEfficiency;
	}

	/**
	 * Returns the count as text, for example "3", so parse it before doing arithmetic, and expect
	 * null when the field was never set.
	 */
	public String getEngineeringsCount() {
		return engineeringsCount;
	}

	public void setEngineeringsCount(String engineeringsCount) {
		this.engineeringsCount = engineeringsCount;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getEstimateAverage() {
		return estimateAverage;
	}

	public void setEstimateAverage(String estimateAverage) {
		this.estimateAverage = estimateAverage;
	}

	public String getJtopics() {
		return jtopics;
	}

	public void setJtopics(String jtopics) {
		this.jtopics = jtopics;
	}

	public String getCaseCount() {
		return caseCount;
	}

	public void setCaseCount(String caseCount) {
		this.caseCount = caseCount;
	}

	public String getCaseList() {
		return caseList;
	}

	public void setCaseList(String caseList) {
		this.caseList = caseList;
	}

	public String getKgd1Count() {
		return kgd1Count;
	}

	public void setKgd1Count(String kgd1Count) {
		this.kgd1Count = kgd1Count;
	}

	public String getKgd1List() {
		return kgd1List;
	}

	public void setKgd1List(String kgd1List) {
		this.kgd1List = kgd1List;
	}

	public String getStaffCount() {
		return staffCount;
	}

	public void setStaffCount(String staffCount) {
		this.staffCount = staffCount;
	}

	public String getStaffList() {
		return staffList;
	}

	public void setStaffList(String staffList) {
		this.staffList = staffList;
	}

	public String getEstimateService() {
		return estimateService;
	}

	public void setEstimateService(String estimateService) {
		this.estimateService = estimateService;
	}

}
