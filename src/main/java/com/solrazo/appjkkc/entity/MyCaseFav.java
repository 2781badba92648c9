/*
 * Holds one favourited design scheme for display: rendering image, designer avatar and scheme name
 * as plain Strings, each null until its setter runs.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName MyCaseFav
 * @Description 收藏的设计方案：效果图、设计师头像、方案名称
 */
public class MyCaseFav {
	private String fileUrl;//效果图
	private String headurl;//设计师头像
	private String designname;//方案名称

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getDesignname() {
		return designname;
	}

	public void setDesignname(String designname) {
		this.designname = designname;
	}
}
