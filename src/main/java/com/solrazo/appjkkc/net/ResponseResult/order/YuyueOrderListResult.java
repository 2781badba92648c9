/*
 * Extends BaseResult with the list of YuyueOrderList entries for one page of a user's appointment
 * requests, read and replaced through getData and setData.
 */
package com.solrazo.appjkkc.net.ResponseResult.order;

import com.solrazo.appjkkc.entity.order.YuyueOrderList;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

/**
 * @ClassName YuyueOrderListResult
 * @Description 用户需求（预约单）列表的返回，分页信息在 pagination 中
 */
public class YuyueOrderListResult extends BaseResult {
	private List<YuyueOrderList> data;

	public List<YuyueOrderList> getData() {
		return data;
	}

	public void setData(List<YuyueOrderList> data) {
		this.data = data;
	}
}
