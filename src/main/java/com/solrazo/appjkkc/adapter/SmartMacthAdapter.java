/*
 * Binds each CompanyMatchResult to a row by putting its name in a TextView and loading its image
 * URL into an ImageView. The adapter starts empty, because CommonAdapter turns the null list
 * passed up into an empty list.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyMatchResult;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

/**
 * @ClassName SmartMacthAdapter
 * @Description 智能匹配到的商家列表：头像、名称
 */
public class SmartMacthAdapter extends CommonAdapter<CompanyMatchResult> {

	public SmartMacthAdapter(Context context) {
		super(context, null, R.layout.kk_item_smartmatch);
	}

	@Override
	public void convert(BaseHolder holder, CompanyMatchResult item) {
		((TextView) holder.getView(R.id.tv_company_name)).setText(item.getSpname());
		// Display options are fetched from ImageLoaderUtils again for every row that is bound.
		ImageLoader.getInstance().displayImage(item.getSpimg(),
				(ImageView) holder.getView(R.id.iv_company_header), ImageLoaderUtils.getDisplayOption());
	}
}
