/*
 * Holds the image urls of one scheme, split into on-site photos and design renderings; either list
 * stays null until set.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import java.util.List;

/**
 * @ClassName CasePictureData
 * @Description 方案图片的数据: 现场图与效果图地址(字段同DecorateScheme)
 */
public class CasePictureData {
	private List<String> locimg;// 现场图地址
	private List<String> desimg;// 效果图地址

	public List<String> getLocimg() {
		return locimg;
	}

	public void setLocimg(List<String> locimg) {
		this.locimg = locimg;
	}

	public List<String> getDesimg() {
		return desimg;
	}

	public void setDesimg(List<String> desimg) {
		this.desimg = desimg;
	}
}
