/*
 * Lists the supervisors who answered a booking and lets the user pick one. Each row shows the
 * name, rating, order number, avatar and a status label, and the select button looks active only
 * for status 10. hasSelectJianli records whether any row already has status 20. It is computed in
 * the constructor and again in refresh, and the click handler uses it to block a second pick with
 * a toast. Any other valid click goes to the listener as the row position.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.SupervisorOrderBean;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SupervisorOrderAdapter
 * @Description 预约监理单：应单的监理列表，只有"已应单"的监理可选定，且只能选定一个
 */
public class SupervisorOrderAdapter extends BaseAdapter {
	private List<SupervisorOrderBean> orderList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Gets the row position of a permitted pick; while it is null, permitted clicks do nothing.
	 */
	private OnTvClickListener listener;
	/** 列表中是否已有选定（状态 20）的监理 */
	private boolean hasSelectJianli;

	public SupervisorOrderAdapter(Context context, List<SupervisorOrderBean> orders) {
		// A null list becomes empty, so getCount and the scan in judgeHasSelectJianli never see
		// null.
		this.orderList = orders != null ? orders : new ArrayList<SupervisorOrderBean>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// This must run after orderList is assigned, because it scans that list.
		judgeHasSelectJianli(orderList);
	}

	public void setTvClickListener(OnTvClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_myorder_jianli, parent, false);
			holder.mIv = (ImageView) convertView.findViewById(R.id.iv_head_portrait);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mRatePingfen = (RatingBar) convertView.findViewById(R.id.rating);
			holder.mTvYingdan = (TextView) convertView.findViewById(R.id.tv_yingdan_count);
			holder.mIvCang = (ImageView) convertView.findViewById(R.id.iv_cang);
			holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.mTvSelect = (TextView) convertView.findViewById(R.id.tv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SupervisorOrderBean order = orderList.get(position);
		holder.mTvName.setText(order.getSpname());
		// A missing level counts as zero stars; getLevelFlag returns a boxed value, and unboxing
		// null would throw.
		holder.mRatePingfen.setRating(order.getLevelFlag() == null ? 0f : order.getLevelFlag());
		holder.mTvYingdan.setText(TextUtils.isEmpty(order.getOrderNo()) ? "" : "单号：" + order.getOrderNo());
		// The default head is set before loading, so a recycled row does not keep the previous
		// supervisor's avatar when no image URL is given or while one loads.
		holder.mIv.setImageResource(R.drawable.ic_default_head);
		if (!TextUtils.isEmpty(order.getHeadimg())) {
			JKKApplication.getInstance().imageLoader.displayImage(order.getHeadimg(),
					holder.mIv, JKKApplication.getInstance().mOption);
		}
		// 只有已应单（10）的监理可以选定，选定按钮显示为可点
		boolean selectable = order.getStatus() == 10;
		// Status codes map to labels: 0 waiting, 10 answered, 11 cancelled, 20 chosen. Any other
		// code clears the label, so a recycled row shows no old text.
		switch (order.getStatus()) {
		case 0:
			holder.mTvStatus.setText("待应单");
			break;
		case 10:
			holder.mTvStatus.setText("已应单");
			break;
		case 11:
			holder.mTvStatus.setText("已取消");
			break;
		case 20:
			holder.mTvStatus.setText("已选定");
			break;
		default:
			holder.mTvStatus.setText("");
			break;
		}
		// Both colors are reapplied for every row, in either state, because a recycled row keeps
		// the style of the row it showed before.
		holder.mTvSelect.setTextColor(context.getResources().getColor(
				selectable ? R.color.white : R.color.default_light_grey_color));
		holder.mTvSelect.setBackgroundColor(context.getResources().getColor(
				selectable ? R.color.blue : R.color.body_color));
		// A new listener on each bind captures this row's order and position. The button takes
		// clicks on every row, so the status check inside keeps rows that cannot be picked inert.
		holder.mTvSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (order.getStatus() != 10) {
					return;
				}
				// Once any supervisor has status 20, every further pick is refused, even on an
				// answered row, until refresh recomputes the flag from a new list.
				if (hasSelectJianli) {
					ToastUtil.showToast(context, "只能选定一个监理哦");
				} else if (listener != null) {
					listener.onTvClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 用新的列表刷新
	 */
	public void refresh(List<SupervisorOrderBean> list) {
		orderList = list != null ? list : new ArrayList<SupervisorOrderBean>();
		judgeHasSelectJianli(orderList);
		notifyDataSetChanged();
	}

	private void judgeHasSelectJianli(List<SupervisorOrderBean> list) {
		// The flag is reset first, so a list with no status 20 clears a value left from an earlier
		// list.
		hasSelectJianli = false;
		for (SupervisorOrderBean bean : list) {
			if (bean.getStatus() == 20) {
				hasSelectJianli = true;
			}
		}
	}

	static class ViewHolder {
		ImageView mIv, mIvCang;
		TextView mTvName, mTvYingdan, mTvStatus, mTvSelect;
		RatingBar mRatePingfen;
	}

	/**
	 * Callback for a permitted pick, given the clicked row's position in the current list.
	 */
	public interface OnTvClickListener {
		void onTvClick(int position);
	}
}
