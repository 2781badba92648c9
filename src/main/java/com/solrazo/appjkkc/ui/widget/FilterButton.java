/*
 * A filter tab whose text carries a right-side arrow drawable, built on DrawableCenterTextView so
 * the text and arrow stay centred as one block. Each setter stores its value and calls update,
 * which picks the arrow and the text colour from mSelected. The arrow images and the selected
 * state can therefore be set in any order.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solrazo.appjkkc.R;

/**
 * @ClassName FilterButton
 * @Description 筛选按钮：标题右边带箭头，选中时换成选中的箭头并高亮文字
 */
public class FilterButton extends DrawableCenterTextView {
	private Drawable mSelectedImage;
	private Drawable mUnselectedImage;
	private boolean mSelected;

	public FilterButton(Context context) {
		super(context);
		init();
	}

	public FilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		// Sets a 4 dp gap between the text and the arrow, converted to pixels by screen density;
		// at density 3.0 this is 12 px.
		setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
		update();
	}

	public void setTitle(String title) {
		setText(title);
	}

	public void setSelectedImage(Drawable drawable) {
		mSelectedImage = drawable;
		update();
	}

	public void setUnselectedImage(Drawable drawable) {
		mUnselectedImage = drawable;
		update();
	}

	/**
	 * 设为选中或未选中
	 */
	public void setSelectedButton(boolean selected) {
		mSelected = selected;
		update();
	}

	private void update() {
		Drawable arrow = mSelected ? mSelectedImage : mUnselectedImage;
		if (arrow != null) {
			// setCompoundDrawables takes each drawable's size from its bounds, so the arrow is
			// given its intrinsic size here. A null arrow just clears the right drawable.
			arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
		}
		setCompoundDrawables(null, null, arrow, null);
		setTextColor(getResources().getColor(mSelected ? R.color.theme_orange : R.color.font_black));
	}
}
