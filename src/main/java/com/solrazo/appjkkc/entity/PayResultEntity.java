package com.solrazo.appjkkc.entity;

/**
 * @ClassName PayResultEntity
 * @Description 账单支付结果（qry_OneBill.do）：paymentresult 0 交易失败，1 支付成功，2 交易进行中，3 交易已关闭
 */
public class PayResultEntity {
	private int paymentresult;

	public int getPaymentresult() {
		return paymentresult;
	}

	public void setPaymentresult(int paymentresult) {
		this.paymentresult = paymentresult;
	}
}
