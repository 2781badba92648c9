/*
 * Binds a company's case entries into rows: the name, a combined area/price/layout/style line, a
 * star rating parsed from text, and the case image loaded into two image views.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.CaseDiaryList;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

/**
 * @ClassName CompanyDetailAdapter
 * @Description 装修公司详情页下方的案例列表：图片、名称、星级、"面积/价格/户型/风格"
 */
public class CompanyDetailAdapter extends CommonAdapter<CaseDiaryList> {

	public CompanyDetailAdapter(Context context) {
		// Starts with no list passed in.
		super(context, null, R.layout.case_diary_detail_item);
	}

	@Override
	public void convert(BaseHolder holder, CaseDiaryList item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
		((TextView) holder.getView(R.id.tv_desc)).setText(item.getMianji() + "㎡/" + item.getJiage()
				+ "万/" + item.getHu() + "/" + item.getFengge());
		float rating = 0;
		// Float.parseFloat throws on null as well as on non-numeric text, and both cases leave the
		// rating at 0.
		try {
			rating = Float.parseFloat(item.getXingji());
		} catch (Exception e) {
			// 星级缺失或不是数字时显示0星
		}
		((RatingBar) holder.getView(R.id.rating)).setRating(rating);
		ImageLoader.getInstance().displayImage(item.getImg(),
				(ImageView) holder.getView(R.id.iv_pic), ImageLoaderUtils.getDisplayOption());
		// The same case image URL is loaded into the header view as well as the picture view.
		ImageLoader.getInstance().displayImage(item.getImg(),
				(ImageView) holder.getView(R.id.iv_header), ImageLoaderUtils.getDisplayOption());
	}
}
