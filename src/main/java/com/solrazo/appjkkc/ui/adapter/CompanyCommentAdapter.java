package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyComment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CompanyCommentAdapter
 * @Description 公司评价列表：评价人、星级、内容、时间
 */
public class CompanyCommentAdapter extends BaseAdapter {
	private List<CompanyComment> mData = new ArrayList<CompanyComment>();
	private LayoutInflater mInflater;

	public CompanyCommentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** 追加一条评价并刷新 */
	public void add(CompanyComment comment) {
		mData.add(comment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CompanyComment getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.kk_item_company_comment, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyComment item = getItem(position);
		holder.tvName.setText(item.getUserName());
		holder.rating.setRating(item.getRating());
		holder.tvContent.setText(item.getContent());
		holder.tvTime.setText(item.getTime());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		RatingBar rating;
		TextView tvContent;
		TextView tvTime;
	}
}
