/*
 * Holds one hot-sale product on the building-materials home page: image url, original price,
 * activity price, title and product id.
 */
package com.solrazo.appjkkc.entity.activities;

/**
 * @ClassName HomePageActivitiesHotEntity
 * @Description 建材首页的热卖商品（getActivityHotItem.do）：图片、原价、活动价、标题、商品id
 */
public class HomePageActivitiesHotEntity {
	private String url;// 图片地址
	/**
	 * Both prices are strings as received, so comparing them or computing a discount needs parsing
	 * first; for example, Double.parseDouble("99.00") gives 99.0.
	 */
	private String price;// 原价
	private String activityPrice;// 活动价
	private String title;// 商品标题
	private String itemId;// 商品id

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
