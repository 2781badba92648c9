/*
 * Carries the user id and the new nickname for a nickname change, on top of the interface name and
 * digest from BaseParams.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName EditNicknameParam
 * @Description 修改会员昵称的请求参数(member_update.do)
 */
public class EditNicknameParam extends BaseParams {
	private String uid;
	private String name;


	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
