/*
 * Parameters for adding one company to a user's favorites: the user id and the company id, both
 * strings.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName CollectCompanyParam
 * @Description 收藏公司
 */
public class CollectCompanyParam extends BaseParams {
	private String uid;//用户id
	private String spid;//公司id

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}
}
