package com.solrazo.appjkkc.ui.adapter;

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
import com.solrazo.appjkkc.entity.Designer;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DesignerAdapter
 * @Description 设计师列表：头像、名字、职务
 */
public class DesignerAdapter extends BaseAdapter {
	private List<Designer> mData = new ArrayList<Designer>();
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public DesignerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	/** 追加一个设计师并刷新 */
	public void add(Designer designer) {
		mData.add(designer);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Designer getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.kk_item_designer, parent, false);
			holder = new ViewHolder();
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvJob = (TextView) convertView.findViewById(R.id.tv_job);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Designer item = getItem(position);
		holder.tvName.setText(item.getName());
		holder.tvJob.setText(item.getJob());
		mImageLoader.displayImage(item.getImg(), holder.ivHeader, mDisplayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivHeader;
		TextView tvName;
		TextView tvJob;
	}
}
