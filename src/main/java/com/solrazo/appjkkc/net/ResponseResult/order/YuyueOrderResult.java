/*
 * Response for one appointment order that has been pushed to suppliers: BaseResult plus a
 * YuyueOrderData holding the per-supplier list and two counters.
 */
package com.solrazo.appjkkc.net.ResponseResult.order;

import com.solrazo.appjkkc.entity.order.YuyueOrder;
import com.solrazo.appjkkc.net.BaseResult;

import java.util.List;

/**
 * @ClassName YuyueOrderResult
 * @Description 一个预约单推送给各商家的情况：商家列表、推送商家数、应单商家数
 */
public class YuyueOrderResult extends BaseResult {
	private YuyueOrderData data;

	public YuyueOrderData getData() {
		return data;
	}

	public void setData(YuyueOrderData data) {
		this.data = data;
	}

	/**
	 * Nested payload whose pushNum and grabNum are primitive ints, so they read 0 unless set,
	 * while the list stays null in that case.
	 */
	public static class YuyueOrderData {
		private List<YuyueOrder> data;//各商家的应单状态
		private int pushNum;//已发送的商家数
		private int grabNum;//已应单的商家数

		public List<YuyueOrder> getData() {
			return data;
		}

		public void setData(List<YuyueOrder> data) {
			this.data = data;
		}

		public int getPushNum() {
			return pushNum;
		}

		public void setPushNum(int pushNum) {
			this.pushNum = pushNum;
		}

		public int getGrabNum() {
			return grabNum;
		}

		public void setGrabNum(int grabNum) {
			this.grabNum = grabNum;
		}
	}
}
