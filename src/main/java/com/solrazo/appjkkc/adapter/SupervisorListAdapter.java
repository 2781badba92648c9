/*
 * Supplies the rows of a supervisor list, each showing a name, an avatar, an order count, a star
 * rating and a checkbox whose state depends on availability. A row counts as selected when its
 * position, as a decimal string, appears in selectIndexs. Tapping a checkbox only passes that
 * string to the OnCheckBoxSlectListener and does not change selectIndexs. The caller changes the
 * selection and then calls refresh to swap in new lists and rebind the rows.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.SupervisorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 监理列表
 *
 */
public class SupervisorListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<SupervisorBean> orderList;
	/**
	 * Selected row positions kept as strings, e.g. "0" and "3"; getView matches them with
	 * contains(""+position).
	 */
	private List<String> selectIndexs;
	private Context context;
	private int maxNum;
	private int selectedNum;
	private OnCheckBoxSlectListener cbListener;

	public interface OnCheckBoxSlectListener {
		void onSelect(String selectIndex);
	}

	/**
	 * A null orders list or null index list is replaced with an empty list, so getView can read
	 * both without null checks.
	 */
	public SupervisorListAdapter(Context context,
			List<SupervisorBean> orders, List<String> indexs, int max,
			int selectNum) {
		if (orders != null) {
			this.orderList = orders;
		} else {
			this.orderList = new ArrayList<SupervisorBean>();
		}
		if (indexs == null) {
			this.selectIndexs = new ArrayList<String>();
		} else {
			this.selectIndexs = indexs;
		}
		this.maxNum = max;
		this.selectedNum = selectNum;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setCbListener(OnCheckBoxSlectListener listener) {
		this.cbListener = listener;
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
		// Uses the bean's hashCode rather than the position, so the id follows whatever hashCode
		// the bean defines.
		return orderList.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_listview_supervisor, null);
			holder.circleIv = (ImageView) convertView
					.findViewById(R.id.iv_jianli_head_portrait);
			holder.mTvName = (TextView) convertView
					.findViewById(R.id.tv_jianli_name);
			holder.mTvYingdan = (TextView) convertView
					.findViewById(R.id.tv_jianli_yingdan_count);
			holder.mTvStatus = (TextView) convertView
					.findViewById(R.id.tv_jianli_status);
			holder.mCbStatus = (CheckBox) convertView
					.findViewById(R.id.cb_jianli_status);
			holder.iv01 = (ImageView) convertView
					.findViewById(R.id.iv_star_01);
			holder.iv02 = (ImageView) convertView
					.findViewById(R.id.iv_star_02);
			holder.iv03 = (ImageView) convertView
					.findViewById(R.id.iv_star_03);
			holder.iv04 = (ImageView) convertView
					.findViewById(R.id.iv_star_04);
			holder.iv05 = (ImageView) convertView
					.findViewById(R.id.iv_star_05);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SupervisorBean order = orderList.get(position);
		holder.mTvName.setText(order.getSname());
		// The image loader runs only for a non-empty URL; with an empty URL the image view is left
		// as the previous bind set it.
		if (!TextUtils.isEmpty(order.getHeadurl())) {
			JKKApplication.getInstance().imageLoader.displayImage(
					order.getHeadurl(),holder.circleIv,JKKApplication.getInstance().mOption);
		}
		setGradeView(holder, order.getPingfen());
		holder.mTvYingdan.setText("接单："+order.getYingdan());
		// Only "1" makes the supervisor bookable and enables the checkbox; "0" and every other
		// value, including null, show the fully booked text in red with the checkbox disabled.
		if ("1".equals(order.getAvailable())) {
			holder.mTvStatus.setText("可预约");
			holder.mCbStatus.setEnabled(true);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.green));
		} else if ("0".equals(order.getAvailable())) {
			holder.mTvStatus.setText("排期满");
			holder.mCbStatus.setEnabled(false);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.mTvStatus.setText("排期满");
			holder.mCbStatus.setEnabled(false);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.red));
		}
		// The checked state is reset on every bind, so a recycled row never keeps a tick from the
		// row it showed before.
		if (selectIndexs.contains("" + position)) {
			holder.mCbStatus.setChecked(true);
		} else {
			holder.mCbStatus.setChecked(false);
		}
		// A click only reports the position string. The tick survives the next rebind only if the
		// listener adds it to selectIndexs and calls refresh.
		holder.mCbStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cbListener.onSelect(""+position);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView circleIv;
		TextView mTvName, mTvYingdan, mTvStatus;
		ImageView iv01, iv02, iv03, iv04, iv05;
		CheckBox mCbStatus;
	}
	
	/**
	 * Replaces all four values by reference and calls notifyDataSetChanged, so every visible row
	 * rebinds from the new lists.
	 */
	public void refresh(List<SupervisorBean> list,List<String> selectIndexs,int max,int selectNum){
		this.orderList=list;
		this.selectIndexs=selectIndexs;
		this.maxNum=max;
		this.selectedNum=selectNum;
		notifyDataSetChanged();
	}
	
	/**
	 * Maps a grade to five star images. An exact whole number n fills n stars, and a value
	 * strictly between n and n+1 fills n stars and half-fills star n+1. For example, 3.5 gives
	 * three orange stars, a half star and one empty star, and 4.0 gives four orange stars and one
	 * empty star.
	 */
	private void setGradeView(ViewHolder holder, Float grade) {
		// Compares the grade by exact float equality, so 2.0 counts as two full stars while 2.0001
		// falls into the half-star branch for the third star.
		if (grade == 0.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade > 0.0f && grade < 1.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange_half);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade == 1.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade > 1.0f && grade < 2.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange_half);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade == 2.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade > 2.0f && grade < 3.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange_half);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade == 3.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade > 3.0f && grade < 4.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_orange_half);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade == 4.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
		} else if (grade > 4.0f && grade < 5.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_orange_half);
		} else if (grade == 5.0f) {
			holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
			holder.iv05.setBackgroundResource(R.drawable.ic_star_orange);
		}
	}

}
