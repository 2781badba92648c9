/*
 * A bottom navigation tab that inflates navi_tab_button into itself and holds its icon, title and
 * unread badge. A click passes mIndex to MainActivity.setFragmentIndicator, so the hosting context
 * must be that activity, and setIndex must be called first or index 0 is sent. setSelectedButton
 * keeps View's selected state, the icon and the title colour in step, and setUnreadNotify shows or
 * hides the badge.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.activity.MainActivity;

/**
 * @ClassName NaviTabButton
 * @Description 主界面底部的标签按钮：图标、标题与未读红点，点击切换到对应的页面
 */
public class NaviTabButton extends FrameLayout {
	private int mIndex;
	private ImageView mImage;
	private TextView mTitle;
	private TextView mNotify;
	private Drawable mSelectedImg;
	private Drawable mUnselectedImg;

	public NaviTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.navi_tab_button, this, true);
		mImage = (ImageView) findViewById(R.id.tab_btn_default);
		mTitle = (TextView) findViewById(R.id.tab_btn_title);
		mNotify = (TextView) findViewById(R.id.tab_unread_notify);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getContext()).setFragmentIndicator(mIndex);
			}
		});
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setSelectedImage(Drawable img) {
		mSelectedImg = img;
	}

	public void setUnselectedImage(Drawable img) {
		mUnselectedImg = img;
		// Changes the visible icon only when the tab is not selected, so this never replaces a
		// selected icon that is showing. setSelectedImage only stores its image, which appears at
		// the next setSelectedButton(true).
		if (!isSelected()) {
			mImage.setImageDrawable(img);
		}
	}

	public void setSelectedButton(boolean selected) {
		setSelected(selected);
		mImage.setImageDrawable(selected ? mSelectedImg : mUnselectedImg);
		mTitle.setTextColor(getResources().getColor(
				selected ? R.color.tab_text_selected : R.color.tab_text_normal));
	}

	/** 未读数大于 0 时显示红点 */
	public void setUnreadNotify(int unread) {
		// Only visibility changes here, with no number shown; a count of zero or below hides the
		// badge.
		mNotify.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}
}
