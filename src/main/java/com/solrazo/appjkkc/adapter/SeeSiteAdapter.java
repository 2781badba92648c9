/*
 * Lists site-visit appointment orders. Each row shows a site name, a supplier name, a rating, the
 * appointment date and a pending label. Tapping a row's action text calls the listener set through
 * setViewListener with the row's position. Binding runs inside a try, so bad data in one order
 * leaves that row partly filled instead of stopping the list. refresh replaces the list reference
 * and ignores null.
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
import com.solrazo.appjkkc.entity.order.YuyueOrder;
import com.solrazo.appjkkc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SeeSiteAdapter extends BaseAdapter {
	/**
	 * Never null after construction, because a null list becomes an empty one and refresh skips
	 * null.
	 */
	private List<YuyueOrder> orders;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read when a click happens, so it must be set through setViewListener before the action text
	 * is tapped.
	 */
	private OnTvActionClickListener tvActionListener;
	private OnTvYuyueClickListener tvYuyueListener;

	public SeeSiteAdapter(Context context, List<YuyueOrder> list) {
		if (list != null) {
			this.orders = list;
		} else {
			this.orders = new ArrayList<YuyueOrder>();
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置tv的监听事件
	 * 
	 * @param listener1
	 */
	public void setViewListener(OnTvActionClickListener listener1) {
		this.tvActionListener = listener1;
	}

	/**
	 * 设置tv的监听事件
	 * 
	 * @param listener1
	 *            为tvAction的点击事件
	 * @param listener2
	 */
	public void setViewListener(OnTvActionClickListener listener1,
			OnTvYuyueClickListener listener2) {
		this.tvActionListener = listener1;
		this.tvYuyueListener = listener2;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the order's hashCode rather than its position.
		return orders.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_yuyue_seesite,
					parent, false);
			holder.tvGongdiName = (TextView) convertView
					.findViewById(R.id.tv_gongdi_name);
			holder.tvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			holder.civHeardPortrait = (CircleImageView) convertView
					.findViewById(R.id.iv_head_portrait);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating);
			holder.ivJin = (ImageView) convertView.findViewById(R.id.iv_jin);
			holder.ivBao = (ImageView) convertView.findViewById(R.id.iv_bao);
			holder.ivCang = (ImageView) convertView.findViewById(R.id.iv_cang);
			holder.tvYuyueTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.tvAction = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.tvOrderStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tvYuyue = (TextView) convertView
					.findViewById(R.id.tv_seesite_yuyue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YuyueOrder order = orders.get(position);
		// Any exception while binding, such as a null appointment time reaching split, is caught
		// and printed. Fields set before the failure keep their new values.
		try {
			// Both texts are cleared first so a reused row does not show the previous order's time
			// or status when binding stops early.
			holder.tvOrderStatus.setText("");
			holder.tvYuyueTime.setText("");
			holder.tvGongdiName.setText(order.getDistinctname());
			holder.tvCompanyName.setText(order.getSuppName());
			if (order.getSuppEstimat() != null
					&& !"".equals(order.getSuppEstimat())) {
				// Null or an empty value gives a rating of 0.
				holder.ratingBar.setRating(order.getSuppEstimat());
			} else {
				holder.ratingBar.setRating(0);
			}
			// Keeps only the part before the first space, so a value holding a date and a time
			// separated by a space shows just the date.
			String timeStr = order.getAppointmentAmountTime().split(" ")[0];
			holder.tvYuyueTime.setText("预约时间：" + timeStr);
			// Status "0" or "10" replaces the date-only text with the full untrimmed time and sets
			// the pending label. Other statuses keep the date and an empty status. A null status
			// throws inside the try.
			switch (order.getAppPushStatus()) {
			case "0":
				holder.tvYuyueTime.setVisibility(View.VISIBLE);
				holder.tvYuyueTime.setText("" + order.getAppointmentAmountTime());
				holder.tvOrderStatus.setText("待应单");
				break;
			case "10":
				holder.tvYuyueTime.setVisibility(View.VISIBLE);
				holder.tvYuyueTime.setText("" + order.getAppointmentAmountTime());
				holder.tvOrderStatus.setText("待应单");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try, so the click listeners are attached even when binding failed.
		setListener(holder, position);
		return convertView;
	}

	private void setListener(ViewHolder holder, final int position) {
		holder.tvAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding is still used.
				tvActionListener.onClick(position);
			}
		});
		holder.tvYuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * A null list is ignored and sends no change notification.
	 */
	public void refresh(List<YuyueOrder> list) {
		if (list != null) {
			this.orders = list;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView tvGongdiName, tvCompanyName, tvAction, tvOrderStatus,
				tvYuyueTime, tvYuyue;
		RatingBar ratingBar;
		ImageView ivJin, ivBao, ivMessage, ivCang;
		CircleImageView civHeardPortrait;
	}

	/**
	 * Receives the adapter position of the row whose action text was tapped.
	 */
	public interface OnTvActionClickListener {
		/**
		 * 当tvAction被点击时触发
		 */
		void onClick(int position);
	}

	public interface OnTvYuyueClickListener {
		void onClick(int position);
	}
}
