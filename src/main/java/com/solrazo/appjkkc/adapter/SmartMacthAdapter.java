package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyMatchResult;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SmartMacthAdapter
 * @Description 智能匹配到的商家列表：头像、名称
 */
public class SmartMacthAdapter extends BaseAdapter {
	private List<CompanyMatchResult> mData = new ArrayList<CompanyMatchResult>();
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public SmartMacthAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CompanyMatchResult getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kk_item_smartmatch, parent, false);
		}
		CompanyMatchResult item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_company_name)).setText(item.getSpname());
		mImageLoader.displayImage(item.getSpimg(),
				(ImageView) convertView.findViewById(R.id.iv_company_header), mDisplayOptions);
		return convertView;
	}
}
