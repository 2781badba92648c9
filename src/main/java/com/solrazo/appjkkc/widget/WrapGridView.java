/*
 * Reports a height covering all rows, so the enclosing scroll layout moves the whole grid and no
 * row stays hidden inside it.
 */
package com.solrazo.appjkkc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @ClassName WrapGridView
 * @Description 包裹内容的GridView: 测量出全部行的高度, 嵌在滚动布局里不再自己滚动
 */
public class WrapGridView extends GridView {

	public WrapGridView(Context context) {
		super(context);
	}

	public WrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度的AT_MOST测量, 使列表一次展开全部条目
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// GridView sums its rows' heights under AT_MOST, up to the given size, which is capped to
		// fit MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
