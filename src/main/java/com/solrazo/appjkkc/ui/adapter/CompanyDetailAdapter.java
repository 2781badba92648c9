package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CaseDiaryList;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CompanyDetailAdapter
 * @Description 装修公司详情页下方的案例列表：图片、名称、星级、"面积/价格/户型/风格"
 */
public class CompanyDetailAdapter extends BaseAdapter {
	private List<CaseDiaryList> mData = new ArrayList<CaseDiaryList>();
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public CompanyDetailAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CaseDiaryList getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.case_diary_detail_item, parent, false);
			holder = new ViewHolder();
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CaseDiaryList item = getItem(position);
		holder.tvName.setText(item.getName());
		holder.tvDesc.setText(item.getMianji() + "㎡/" + item.getJiage() + "万/"
				+ item.getHu() + "/" + item.getFengge());
		float rating = 0;
		try {
			rating = Float.parseFloat(item.getXingji());
		} catch (Exception e) {
			// 星级缺失或不是数字时显示0星
		}
		holder.rating.setRating(rating);
		mImageLoader.displayImage(item.getImg(), holder.ivPic, mDisplayOptions);
		mImageLoader.displayImage(item.getImg(), holder.ivHeader, mDisplayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivHeader;
		ImageView ivPic;
		TextView tvName;
		TextView tvDesc;
		RatingBar rating;
	}
}
