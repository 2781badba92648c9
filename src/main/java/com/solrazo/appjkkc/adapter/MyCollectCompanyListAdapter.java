/*
 * Shows collected companies, each row with a name, an order count, a rating, two flag badges, a
 * logo and a checkbox that appears only in edit mode. The selection lives in indexList as row
 * positions written as decimal strings, so row 3 is "3". That list is shared by reference with the
 * caller, so ticks made in rows show up in the caller's list. getView restores each checkbox from
 * indexList before attaching the listener that writes back to it, and refreshAdapter swaps the
 * rows, the selection and the mode together.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CollectCompanyInfoList;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCompanyListAdapter extends BaseAdapter {

	/**
	 * The constructor puts an empty list here when it is given null, so getCount can read it
	 * straight away.
	 */
	private List<CollectCompanyInfoList> collectCompanyList = null;
	private LayoutInflater inflater;
	/**
	 * Holds the positions of checked rows as strings. contains and remove compare with equals, so
	 * the string "3" matches the key built for position 3.
	 */
	private List<String> indexList;
	private boolean isEditStatus;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public MyCollectCompanyListAdapter(Context context,
			List<CollectCompanyInfoList> companyInfo, List<String> indexList,
			boolean isEdit) {
		// A null argument becomes a new empty list. Otherwise the caller's list object is kept, so
		// it and the adapter share one list.
		if (companyInfo == null) {
			this.collectCompanyList = new ArrayList<CollectCompanyInfoList>();
		} else {
			this.collectCompanyList = companyInfo;
		}
		if(indexList != null){
			this.indexList = indexList;
		}else{
			this.indexList = new ArrayList<String>();
		}
		
		isEditStatus = isEdit;
		inflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	@Override
	public int getCount() {
		return this.collectCompanyList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.collectCompanyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null root, so the layout's root params are not applied from a
			// parent.
			convertView = inflater.inflate(R.layout.item_collect_company, null);
			viewHolder.mCb = (CheckBox) convertView
					.findViewById(R.id.cb_collect_company);
			viewHolder.mRatingBar = (RatingBar) convertView
					.findViewById(R.id.rating);
			viewHolder.mTvCompanyAddress = (TextView) convertView
					.findViewById(R.id.tv_company_address);
			viewHolder.mTvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			viewHolder.mIvBao = (ImageView) convertView
					.findViewById(R.id.iv_bao);
			viewHolder.ivLogo = (ImageView) convertView
					.findViewById(R.id.iv_userheadpic_consulting);
			viewHolder.mIvJin = (ImageView) convertView
					.findViewById(R.id.iv_jin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because rows are reused and refreshAdapter can switch
		// the mode.
		if (isEditStatus) {
			viewHolder.mCb.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mCb.setVisibility(View.GONE);
		}
		// 记录下标
		final String index = "" + position;
		// The position turned into a string just above is the key this row uses in indexList.
		CollectCompanyInfoList mCompanyInfo = this.collectCompanyList
				.get(position);
		viewHolder.mTvCompanyName.setText(mCompanyInfo.getSname());
		// The fixed label text comes before the order-count value.
		viewHolder.mTvCompanyAddress.setText("接单数："
				+ mCompanyInfo.getYingdan());
		// The rating arrives as text. If it is null or not a number, the exception is caught and
		// the bar is cleared.
		try {
			viewHolder.mRatingBar.setRating(Float.parseFloat(mCompanyInfo
					.getPingfen()));
		} catch (Exception e) {
			viewHolder.mRatingBar.setRating(0f);
			e.printStackTrace();
		}
		// 复用：先移除旧监听，避免回收的视图改动其他位置的选中状态
		viewHolder.mCb.setOnCheckedChangeListener(null);
		// No listener is attached while the box is set here, so restoring the checked state does
		// not add or remove any entry in indexList.
		if (indexList.contains(index)) {
			viewHolder.mCb.setChecked(true);
		} else {
			viewHolder.mCb.setChecked(false);
		}

		// A badge shows for any non-null flag other than "0". For example, "1" shows it, while "0"
		// or null hides it.
		if (mCompanyInfo.getJinflag() != null) {
			if (!mCompanyInfo.getJinflag().equals("0")) {
				viewHolder.mIvJin.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mIvJin.setVisibility(View.GONE);
			}
		} else {
			viewHolder.mIvJin.setVisibility(View.GONE);
		}
		// Follows the same rule as the flag above, for the other badge.
		if (mCompanyInfo.getBaoflag() != null) {
			if (!mCompanyInfo.getBaoflag().equals("0")) {
				viewHolder.mIvBao.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mIvBao.setVisibility(View.GONE);
			}
		} else {
			viewHolder.mIvBao.setVisibility(View.GONE);
		}
		
		mImageLoader.displayImage(mCompanyInfo.getHeadurl(), viewHolder.ivLogo,
				mDisplayOptions);

		// The listener captures this row's index. The contains checks keep each index in the list
		// at most once, and remove(String) takes out the equal entry.
		viewHolder.mCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (!indexList.contains(index)) {
								indexList.add(index);
							}
						} else {
							if (indexList.contains(index)) {
								indexList.remove(index);
							}
						}
					}

				});

		return convertView;
	}

	/**
	 * Both lists are taken by reference as given, without the null replacement the constructor
	 * does.
	 */
	public void refreshAdapter(List<CollectCompanyInfoList> list,
			List<String> indexs, boolean isEdit) {

		this.collectCompanyList = list;
		this.indexList = indexs;
		isEditStatus = isEdit;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView mIvBao, mIvJin, ivLogo;
		CheckBox mCb;
		RatingBar mRatingBar;
		TextView mTvCompanyName, mTvCompanyAddress;
	}

}
