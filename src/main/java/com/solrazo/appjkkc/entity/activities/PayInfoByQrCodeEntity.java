/*
 * Holds the pending order found by scanning a merchant's QR code. It records the merchant name and
 * order code, whether this is a deposit or a final payment, the amount due, the deposit already
 * paid and the usable red packets. It is Serializable, so serializing it also serializes each red
 * packet in the list.
 */
package com.solrazo.appjkkc.entity.activities;

import com.bean.MemberRedPackageVO;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName PayInfoByQrCodeEntity
 * @Description 扫商家二维码得到的待支付订单：商家名、订单号、类型（1 定金，2 尾款）、应付金额、已付定金、可用红包
 */
public class PayInfoByQrCodeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String spName;// 商家名称
	private String orderCode;// 订单号
	/**
	 * Any value other than 1 or 2 matches neither payment kind, and an unset type reads as 0.
	 */
	private int type;// 1 定金 2 尾款
	private float final_fee;// 应付金额
	private float order_fee;// 已付定金，付尾款时可抵扣
	private List<MemberRedPackageVO> redpacklist;// 可用红包

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getFinal_fee() {
		return final_fee;
	}

	public void setFinal_fee(float final_fee) {
		this.final_fee = final_fee;
	}

	public float getOrder_fee() {
		return order_fee;
	}

	public void setOrder_fee(float order_fee) {
		this.order_fee = order_fee;
	}

	public List<MemberRedPackageVO> getRedpacklist() {
		return redpacklist;
	}

	public void setRedpacklist(List<MemberRedPackageVO> redpacklist) {
		this.redpacklist = redpacklist;
	}
}
