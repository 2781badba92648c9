/*
 * Carries one review of a company: who wrote it, the text, when it was written, and a star rating.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CompanyComment
 * @Description 公司评价：评价人、内容、时间、星级
 */
public class CompanyComment {
	private String userName;//评价人
	private String content;//评价内容
	private String time;//评价时间
	/**
	 * Rating is a primitive float, so an unset rating reads as 0.0 rather than null and cannot be
	 * told apart from a real zero.
	 */
	private float rating;//星级

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
