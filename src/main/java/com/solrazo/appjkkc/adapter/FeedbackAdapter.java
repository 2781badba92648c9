/*
 * Reuses ActivityAdapter's fixed-text rows with a feedback layout, so each of the three rows fills
 * the nickname, time and content views in that order.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;

import com.solrazo.appjkkc.R;

/**
 * @ClassName FeedbackAdapter
 * @Description 购物清单下的网友反馈，行数据由适配器自己提供：昵称、时间、内容
 */
public class FeedbackAdapter extends ActivityAdapter {

	public FeedbackAdapter(Context context) {
		super(context, R.layout.kk_item_feedback_shopinglist, new int[] { R.id.tv_name_feedback,
				R.id.tv_time_feedback, R.id.tv_content_feedback },
				new String[] { "游客1", "2015-08-22", "抽油烟机选美的的，吸力大，清单很实用" },
				new String[] { "游客2", "2015-08-21", "橱柜的价格有点高，建议多比较几家" },
				new String[] { "游客3", "2015-08-20", "洗衣机用户自付，装修前先量好尺寸" });
	}
}
