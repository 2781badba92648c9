/*
 * Backs a grid of chosen images that ends with one add-image cell, so getCount is always one more
 * than the image count. getItem returns the shared addItem sentinel for that last position, which
 * lets callers tell it apart by identity. Cells are square ImageViews built in code, and images
 * load through the application's shared image loader.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ImagesAdapter
 * @Description 已选图片的网格，最后一格是"添加图片"
 */
public class ImagesAdapter extends BaseAdapter {
	/** 最后一格"添加图片"对应的项，不是选中的图片 */
	private final ImageInfo addItem = new ImageInfo("");

	private Context context;
	private List<ImageInfo> images = new ArrayList<ImageInfo>();
	private int itemSize;

	public ImagesAdapter(Context context) {
		this.context = context;
		// Converts 80 dp to pixels; on a screen with density 2.0 this gives 160.
		itemSize = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return images.size() + 1;
	}

	@Override
	public ImageInfo getItem(int position) {
		return position < images.size() ? images.get(position) : addItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(ImageInfo info) {
		images.add(info);
		notifyDataSetChanged();
	}

	public void remove(ImageInfo info) {
		// List.remove finds the image through ImageInfo's equals and removes only the first match.
		images.remove(info);
		notifyDataSetChanged();
	}

	public void clear() {
		images.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		if (position < images.size()) {
			// 选图页给出的是 "file://" 开头的地址，压缩后的是文件路径
			String path = images.get(position).path;
			String uri = path.startsWith("file:") ? path : "file://" + path;
			JKKApplication.getInstance().imageLoader.displayImage(uri,
					imageView, JKKApplication.getInstance().mOption);
		} else {
			// Cancels any load still bound to this recycled view, so a late image cannot overwrite
			// the add icon.
			JKKApplication.getInstance().imageLoader.cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.icon_add_picture);
		}
		return imageView;
	}
}
