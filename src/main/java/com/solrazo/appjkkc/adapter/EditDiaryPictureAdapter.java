/*
 * Drives the picture grid of the diary editor. Picked image URIs are shown in order, followed by
 * one add cell while fewer than nine are picked. The add cell is a position past the end of the
 * path list, where getItem returns null and getView draws the add icon. add ignores any path
 * beyond the ninth and otherwise refreshes the grid.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName EditDiaryPictureAdapter
 * @Description 写日记的图片格子：已选的图片，后面跟一个添加格，最多9张
 */
public class EditDiaryPictureAdapter extends BaseAdapter {
	private static final int MAX_COUNT = 9;
	private List<String> mPaths = new ArrayList<String>();
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public EditDiaryPictureAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	/** Adds a picked picture ("file://..."), up to 9. */
	public void add(String path) {
		if (mPaths.size() < MAX_COUNT) {
			mPaths.add(path);
			notifyDataSetChanged();
		}
	}

	/** The pictures picked so far. */
	public List<String> getPaths() {
		// Returns the internal list itself, so a caller that changes it must call
		// notifyDataSetChanged to update the grid.
		return mPaths;
	}

	/**
	 * With 3 paths the count is 4, three pictures plus the add cell; at 9 paths it stays 9, so the
	 * add cell disappears.
	 */
	@Override
	public int getCount() {
		// 未满9张时多一个添加格
		return mPaths.size() < MAX_COUNT ? mPaths.size() + 1 : MAX_COUNT;
	}

	@Override
	public String getItem(int position) {
		return position < mPaths.size() ? mPaths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kk_item_edit_diary_picture, parent, false);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_picture);
		String path = getItem(position);
		// A recycled cell may still show an earlier picture, so the add icon is set explicitly
		// when the position is the add cell.
		if (path == null) {
			iv.setImageResource(R.drawable.icon_add_picture);
		} else {
			mImageLoader.displayImage(path, iv, mDisplayOptions);
		}
		return convertView;
	}
}
