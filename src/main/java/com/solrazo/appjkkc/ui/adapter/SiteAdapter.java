/*
 * Binds nearby construction sites into rows: a 1-based number with the community name, a
 * budget/area/style/method line, the address, and a start-time line with its icon that appears
 * only when a start time is present. refresh swaps the backing list and redraws.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SiteAdapter
 * @Description 附近工地列表：序号、小区名，预算/面积/风格/装修方式，地址，有开工时间时显示开工时间
 */
public class SiteAdapter extends CommonAdapter<NearsiteBean> {

	public SiteAdapter(Context context, List<NearsiteBean> datas) {
		super(context, datas, R.layout.item_gridview_nearsite);
	}

	/**
	 * 换成新的工地列表（直接引用，不复制）；null 时清空
	 */
	public void refresh(List<NearsiteBean> list) {
		// A null list becomes a new empty list, so the base adapter is never left without a list.
		mDatas = list != null ? list : new ArrayList<NearsiteBean>();
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseHolder holder, NearsiteBean bean) {
		TextView tvName = holder.getView(R.id.tv_name);
		TextView tvDescripe = holder.getView(R.id.tv_descripe);
		TextView tvAddress = holder.getView(R.id.tv_address);
		TextView tvTime = holder.getView(R.id.tv_time);
		ImageView ivTime = holder.getView(R.id.iv_time);

		// The number is the row position plus 1. Example: position 0 with an empty community shows
		// "1、(未知工地)".
		tvName.setText((holder.getPosition() + 1) + "、"
				+ (TextUtils.isEmpty(bean.getCommunity()) ? "(未知工地)" : bean.getCommunity()));
		// Example: budget 80000, area 90, style "简约" and method "半包" show as "80000元/90㎡/简约/半包".
		tvDescripe.setText(bean.getBudget() + "元" + "/" + bean.getSpace() + "㎡" + "/"
				+ bean.getFengge() + "/" + bean.getMethod2Val());
		tvAddress.setText(bean.getAddress());
		// 开工时间
		boolean hasTime = !TextUtils.isEmpty(bean.getStartTime());
		tvTime.setText(hasTime ? "开工时间：" + bean.getStartTime() : "");
		// The text and its icon are shown or hidden together, and both states are set each time,
		// so a row never keeps the state of an item it showed before.
		tvTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		ivTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
	}
}
