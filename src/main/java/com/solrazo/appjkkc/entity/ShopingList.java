/*
 * Holds one shopping-list line: name, price as display text, a brand description and a payment
 * type, all Strings.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName ShopingList
 * @Description 购物清单中的一项：名称、价格（显示用文字）、品牌说明、付款类型
 */
public class ShopingList {
	private String name;
	/**
	 * The price is already formatted text, so it is shown as is and must be parsed before any
	 * totalling.
	 */
	private String price;
	private String desc;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
