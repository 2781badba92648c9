/*
 * Wraps a single application-push id, extending BaseParams, for a lookup keyed on that id.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class QueryEngidByPushIdParam extends BaseParams {
	/**
	 * 预约发布申请表id
	 */
	private String appPushId;

	public String getAppPushId() {
		return appPushId;
	}

	public void setAppPushId(String appPushId) {
		this.appPushId = appPushId;
	}
	
}
