/*
 * Adds one ProjectOrderDetail payload, held in data, to what BaseResult carries; data stays null
 * until setData is called.
 */
package com.solrazo.appjkkc.entity;

import com.solrazo.appjkkc.net.BaseResult;

import java.io.Serializable;

/**
 * 获得项目预约顺序
 */
public class ProjectOrderEntity extends BaseResult implements Serializable {

	private static final long serialVersionUID = -8319819441210724007L;
	
	private ProjectOrderDetail data;

	public ProjectOrderDetail getData() {
		return data;
	}

	public void setData(ProjectOrderDetail data) {
		this.data = data;
	}

	
	
	
	
}
