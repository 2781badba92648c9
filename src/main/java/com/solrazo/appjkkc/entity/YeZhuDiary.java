/*
 * Holds one diary entry shown in the diary detail: id, title, content, image, time, favorite count
 * and comment count, all kept as strings with no parsing.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName YeZhuDiary
 * @Description 日记详情里的一篇日记：标题、内容、图片、时间、收藏数与评论数
 */
public class YeZhuDiary {
	private String id;//日记id
	private String name;//标题
	private String content;//内容
	private String img;//图片
	private String sj;//时间
	/**
	 * The counts are stored as strings, so arithmetic on them needs Integer.parseInt, which throws
	 * NumberFormatException on null or non-numeric text.
	 */
	private String shoucan;//收藏数
	private String pinglu;//评论数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getShoucan() {
		return shoucan;
	}

	public void setShoucan(String shoucan) {
		this.shoucan = shoucan;
	}

	public String getPinglu() {
		return pinglu;
	}

	public void setPinglu(String pinglu) {
		this.pinglu = pinglu;
	}
}
