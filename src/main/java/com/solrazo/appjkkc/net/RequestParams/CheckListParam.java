/*
 * Parameters for fetching the detail of an acceptance sheet, identified by the supervision report
 * instance id.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName CheckListParam
 * @Description 查询验收单明细的参数：监理报告实例id
 */
public class CheckListParam extends BaseParams {
	private String instanceId;//监理报告实例id

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
}
