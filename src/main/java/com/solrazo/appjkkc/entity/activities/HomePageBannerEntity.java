/*
 * Holds one banner on the building-materials home page, which is only its image url.
 */
package com.solrazo.appjkkc.entity.activities;

/**
 * @ClassName HomePageBannerEntity
 * @Description 建材首页的banner（getBannerByNum.do）：图片地址
 */
public class HomePageBannerEntity {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
