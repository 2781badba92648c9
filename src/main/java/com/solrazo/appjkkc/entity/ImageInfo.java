package com.solrazo.appjkkc.entity;

import java.io.Serializable;

/**
 * @ClassName ImageInfo
 * @Description 选中的一张本地图片，path 为 "file://" 开头的地址
 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String path;

	public ImageInfo(String path) {
		this.path = path;
	}
}
