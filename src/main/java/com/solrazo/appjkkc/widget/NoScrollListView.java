/*
 * Measures a ListView to the summed height of all its rows, so inside a ScrollView the outer view
 * does all the scrolling.
 */
package com.solrazo.appjkkc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * @ClassName NoScrollListView
 * @Description 不滚动的ListView: 按全部内容的高度测量, 用在ScrollView里
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A ScrollView passes an UNSPECIFIED height, under which a ListView sizes to one row; this
	 * AT_MOST spec makes it sum every row instead.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度的AT_MOST测量, 使列表一次展开全部条目
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
