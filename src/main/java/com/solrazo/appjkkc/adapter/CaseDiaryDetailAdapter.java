/*
 * Lists case diary entries. Each row shows a name, the same image in both the picture and header
 * slots, a star rating parsed from text, and a one-line summary of area, price and the values of
 * getHu and getFengge. Data starts empty and grows through refresh, which replaces or appends rows
 * and then notifies the list. Rows are reused through a ViewHolder kept as the tag, and images
 * load through the shared ImageLoader with the app's display options.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CaseDiaryList;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CaseDiaryDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<CaseDiaryList> mData;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public CaseDiaryDetailAdapter(Context context) {
		mContext = context;
		// The list starts empty and is only ever changed through refresh.
		mData = new ArrayList<CaseDiaryList>();
		mInflater = LayoutInflater.from(mContext);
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
			holder = new ViewHolder();
			// Inflated against the parent without attaching, so the row keeps the parent's layout
			// params.
			convertView = mInflater.inflate(R.layout.case_diary_detail_item,
					parent, false);
			holder.ivHeader = (ImageView) convertView
					.findViewById(R.id.iv_header);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tvDes = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ratingbar = (RatingBar) convertView
					.findViewById(R.id.rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CaseDiaryList bean = getItem(position);

		holder.tvName.setText(bean.getName());
		mImageLoader.displayImage(bean.getImg(),holder.ivPic, mDisplayOptions);

		// The header image uses the same getImg() URL as the picture.
		mImageLoader.displayImage(bean.getImg(),holder.ivHeader, mDisplayOptions);
		
		// A null or unparsable star value leaves the rating at 0, and the exception is printed,
		// not rethrown.
		float f = 0;
		try {
			f = Float.parseFloat(bean.getXingji());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.ratingbar.setRating(f);

		String mianji = String.valueOf(bean.getMianji());
		// 66m2/ 4万/上海市/住房

		String mianji1 = bean.getMianji();
		String jiage = bean.getJiage();
		String hu = bean.getHu();
		String fengge = bean.getFengge();
		// For example, area 66 and price 4 give text that starts "66m2/4万/".
		SpannableString styledText = new SpannableString(mianji1 + "m2" + "/"
				+ jiage + "万" + "/" + hu+ "/" + fengge);
		// The span covers the one character after the area text and "m", which is the "2" of "m2";
		// for area "66" that is index 3 up to 4.
		styledText.setSpan(new SuperscriptSpan(), mianji.length() + 1,
				mianji.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.tvDes.setText(styledText);

		return convertView;
	}

	/**
	 * A null list is ignored, with no clear and no notify. isfresh true replaces the current rows,
	 * and false appends to them.
	 */
	public void refresh(List<CaseDiaryList> data, boolean isfresh) {
		if (data != null) {
			if (isfresh) {
				// Clearing before addAll, with a single notify afterwards, means the list redraws
				// once with only the new rows.
				mData.clear();
			}
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		ImageView ivHeader;
		ImageView ivPic;
		TextView tvName;
		TextView tvDes;
		ImageView ivStatus;

		RatingBar ratingbar;

	}

}
