/*
 * Extends BaseResult with a data field holding the list of NearsiteBean entries; only a getter is
 * declared, with no setter.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

/**
 * @ClassName NearsiteCompanyResult
 * @Description 附近工地返回值：data 工地列表
 */
public class NearsiteCompanyResult extends BaseResult {
	private List<NearsiteBean> data;

	public List<NearsiteBean> getData() {
		return data;
	}
}
