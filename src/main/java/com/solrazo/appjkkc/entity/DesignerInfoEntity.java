/*
 * Holds an individual provider's profile: photo, name, code, business info and two lists of
 * certificate images. Each list element is an ImageUrlEntity wrapping one photo address.
 */
package com.solrazo.appjkkc.entity;

import java.util.List;

/**
 * @ClassName DesignerInfoEntity
 * @Description 个人商家（监理）资料：头像、名字、编号、从业信息、从业证书和资格证书图片
 */
public class DesignerInfoEntity {
	private String photoUrl;//头像
	private String spName;//名字
	private String spCode;//编号
	private String businessCode;//从业信息
	/**
	 * The certificate lists are stored and returned by reference and are null until set. A caller
	 * must null-check before iterating, and changes made to a returned list affect this object.
	 */
	private List<ImageUrlEntity> cyzsList;//从业证书
	private List<ImageUrlEntity> zgzsList;//资格证书

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getSpCode() {
		return spCode;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public List<ImageUrlEntity> getCyzsList() {
		return cyzsList;
	}

	public void setCyzsList(List<ImageUrlEntity> cyzsList) {
		this.cyzsList = cyzsList;
	}

	public List<ImageUrlEntity> getZgzsList() {
		return zgzsList;
	}

	public void setZgzsList(List<ImageUrlEntity> zgzsList) {
		this.zgzsList = zgzsList;
	}
}
