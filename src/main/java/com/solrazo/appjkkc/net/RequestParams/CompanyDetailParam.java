/*
 * Parameters for loading a decoration company's detail, which needs only the company id.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName CompanyDetailParam
 * @Description 装修公司详情
 */
public class CompanyDetailParam extends BaseParams {
	private String id;//公司id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
