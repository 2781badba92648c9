/*
 * Request parameters that add only a page number, held as a string, to the BaseParams fields.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

public class QueJianliListParams extends BaseParams {
	private String curpage;

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}
	
	
}
