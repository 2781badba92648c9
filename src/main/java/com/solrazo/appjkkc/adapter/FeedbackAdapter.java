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
 * @ClassName FeedbackAdapter
 * @Description 购物清单下的网友反馈，行数据由适配器自己提供：昵称、时间、内容
 */
public class FeedbackAdapter extends BaseAdapter {
	private Context mContext;
	private List<String[]> mData;

	public FeedbackAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<String[]>();
		mData.add(new String[] { "游客1", "2015-08-22", "抽油烟机选美的的，吸力大，清单很实用" });
		mData.add(new String[] { "游客2", "2015-08-21", "橱柜的价格有点高，建议多比较几家" });
		mData.add(new String[] { "游客3", "2015-08-20", "洗衣机用户自付，装修前先量好尺寸" });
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kk_item_feedback_shopinglist,
					parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_feedback);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_feedback);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_feedback);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String[] item = mData.get(position);
		holder.tvName.setText(item[0]);
		holder.tvTime.setText(item[1]);
		holder.tvContent.setText(item[2]);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
	}
}
