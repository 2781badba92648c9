/*
 * Carries one decoration scheme offered to the owner. It covers the site and company, the
 * designer, the home's space, layout, style and method, the quote, the contract link, deposit and
 * payment amounts with two payment-status codes, and lists of site and rendering image addresses.
 * It implements Serializable so the whole scheme can be written and read back as one object. The
 * two List fields are serialized with it, so the concrete list types they hold must be
 * serializable too. Every field is a plain value set and read through accessors with no
 * validation.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName DecorateScheme
 * @Description 装修方案：小区、公司、设计师、报价、现场图与效果图、定金与监管款的支付状态
 */
public class DecorateScheme implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized forms readable after compatible changes;
	 * changing it makes old serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String acommunity;//小区名称
	private String companyname;//装修公司名称
	private String companyimg;//公司头像
	private String designerid;//设计师id
	private String designername;//设计师名字
	private String designerheadimg;//设计师头像
	private String desspace;//面积
	private String desrooms;//户型
	private String desstyle;//风格
	private String desmethod;//装修方式
	/**
	 * The quote and all money fields are text, so any sum or difference, such as duemoney minus
	 * paymoney, needs parsing by the caller, with null and non-numeric text handled there.
	 */
	private String quote;//报价
	private String desremark;//备注
	private String totaltime;//设计时限（天）
	/**
	 * Code that checks for a contract must treat this value as possibly empty or null, since the
	 * setter stores whatever it is given.
	 */
	private String agreementid;//合同id，没有合同时为空
	private String deposit;//定金
	private String duemoney;//应付款
	private String paymoney;//实付款
	/**
	 * Status codes are compared as text, so a check must match exact strings such as "2" or "-2".
	 * For example, "-1" means the deposit row is hidden, not that it is unpaid.
	 */
	private String payDepositSatus;//定金状态：0 未付 1 确认中 2 已付 -1 不显示 -2 退定金审核中
	/**
	 * This uses the same code set as the deposit status but has no -2 review state, so code shared
	 * between the two must not assume "-2" can occur here.
	 */
	private String payJianLiSatus;//监管款状态：0 未付 1 确认中 2 已付 -1 不显示
	/**
	 * Both image lists are stored and returned by reference with no copying, so a caller mutating
	 * one changes this scheme's list; either list may be null until set.
	 */
	private List<String> locimg;//现场图地址
	private List<String> desimg;//效果图地址

	public String getAcommunity() {
		return acommunity;
	}

	public void setAcommunity(String acommunity) {
		this.acommunity = acommunity;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanyimg() {
		return companyimg;
	}

	public void setCompanyimg(String companyimg) {
		this.companyimg = companyimg;
	}

	public String getDesignerid() {
		return designerid;
	}

	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}

	public String getDesignername() {
		return designername;
	}

	public void setDesignername(String designername) {
		this.designername = designername;
	}

	public String getDesignerheadimg() {
		return designerheadimg;
	}

	public void setDesignerheadimg(String designerheadimg) {
		this.designerheadimg = designerheadimg;
	}

	public String getDesspace() {
		return desspace;
	}

	public void setDesspace(String desspace) {
		this.desspace = desspace;
	}

	public String getDesrooms() {
		return desrooms;
	}

	public void setDesrooms(String desrooms) {
		this.desrooms = desrooms;
	}

	public String getDesstyle() {
		return desstyle;
	}

	public void setDesstyle(String desstyle) {
		this.desstyle = desstyle;
	}

	public String getDesmethod() {
		return desmethod;
	}

	public void setDesmethod(String desmethod) {
		this.desmethod = desmethod;
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getDesremark() {
		return desremark;
	}

	public void setDesremark(String desremark) {
		this.desremark = desremark;
	}

	public String getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}

	public String getAgreementid() {
		return agreementid;
	}

	public void setAgreementid(String agreementid) {
		this.agreementid = agreementid;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getDuemoney() {
		return duemoney;
	}

	public void setDuemoney(String duemoney) {
		this.duemoney = duemoney;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	public String getPayDepositSatus() {
		return payDepositSatus;
	}

	public void setPayDepositSatus(String payDepositSatus) {
		this.payDepositSatus = payDepositSatus;
	}

	public String getPayJianLiSatus() {
		return payJianLiSatus;
	}

	public void setPayJianLiSatus(String payJianLiSatus) {
		this.payJianLiSatus = payJianLiSatus;
	}

	public List<String> getLocimg() {
		return locimg;
	}

	public void setLocimg(List<String> locimg) {
		this.locimg = locimg;
	}

	public List<String> getDesimg() {
		return desimg;
	}

	public void setDesimg(List<String> desimg) {
		this.desimg = desimg;
	}
}
