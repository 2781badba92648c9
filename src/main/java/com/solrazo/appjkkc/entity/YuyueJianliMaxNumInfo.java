/*
 * Pairs a booking limit with the count already chosen, both as Strings, so callers parse them
 * before checking whether the limit is reached.
 */
package com.solrazo.appjkkc.entity;

/**
 * 描述:用于存放预约最大限量，以及已经选择的数量信息
 */
public class YuyueJianliMaxNumInfo {

	private String max;// 最大限量
	private String selectdNum;// 已经自愿选择的数量

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getSelectdNum() {
		return selectdNum;
	}

	public void setSelectdNum(String selectdNum) {
		this.selectdNum = selectdNum;
	}

}
