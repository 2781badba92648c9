/*
 * Shows diary entries in a list through a hand-written view holder: getView inflates a row once,
 * caches its child views in the tag, and re-binds the title, content, time, favorite and comment
 * counts, and optional image on every call. Clicks on the favorite and comment counts are passed
 * to the OnClickFavListener with the row position. refresh replaces the whole contents with a copy
 * of the given list.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.YeZhuDiary;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName YeZhuDiaryAdapter
 * @Description 日记详情中的日记列表：标题、内容、图片、时间、收藏数、评论数；收藏和评论的点击交给监听
 */
public class YeZhuDiaryAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter; refresh copies into it instead of keeping the caller's list.
	 */
	private List<YeZhuDiary> mData = new ArrayList<YeZhuDiary>();
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	/**
	 * Optional; clicks are ignored while it is null.
	 */
	private OnClickFavListener mListener;

	/**
	 * Receives the position of the row whose favorite or comment count was tapped.
	 */
	public interface OnClickFavListener {
		void onFavClick(int position);

		void onCommentClick(int position);
	}

	public YeZhuDiaryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	public void setListener(OnClickFavListener listener) {
		mListener = listener;
	}

	/** 替换全部日记；null 视为空列表 */
	public void refresh(List<YeZhuDiary> data) {
		// Clearing before copying means the caller's list can change later without affecting the
		// rows.
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public YeZhuDiary getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being reused, so a new one is inflated and its child
		// views are looked up only once.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kk_item_yezhu_diary, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvFav = (TextView) convertView.findViewById(R.id.tv_fav);
			holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YeZhuDiary item = getItem(position);
		holder.tvTitle.setText(item.getName());
		holder.tvContent.setText(item.getContent());
		holder.tvTime.setText(item.getSj());
		// An empty favorite or comment count is shown as "0".
		holder.tvFav.setText(TextUtils.isEmpty(item.getShoucan()) ? "0" : item.getShoucan());
		holder.tvComment.setText(TextUtils.isEmpty(item.getPinglu()) ? "0" : item.getPinglu());
		// The visibility is set both ways, so a reused row that showed an image hides it for an
		// entry without one.
		if (TextUtils.isEmpty(item.getImg())) {
			holder.ivPic.setVisibility(View.GONE);
		} else {
			holder.ivPic.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(item.getImg(), holder.ivPic, mDisplayOptions);
		}
		// 每次绑定都重设，回收的行报告的是当前位置
		holder.tvFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onFavClick(position);
				}
			}
		});
		holder.tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommentClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one row so rebinding skips findViewById.
	 */
	static class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		ImageView ivPic;
		TextView tvTime;
		TextView tvFav;
		TextView tvComment;
	}
}
