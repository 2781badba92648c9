/*
 * Holds one favourited designer as four Strings with plain accessors.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName SimapleDesigner
 * @Description 收藏的设计师：名字、头像、接单数、评分
 */
public class SimapleDesigner {
	private String name;//名字
	private String img;//头像
	/**
	 * Each value is stored and returned as text with no parsing, so a count or score must be
	 * converted before numeric use; each is null until set.
	 */
	private String sjs;//接单数
	private String introduce;//评分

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

	public String getSjs() {
		return sjs;
	}

	public void setSjs(String sjs) {
		this.sjs = sjs;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
