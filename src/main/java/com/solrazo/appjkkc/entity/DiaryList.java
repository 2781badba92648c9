/*
 * Holds one renovation-diary list entry: its own id, links by id to the owner, company and
 * supervisor, the home's area, budget, layout, style and district, view and comment counts, a time
 * and an image. All fields are Strings, with plain accessors that store and return values
 * unchanged.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName DiaryList
 * @Description 装修日记列表项：日记id、业主、监理、公司，以及面积、预算、户型、风格、区名、浏览和评论数
 */
public class DiaryList {
	/**
	 * The four ids are kept as text, so matching against other entities must compare strings. Two
	 * ids are equal only if their text is identical; for example, "07" differs from "7".
	 */
	private String id;//日记id
	private String aid;//业主（预约）id
	private String spid;//装修公司id
	private String jlid;//监理id
	private String mianji;//面积
	private String yushuan;//预算（万）
	private String hu;//户型
	private String feng;//风格
	private String quming;//区名
	/**
	 * The counts are text too, so sort them numerically only after parsing; as strings, "100"
	 * sorts before "20".
	 */
	private String ll;//浏览数
	private String pinglu;//评论数
	private String sj;//时间
	private String img;//图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getJlid() {
		return jlid;
	}

	public void setJlid(String jlid) {
		this.jlid = jlid;
	}

	public String getMianji() {
		return mianji;
	}

	public void setMianji(String mianji) {
		this.mianji = mianji;
	}

	public String getYushuan() {
		return yushuan;
	}

	public void setYushuan(String yushuan) {
		this.yushuan = yushuan;
	}

	public String getHu() {
		return hu;
	}

	public void setHu(String hu) {
		this.hu = hu;
	}

	public String getFeng() {
		return feng;
	}

	public void setFeng(String feng) {
		this.feng = feng;
	}

	public String getQuming() {
		return quming;
	}

	public void setQuming(String quming) {
		this.quming = quming;
	}

	public String getLl() {
		return ll;
	}

	public void setLl(String ll) {
		this.ll = ll;
	}

	public String getPinglu() {
		return pinglu;
	}

	public void setPinglu(String pinglu) {
		this.pinglu = pinglu;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
