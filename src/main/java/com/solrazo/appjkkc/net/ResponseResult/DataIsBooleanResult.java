/*
 * Extends BaseResult with a boolean data flag. Because the flag is primitive, it reads false when
 * never set.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName DataIsBooleanResult
 * @Description data 为布尔值的返回（如结束抢单、删除预约单是否成功）
 */
public class DataIsBooleanResult extends BaseResult {
	private boolean data;

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}
}
