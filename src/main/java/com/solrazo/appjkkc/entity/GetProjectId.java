/*
 * Adds a user id field to the request parameters inherited from BaseParams.
 */
package com.solrazo.appjkkc.entity;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName GetProjectId
 * @Description 按用户id查询的参数：用户id
 */
public class GetProjectId extends BaseParams {
	private String uid;//用户id

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
