/*
 * Holds one payment bill record for display: merchant image, payment name, result text, creation
 * time in milliseconds and amount. It is Serializable so it can be passed in serialized form.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName VPaymentRecordEntity
 * @Description 支付账单记录（qry_BillByUid.do）：商家图片、支付名称、支付结果、创建时间（毫秒）、金额
 */
public class VPaymentRecordEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgurl;// 商家图片
	private String paynameString;// 支付名称，如“支付定金”
	private String payresultString;// 支付结果，如“支付成功”
	/**
	 * This is a long of milliseconds, so it can be passed straight to new Date(createDate) for
	 * formatting.
	 */
	private long createDate;// 创建时间（毫秒）
	/**
	 * This is a boxed Double, so it may be null, and unboxing a null amount throws
	 * NullPointerException.
	 */
	private Double amount;// 金额（元）

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getPaynameString() {
		return paynameString;
	}

	public void setPaynameString(String paynameString) {
		this.paynameString = paynameString;
	}

	public String getPayresultString() {
		return payresultString;
	}

	public void setPayresultString(String payresultString) {
		this.payresultString = payresultString;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
