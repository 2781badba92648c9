/*
 * Holds the summary of one owner's diary entry: title, image, district, household, area, style and
 * price, each a String passed through plain getters and setters.
 */
package com.solrazo.appjkkc.entity;

public class YeZhuDiaryDetail {

	// 标题
	private String name;
	// 图片
	private String uimg;
	// 区名
	private String quming;
	// 户数
	private String hu;
	// 面积
	private String mianji;
	// 风格
	private String feng;
	// 价格
	private String jiage;

	/**
	 * Price, like area in getMianji, is stored as text with no unit or format enforced, so parse
	 * it before any arithmetic.
	 */
	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

	public String getFeng() {
		return feng;
	}

	public void setFeng(String feng) {
		this.feng = feng;
	}

	public String getMianji() {
		return mianji;
	}

	public void setMianji(String mianji) {
		this.mianji = mianji;
	}

	public String getHu() {
		return hu;
	}

	public void setHu(String hu) {
		this.hu = hu;
	}

	public String getQuming() {
		return quming;
	}

	public void setQuming(String quming) {
		this.quming = quming;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
