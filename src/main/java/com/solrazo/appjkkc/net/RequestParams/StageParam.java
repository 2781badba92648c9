/*
 * Carries a release-record id and an engineer id for a request extending BaseParams.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class StageParam extends BaseParams {
	//预约发布表ID
	private String instanceId;
	//工程师ID
	private int engineerId;
	
	
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	/**
	 * engineerId is an int, so it reads 0 until set, and an unset value cannot be told apart from
	 * a real id of 0.
	 */
	public int getEngineerId() {
		return engineerId;
	}
	public void setEngineerId(int engineerId) {
		this.engineerId = engineerId;
	}
	
	

}
