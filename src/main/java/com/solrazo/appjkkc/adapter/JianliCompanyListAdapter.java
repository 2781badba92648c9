/*
 * Binds a list of JianliCompany entries to rows that show a head image, name, rating, order count,
 * an availability label and a checkbox. The adapter does not keep the selection itself. Checked
 * state is read from selectIndexs, a list of row positions stored as strings. A checkbox click
 * only reports the position to the listener. The box toggles on screen, but the next bind resets
 * it from selectIndexs, so the listener must update that list and call refresh.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.JianliCompany;

import java.util.ArrayList;
import java.util.List;

public class JianliCompanyListAdapter extends BaseAdapter {
	private List<JianliCompany> orderList;
	private LayoutInflater inflater;
	private Context context;
	private OnCheckBoxSlectListener cbListener;
	/**
	 * Positions are held as decimal strings, e.g. row 3 is "3", matching the ""+position keys
	 * built in getView and passed to onSelect.
	 */
	private List<String> selectIndexs;// 已勾选的位置
	private int maxNum,selectedNum;
	

	/**
	 * Null orders or indexs become empty lists, so getCount and contains work on an empty adapter.
	 * Non-null lists are kept by reference, so caller changes to them appear on the next redraw.
	 */
	public JianliCompanyListAdapter(Context context, List<JianliCompany> orders, List<String> indexs,int max,int selected) {
		super();
		if (orders != null) {
			this.orderList = orders;
		} else {
			this.orderList = new ArrayList<JianliCompany>();
		}
		if(indexs==null){
			this.selectIndexs = new ArrayList<String>();
		}else{
			this.selectIndexs = indexs;
		}
		this.maxNum = max;
		this.selectedNum = selected;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Must be set before any checkbox is clicked, because the click handler calls it directly.
	 */
	public void setCbListener(OnCheckBoxSlectListener cbListener) {
		this.cbListener = cbListener;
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
		// The id comes from the entry's hashCode rather than its position.
		return orderList.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their child views cached in a ViewHolder tag, then reused for
		// later positions.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_jianli_company, null);
			holder.circleIv = (ImageView) convertView.findViewById(R.id.iv_jianli_head_portrait);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_jianli_name);
			holder.mRatePingfen = (RatingBar) convertView.findViewById(R.id.rating);
			holder.mTvYingdan = (TextView) convertView.findViewById(R.id.tv_jianli_yingdan_count);
			holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_jianli_status);
			holder.mCbStatus = (CheckBox) convertView.findViewById(R.id.cb_jianli_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final JianliCompany order = orderList.get(position);
		holder.mTvName.setText(order.getSname());
		if(!TextUtils.isEmpty(order.getHeadurl())){
			JKKApplication.getInstance().imageLoader.displayImage(order.getHeadurl(),
					holder.circleIv, JKKApplication.getInstance().mOption);
		}
		
		// The score is a string parsed as a float, e.g. "4.5" gives 4.5 stars. Null gives 0.
		if(order.getPingfen()!=null){
			holder.mRatePingfen.setRating(Float.parseFloat(order.getPingfen()));
		}else{
			holder.mRatePingfen.setRating(0);
		}
		holder.mTvYingdan.setText("接单："+order.getYingdan());
		
		// Only "1" enables the checkbox and shows the label in green. "0", null or any other value
		// shows the full label in red and disables the box.
		if("1".equals(order.getAvailable())){
			holder.mTvStatus.setText("可预约");
			holder.mCbStatus.setEnabled(true);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.green));
		}else if("0".equals(order.getAvailable())){
			holder.mTvStatus.setText("排期满");
			holder.mCbStatus.setEnabled(false);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			holder.mTvStatus.setText("排期满");
			holder.mCbStatus.setEnabled(false);
			holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.red));
		}
		// Checked state is set on every bind because a recycled row still carries the check of the
		// position it showed before.
		if(selectIndexs.contains(""+position)){
			holder.mCbStatus.setChecked(true);
		}else{
			holder.mCbStatus.setChecked(false);
		}
		// The listener is replaced on each bind so the captured position matches the row now
		// shown.
		holder.mCbStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cbListener.onSelect(""+position);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView circleIv;// 头像
		TextView mTvName, mTvYingdan,mTvStatus;
		RatingBar mRatePingfen;// 评分
		CheckBox mCbStatus;
	}

	/**
	 * Unlike the constructor, this assigns the lists as given. Both must be non-null because
	 * getCount and getView use them directly.
	 */
	public void refresh(List<JianliCompany> list,List<String> indexs,int max,int selected){
		orderList = list;
		selectIndexs = indexs;
		maxNum = max;
		selectedNum = selected;
		notifyDataSetChanged();
	}

	public interface OnCheckBoxSlectListener{
		void onSelect(String index);
	}
}
