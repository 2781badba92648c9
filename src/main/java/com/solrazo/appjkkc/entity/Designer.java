/*
 * Holds one designer list entry: name, avatar and job title as Strings with plain getters and
 * setters.
 */
package com.solrazo.appjkkc.entity;

/**
 * @ClassName Designer
 * @Description 设计师列表项：名字、头像、职务
 */
public class Designer {
	private String name;//名字
	private String img;//头像
	private String job;//职务

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}
}
