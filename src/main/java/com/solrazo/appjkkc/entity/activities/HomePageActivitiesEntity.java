/*
 * Holds one activity slot on the building-materials home page: its position, image url, category
 * name, title and category id.
 */
package com.solrazo.appjkkc.entity.activities;

/**
 * @ClassName HomePageActivitiesEntity
 * @Description 建材首页的活动（getActivityList.do）：位置 seq（1-6）、图片、分类名、标题、分类id
 */
public class HomePageActivitiesEntity {
	/**
	 * This is stored as an int, so an unset seq reads as 0, which is outside the 1 to 6 range of
	 * home page positions.
	 */
	private int seq;// 首页位置 1-6
	private String url;// 图片地址
	private String categoryName;// 分类名
	private String title;// 活动标题
	private String categoryId;// 分类id

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
