/*
 * Holds a designer's detail view as five Strings, including a free-text introduction and a design
 * philosophy. Each is stored and returned unchanged by its accessor and is null until set.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName DesignerDetailEntity
 * @Description 设计师详情：头像、姓名、职务、简介、设计理念
 */
public class DesignerDetailEntity {
	private String img;//头像
	private String name;//姓名
	private String job;//职务
	private String introduce;//个人简介
	/**
	 * Nothing here defaults these text fields, so a field absent from the source data stays null.
	 */
	private String sjs;//设计理念

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSjs() {
		return sjs;
	}

	public void setSjs(String sjs) {
		this.sjs = sjs;
	}
}
