/*
 * A vertical two-line filter button with a title above a count, both centred, whose text colours
 * and background drawable change together through setSelectedButton. Callers fill the text with
 * setTitle and setCount, and read the selection from isSelectedButton, which returns a flag kept
 * apart from View's own selected state.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

/**
 * @ClassName CommentButton
 * @Description 评价筛选按钮：上面是标题（全部/好评/中评/差评），下面是条数；选中时蓝字蓝底线
 */
public class CommentButton extends LinearLayout {
	private TextView mTvTitle;
	private TextView mTvCount;
	private boolean mSelected;

	public CommentButton(Context context) {
		this(context, null);
	}

	public CommentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		mTvTitle = new TextView(context);
		mTvTitle.setTextSize(15);
		mTvTitle.setGravity(Gravity.CENTER);
		mTvCount = new TextView(context);
		mTvCount.setTextSize(12);
		mTvCount.setGravity(Gravity.CENTER);
		addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Applies the unselected styling once, so a new button already has its normal colours and
		// background before any caller changes it.
		setSelectedButton(false);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setCount(String count) {
		mTvCount.setText(count);
	}

	public boolean isSelectedButton() {
		return mSelected;
	}

	public void setSelectedButton(boolean selected) {
		mSelected = selected;
		// Title and count always share one colour, so both switch between default_blue_color and
		// font_light_black together.
		int color = getResources().getColor(selected ? R.color.default_blue_color : R.color.font_light_black);
		mTvTitle.setTextColor(color);
		mTvCount.setTextColor(color);
		setBackgroundResource(selected ? R.drawable.bg_comment_button_selected : R.drawable.bg_comment_button_normal);
	}
}
