/*
 * Lists appointment orders. Each row shows a community name, a supplier name, a notice marker and
 * a status label chosen from distype and, for distype "1", the appointment status. Tapping the
 * status label opens a screen chosen by the same two values, so the branches in getView and in the
 * click listener mirror each other. A change to one usually needs the same change in the other.
 * The two refresh overloads either edit the shared list in place or replace it.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.order.YuyueOrderList;
import com.solrazo.appjkkc.ui.activity.MyNecessaryActivity;
import com.solrazo.appjkkc.ui.activity.ProjectOrderActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity2;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference. refresh(data, isrefresh) clears and fills this same object, so the
	 * caller's list changes too.
	 */
	private List<YuyueOrderList> mData;

	public OrderListAdapter(Context ctx, List<YuyueOrderList> data) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public YuyueOrderList getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_item, parent,
					false);
			holder.tvCompany = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.tvJianli = (TextView) convertView
					.findViewById(R.id.tv_jianli);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvNotice = (TextView) convertView
					.findViewById(R.id.tv_notice);
			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YuyueOrderList order = getItem(position);
		// The null check matters because a switch on a null String throws NullPointerException. A
		// null distype, or one other than "1", "2" or "4", leaves the label as it was.
		if (order.getDistype() != null) {
			switch (order.getDistype()) {
			case "1": // 预约量房
				// Status is compared as "1".equals(...), which stays safe when the status is null.
				// "1" gives the first label, "100" or "0" the ended label, and any other value the
				// default label.
				if ("1".equals(order.getAppointmentStatus())) {
					holder.tvStatus.setText("未发布");
				} else if ("100".equals(order.getAppointmentStatus())
						|| "0".equals(order.getAppointmentStatus())) {
					holder.tvStatus.setText("已结束");
				} else {
					holder.tvStatus.setText("预约量房");
				}
				break;
			case "2":
				holder.tvStatus.setText("预约参观");
				break;
			case "4": // 进入工程
				holder.tvStatus.setText("工程进行");
				break;
			default:
				break;
			}
		}
		// A null or empty community name is replaced by placeholder text.
		String xiaoqu = order.getAppointmentCommunity();
		if (TextUtils.isEmpty(xiaoqu)) {
			xiaoqu = "小区名字未填写";
		}
		holder.tvName.setText(xiaoqu);
		String company = order.getSuppName();
		// A missing supplier name is replaced by placeholder text in the same way.
		if (TextUtils.isEmpty(company)) {
			company = "公司待定";
		}
		if (order.isHasNotice()) {
			holder.tvNotice.setVisibility(View.VISIBLE);
		} else {
			holder.tvNotice.setVisibility(View.GONE);
		}
		holder.tvCompany.setText(company);
		// A new listener is set on every bind, replacing the one from the row's previous item. It
		// captures this row's order.
		holder.tvStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (order.getDistype() != null) {
					Intent intent = new Intent();
					switch (order.getDistype()) {
					case "1": // 预约量房
						// Status "1" opens MyNecessaryActivity with distype 1. "100" or "0" opens
						// it with distype 2 plus the status. Anything else opens
						// SelecteCompanyActivity2 with item 1.
						if ("1".equals(order.getAppointmentStatus())) {
							intent.setClass(mContext,
									MyNecessaryActivity.class);
							intent.putExtra("distype", 1);
							intent.putExtra("id", order.getAppointmentId());
						} else if ("100".equals(order.getAppointmentStatus())
								|| "0".equals(order.getAppointmentStatus())) {
							intent.setClass(mContext,
									MyNecessaryActivity.class);
							intent.putExtra("id", order.getAppointmentId());
							intent.putExtra("distype", 2);
							intent.putExtra("status", order.getAppointmentStatus());
						} else {
							intent.setClass(mContext,
									SelecteCompanyActivity2.class);
							intent.putExtra("id", order.getAppointmentId());
							intent.putExtra("item", 1);
						}
						mContext.startActivity(intent);
						break;
					// This case passes distype as a String extra, while case "1" passes distype as
					// an int, so the receiving screen must read each with the matching type.
					case "2":
						intent.setClass(mContext,
								SelecteCompanyActivity2.class);
						intent.putExtra("id", order.getAppointmentId());
						intent.putExtra("item", 0);
						intent.putExtra("distype", order.getDistype());
						mContext.startActivity(intent);
						break;
					case "4": // 进入工程
						// Only the engineering id is passed to the project screen.
						intent.setClass(mContext,
								ProjectOrderActivity.class);
						intent.putExtra("engid", order.getEngid());
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}

			}
		});
		return convertView;
	}

	/**
	 * isrefresh true clears the list first. Otherwise the new rows are appended. data must be
	 * non-null, because addAll throws on null.
	 */
	public void refresh(List<YuyueOrderList> data, boolean isrefresh) {
		if (isrefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference instead of copying, so later changes the caller makes to data
	 * show up here.
	 */
	public void refresh(List<YuyueOrderList> data) {
		mData = data;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvCompany;
		TextView tvNotice;
		TextView tvJianli;
		TextView tvStatus;
	}
}
