/*
 * Wraps one image address in an object so that lists of certificate images can hold it.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName ImageUrlEntity
 * @Description 一张证书或资质图片的地址
 */
public class ImageUrlEntity {
	private String photoUrl;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
