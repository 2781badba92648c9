package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ActivityAdapter
 * @Description 购物页的活动列表，行数据由适配器自己提供：活动名称、时间、说明
 */
public class ActivityAdapter extends BaseAdapter {
	private Context mContext;
	private List<String[]> mData;

	public ActivityAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<String[]>();
		mData.add(new String[] { "0元抢购抽油烟机", "2015-08-22 至 2015-08-30", "每天限量10台，先到先得" });
		mData.add(new String[] { "瓷砖团购", "2015-08-25 至 2015-09-05", "满20人成团，享出厂价" });
		mData.add(new String[] { "橱柜特惠", "2015-09-01 至 2015-09-10", "定制橱柜每延米立减200元" });
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String[] getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kk_item_activity_shoping,
					parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_activity);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_activity);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc_activity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String[] item = mData.get(position);
		holder.tvTitle.setText(item[0]);
		holder.tvTime.setText(item[1]);
		holder.tvDesc.setText(item[2]);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvDesc;
	}
}
