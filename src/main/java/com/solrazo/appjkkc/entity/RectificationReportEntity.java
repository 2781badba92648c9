/*
 * Holds one rectification report or owner opinion for an acceptance check: which check it was, its
 * status, the text, image paths, and who filled it in and when.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName RectificationReportEntity
 * @Description 整改报告或业主意见：第几次验收、状态、内容、图片、填写人头像、名字和时间
 */
public class RectificationReportEntity {
	/**
	 * The check number is text, so compare or sort it numerically only after parsing.
	 */
	private String checkNum;//第几次验收
	private String status;//验收状态，如"不合格"
	private String content;//内容
	/**
	 * The array is stored and returned by reference, not copied, so writing into the returned
	 * array changes this report. It is null until set, so check before reading its length.
	 */
	private String[] imagePath;//图片地址
	private String headImg;//填写人头像
	private String name;//填写人名字
	private String createDate;//填写时间

	public String getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getImagePath() {
		return imagePath;
	}

	public void setImagePath(String[] imagePath) {
		this.imagePath = imagePath;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
