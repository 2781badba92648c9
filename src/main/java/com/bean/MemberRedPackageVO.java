/*
 * Holds one red packet from a member's wallet as a plain bean under ApiBase, and its getters and
 * setters pass values through with no checks or conversion. The Double amounts may be null when
 * unset, while the int and long fields default to 0. The selected flag is transient, so standard
 * serialization skips it and it comes back false after a round trip.
 */
package com.bean;

/**
 * @ClassName MemberRedPackageVO
 * @Description 会员钱包里的红包（Hessian 服务 MemberRedPackageService 返回），
 *              金额为 price，已用 usedMoney；时间为毫秒
 */
public class MemberRedPackageVO extends ApiBase {
	/**
	 * A fixed serial version keeps serialized forms compatible while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private Double price;// 红包面额
	private Double usedMoney;// 已使用金额
	private int useCondition;// 使用条件：0 付全款可用，其他 付定金可用
	private long beginTimeToLong;// 有效期开始（毫秒）
	private long endTimeToLong;// 有效期结束（毫秒）
	/** 支付页是否选中了这个红包，只在客户端使用 */
	private transient boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getUsedMoney() {
		return usedMoney;
	}

	public void setUsedMoney(Double usedMoney) {
		this.usedMoney = usedMoney;
	}

	public int getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(int useCondition) {
		this.useCondition = useCondition;
	}

	public long getBeginTimeToLong() {
		return beginTimeToLong;
	}

	public void setBeginTimeToLong(long beginTimeToLong) {
		this.beginTimeToLong = beginTimeToLong;
	}

	public long getEndTimeToLong() {
		return endTimeToLong;
	}

	public void setEndTimeToLong(long endTimeToLong) {
		this.endTimeToLong = endTimeToLong;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
