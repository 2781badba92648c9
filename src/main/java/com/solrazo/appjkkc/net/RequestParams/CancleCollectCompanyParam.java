/*
 * Parameters for removing one or more companies from a user's favorites in a single request.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName CancleCollectCompanyParam
 * @Description 取消收藏公司，可一次取消多个
 */
public class CancleCollectCompanyParam extends BaseParams {
	private String uid;//用户id
	/**
	 * A single id needs no comma; for example, "7".
	 */
	private String spid_list;//公司id，多个用逗号隔开，如 7,3

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSpid_list() {
		return spid_list;
	}

	public void setSpid_list(String spid_list) {
		this.spid_list = spid_list;
	}
}
