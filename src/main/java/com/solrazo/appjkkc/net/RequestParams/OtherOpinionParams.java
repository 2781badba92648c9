/*
 * Parameters for an owner's opinion on a supervision report: the text, the report instance id and
 * the user id. Values are kept as given, with no length or empty checks here.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName OtherOpinionParams
 * @Description 业主写意见的参数：内容、监理报告实例id、用户id
 */
public class OtherOpinionParams extends BaseParams {
	private String content;//意见内容
	private String instanceId;//监理报告实例id
	private String memberId;//用户id

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
