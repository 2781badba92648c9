/*
 * Base list adapter that keeps the data list and the row layout, so a subclass only writes
 * convert(). getView gets a holder for the recycled or new row from BaseHolder.get, passes it with
 * the item at that position to convert, and returns the holder's root view.
 */
package com.solrazo.appjkkc.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrazo.appjkkc.holder.BaseHolder;

/**
 * @ClassName CommonAdapter
 * @Description 通用列表适配器: 子类只需在convert中把一条数据绑定到一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mLayoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		// A null list becomes an empty ArrayList, so getCount is 0. A non-null list is kept by
		// reference, so the caller's later changes show after notifyDataSetChanged.
		this.mDatas = datas == null ? new ArrayList<T>() : datas;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = BaseHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * 把一条数据绑定到一行
	 */
	public abstract void convert(BaseHolder holder, T t);
}
