/*
 * Holds one favourited supervisor: id, name, avatar, rating, order count and availability, all as
 * Strings.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName SimpleJianLi
 * @Description 收藏的监理：id、名字、头像、评分、接单数、是否可预约（1 可预约）
 */
public class SimpleJianLi {
	private String id;
	private String sname;//名字
	private String headurl;//头像
	private String pingfen;//评分
	private String yingdan;//接单数
	/**
	 * Availability is text, so a check for bookable must compare with "1". Null, the value before
	 * the setter runs, is neither of the documented states.
	 */
	private String available;//1 可预约，0 排期满

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	public String getYingdan() {
		return yingdan;
	}

	public void setYingdan(String yingdan) {
		this.yingdan = yingdan;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}
}
