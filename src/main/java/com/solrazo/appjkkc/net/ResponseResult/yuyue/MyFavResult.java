/*
 * Extends BaseResult with a FavCountData object carrying two counters of different types: the free
 * measuring count as a String and the member's collected supplier count as an int.
 */
package com.solrazo.appjkkc.net.ResponseResult.yuyue;

import com.solrazo.appjkkc.net.BaseResult;

/**
 * @ClassName MyFavResult
 * @Description 免费量房人数，以及当前会员收藏的商家数
 */
public class MyFavResult extends BaseResult {
	private FavCountData data;

	public FavCountData getData() {
		return data;
	}

	public void setData(FavCountData data) {
		this.data = data;
	}

	public static class FavCountData {
		private String count;//已免费量房的人数
		/**
		 * Primitive int, so it reads 0 unless set, whereas count stays null in that case.
		 */
		private int memeberCollectSupplierCount;//会员收藏的商家数

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public int getMemeberCollectSupplierCount() {
			return memeberCollectSupplierCount;
		}

		public void setMemeberCollectSupplierCount(int memeberCollectSupplierCount) {
			this.memeberCollectSupplierCount = memeberCollectSupplierCount;
		}
	}
}
