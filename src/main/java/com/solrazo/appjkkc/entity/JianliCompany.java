/*
 * Plain data holder for one supervision company as listed for booking: display name, bookable
 * count, rating, win rate, id and head image URL, all kept as strings with getters and setters and
 * no checks.
 */
package com.solrazo.appjkkc.entity;

/**
 * 
 * @ClassName JianliCompany
 * @Description 监理公司
 * 
 */
public class JianliCompany {
	private String sname;//公司名
	
	/**
	 * Kept as a string, so any numeric comparison or sorting has to parse it first; it stays null
	 * until set.
	 */
	private String available;//可预约的数量
	
	private String pingfen;//评分

	private String yingdan;//赢单率
	
	private String id;
	
	private String headurl;
	
	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	
	
}
