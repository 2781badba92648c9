/*
 * Holds one case-diary list item as seven plain String fields. Each field is read and written
 * through a matching getter and setter with no checks or conversion, so a value stays exactly as
 * it was set and is null until set.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CaseDiaryList
 * @Description 案例日记列表项：名称、图片、星级、面积、价格、户型、风格
 */
public class CaseDiaryList {
	private String name;//名称
	private String img;//图片
	private String xingji;//星级
	private String mianji;//面积
	/**
	 * Price, like area and rating, is kept as text in units of ten thousand. A caller doing
	 * arithmetic must parse it first and handle null or non-numeric text.
	 */
	private String jiage;//价格（万）
	private String hu;//户型
	private String fengge;//风格

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getXingji() {
		return xingji;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	public String getMianji() {
		return mianji;
	}

	public void setMianji(String mianji) {
		this.mianji = mianji;
	}

	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

	public String getHu() {
		return hu;
	}

	public void setHu(String hu) {
		this.hu = hu;
	}

	public String getFengge() {
		return fengge;
	}

	public void setFengge(String fengge) {
		this.fengge = fengge;
	}
}
