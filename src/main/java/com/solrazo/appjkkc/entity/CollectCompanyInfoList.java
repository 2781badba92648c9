/*
 * Carries one favourited decoration company for display: its identity, order count, rating, two
 * badge flags and avatar. All are Strings, and each getter and setter stores and returns the value
 * unchanged.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName CollectCompanyInfoList
 * @Description 收藏的装修公司：id、名称、接单数、评分、金/保标志、头像
 */
public class CollectCompanyInfoList {
	private String id;//公司id
	private String sname;//公司名称
	/**
	 * Order count and rating arrive as text, so parse them before sorting or comparing
	 * numerically; as strings, "10" sorts before "9".
	 */
	private String yingdan;//接单数
	private String pingfen;//评分
	/**
	 * Both badge flags are Strings, not booleans, so a check must compare text. The noted "0"
	 * means no badge, and any other value, including null, is left to the caller to interpret.
	 */
	private String jinflag;//金牌标志，0 没有
	private String baoflag;//保障标志，0 没有
	private String headurl;//头像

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

	public String getYingdan() {
		return yingdan;
	}

	public void setYingdan(String yingdan) {
		this.yingdan = yingdan;
	}

	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	public String getJinflag() {
		return jinflag;
	}

	public void setJinflag(String jinflag) {
		this.jinflag = jinflag;
	}

	public String getBaoflag() {
		return baoflag;
	}

	public void setBaoflag(String baoflag) {
		this.baoflag = baoflag;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
}
