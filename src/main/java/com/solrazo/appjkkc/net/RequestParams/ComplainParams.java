/*
 * Parameters for filing a complaint against a merchant: merchant id, user id, title, content and
 * project id, all strings with no checks here. Through BaseParams it also carries the interface
 * name, its digest and os.
 */
package com.solrazo.appjkkc.net.RequestParams;

import com.solrazo.appjkkc.net.BaseParams;

/**
 * @ClassName ComplainParams
 * @Description 投诉的参数：商家id、用户id、标题、内容、工程id
 */
public class ComplainParams extends BaseParams {
	private String sp_id;//被投诉的商家id
	private String mid;//用户id
	private String title;//标题
	private String content;//内容
	private String gcdid;//工程id

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGcdid() {
		return gcdid;
	}

	public void setGcdid(String gcdid) {
		this.gcdid = gcdid;
	}
}
