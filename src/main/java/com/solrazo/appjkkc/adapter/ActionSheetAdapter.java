/*
 * Feeds plain text options to a list, one row per array entry, with each row inflated from a
 * layout whose root is a TextView. A null array becomes an empty one, so getCount returns 0
 * instead of throwing.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

/**
 * @ClassName ActionSheetAdapter
 * @Description 底部菜单(PopupWindow)的条目: 每行一个居中的文字选项
 */
public class ActionSheetAdapter extends BaseAdapter {
	private final Context mContext;
	private final String[] mItems;

	public ActionSheetAdapter(Context context, String[] items) {
		this.mContext = context;
		this.mItems = items == null ? new String[0] : items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public String getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast straight to TextView, which holds because every row this adapter
		// creates is that layout's root.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_action_sheet, parent, false);
		}
		tv.setText(mItems[position]);
		return tv;
	}
}
