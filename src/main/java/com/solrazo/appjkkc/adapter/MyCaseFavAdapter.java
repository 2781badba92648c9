/*
 * Backs a list of favourited cases, filling each row with a picture, a header image and a
 * description text. Its data list belongs to the adapter and changes only through refresh, which
 * either replaces or appends rows. getView inflates a row once and keeps its child views in a
 * tagged holder, so later binds of a reused row skip the id lookups. Both images are loaded by the
 * shared image loader with one display-options object.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.MyCaseFav;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCaseFavAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyCaseFav> mData;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public MyCaseFavAdapter(Context context) {
		mContext = context;
		// The list starts empty, so getCount is 0 until the first refresh with non-null data.
		mData = new ArrayList<MyCaseFav>();
		mInflater = LayoutInflater.from(mContext);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public MyCaseFav getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow items when a refresh clears or
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a new row: it is inflated with the parent for layout params but
		// not attached (false), and its holder is stored as the tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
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
		MyCaseFav item = getItem(position);
		// Image loads go through the shared loader into the reused ImageViews, so every bind sets
		// both images again for the current item.
		mImageLoader.displayImage(item.getFileUrl(), holder.ivPic,
				mDisplayOptions);
		mImageLoader.displayImage(item.getHeadurl(), holder.ivHeader,
				mDisplayOptions);
		holder.tvDes.setText(item.getDesignname());

		return convertView;
	}

	/**
	 * Null data changes nothing and sends no notification. isfresh true replaces the contents, and
	 * false appends: refreshing with 10 items and then appending 10 more gives 20 rows.
	 */
	public void refresh(List<MyCaseFav> data, boolean isfresh) {
		if (data != null) {
			if (isfresh) {
				mData.clear();
			}
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		ImageView ivHeader;
		RatingBar ratingbar;
		ImageView ivPic, ivStatus;
		TextView tvName, tvDes;
	}
}
