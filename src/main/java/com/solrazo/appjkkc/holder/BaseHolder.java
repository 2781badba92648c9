/*
 * Caches the child views of one list row. get either inflates a new row or reuses the holder
 * stored in a recycled row's tag, and getView looks up each id once and keeps the result in a
 * SparseArray.
 */
package com.solrazo.appjkkc.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName BaseHolder
 * @Description 通用ViewHolder: 缓存一行里按id查找过的控件, 并记录当前行的位置
 */
public class BaseHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private BaseHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mPosition = position;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder as the tag lets the next get call find and reuse it for a recycled
		// row.
		mConvertView.setTag(this);
	}

	/**
	 * 取得可复用的holder, convertView为空时新建一行
	 */
	public static BaseHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		if (convertView == null || !(convertView.getTag() instanceof BaseHolder)) {
			return new BaseHolder(context, parent, layoutId, position);
		}
		BaseHolder holder = (BaseHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	/**
	 * 按id取得行内控件, 第一次查找后缓存
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		View view = mViews.get(id);
		if (view == null) {
			// A missing id gives null, which the next call treats as uncached and searches again.
			// A wrong V type fails with ClassCastException in the caller.
			view = mConvertView.findViewById(id);
			mViews.put(id, view);
		}
		return (V) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}
}
