/*
 * Shows a fixed set of text rows through CommonAdapter, where each row is a String array and its
 * i-th entry goes into the view with id textIds[i]. The public constructor supplies three activity
 * rows, and subclasses pass their own layout, ids and rows.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.holder.BaseHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @ClassName ActivityAdapter
 * @Description 购物页的活动列表，行数据由适配器自己提供：活动名称、时间、说明
 */
public class ActivityAdapter extends CommonAdapter<String[]> {
	/** 一行中依次显示各列文字的控件 */
	private final int[] mTextIds;

	public ActivityAdapter(Context context) {
		this(context, R.layout.kk_item_activity_shoping, new int[] { R.id.tv_title_activity,
				R.id.tv_time_activity, R.id.tv_desc_activity },
				new String[] { "0元抢购抽油烟机", "2015-08-22 至 2015-08-30", "每天限量10台，先到先得" },
				new String[] { "瓷砖团购", "2015-08-25 至 2015-09-05", "满20人成团，享出厂价" },
				new String[] { "橱柜特惠", "2015-09-01 至 2015-09-10", "定制橱柜每延米立减200元" });
	}

	/** 固定几行文字的列表：每行的第i列显示在 textIds[i] */
	protected ActivityAdapter(Context context, int layoutId, int[] textIds, String[]... rows) {
		// Arrays.asList is fixed-size, so copying it into an ArrayList gives CommonAdapter a list
		// that can grow.
		super(context, new ArrayList<String[]>(Arrays.asList(rows)), layoutId);
		mTextIds = textIds;
	}

	@Override
	public void convert(BaseHolder holder, String[] item) {
		// Each row needs at least as many entries as mTextIds, or item[i] throws
		// ArrayIndexOutOfBoundsException; extra entries are ignored.
		for (int i = 0; i < mTextIds.length; i++) {
			((TextView) holder.getView(mTextIds[i])).setText(item[i]);
		}
	}
}
