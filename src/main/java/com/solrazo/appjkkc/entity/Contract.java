/*
 * Holds a contract's image addresses and a remark.
 */
package com.solrazo.appjkkc.entity;

import java.util.List;

/**
 * @ClassName Contract
 * @Description 合同：合同图片地址与备注
 */
public class Contract {
	/**
	 * The getter returns the stored list itself, so changes a caller makes to it show up in this
	 * object; the list is null until set.
	 */
	private List<String> imglist;//合同图片
	private String remark;//备注

	public List<String> getImglist() {
		return imglist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
