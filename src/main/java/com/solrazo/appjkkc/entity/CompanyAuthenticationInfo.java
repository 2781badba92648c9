package com.solrazo.appjkkc.entity;

/**
 * @ClassName CompanyAuthenticationInfo
 * @Description 商家资质证书：图片地址与类型（1 平台入驻 2 工商注册 3 领域）
 */
public class CompanyAuthenticationInfo {
	private String path;//图片地址
	private String typeId;//证书类型

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
