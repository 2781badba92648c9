/*
 * Binds designers (name, job title and avatar image) into rows, with add appending a single
 * designer.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.Designer;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

/**
 * @ClassName DesignerAdapter
 * @Description 设计师列表：头像、名字、职务
 */
public class DesignerAdapter extends CommonAdapter<Designer> {

	public DesignerAdapter(Context context) {
		// Starts with no list passed in; rows arrive one at a time through add.
		super(context, null, R.layout.kk_item_designer);
	}

	/** 追加一个设计师并刷新 */
	public void add(Designer designer) {
		// Appends and redraws at once, so each call re-binds the visible rows.
		mDatas.add(designer);
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseHolder holder, Designer item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
		((TextView) holder.getView(R.id.tv_job)).setText(item.getJob());
		// The avatar loads asynchronously through the shared image loader using the common display
		// options.
		ImageLoader.getInstance().displayImage(item.getImg(),
				(ImageView) holder.getView(R.id.iv_header), ImageLoaderUtils.getDisplayOption());
	}
}
