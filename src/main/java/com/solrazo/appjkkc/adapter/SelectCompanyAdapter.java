/*
 * Binds a list of string maps to rows that each show either a choose button or a check button,
 * picked by whether the row's "date" value is empty. getView inflates or reuses a row, wires
 * clicks to the OnSelectClickListener and reads the "choose" and "date" keys. updateDate writes a
 * date into one row's map and refreshes the list, which swaps that row from the choose button to
 * the check button.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

import java.util.List;
import java.util.Map;

public class SelectCompanyAdapter extends BaseAdapter{
	
	
	private Context mContext;
	private OnSelectClickListener mOnSelectListener;
	
	/**
	 * Row data; each map is read by the keys "choose" and "date". The three-argument constructor
	 * keeps the caller's list itself, so updateDate changes that same list.
	 */
	private List<Map<String, String>> mData;
	/**
	 * Callbacks raised by row clicks; onSel receives the adapter position of the row whose choose
	 * button was tapped.
	 */
	public interface OnSelectClickListener{
		public void onSel(int position);
		public void onCheckFangAn(String checkId);
	}
	/**
	 * Starts with an empty list and no listener, so getCount returns 0 until data is supplied
	 * another way.
	 */
	public SelectCompanyAdapter(Context context){
		mContext=context;
		mData=new java.util.ArrayList<Map<String, String>>();
	}
	
	public SelectCompanyAdapter(Context context,List<Map<String, String>> data,OnSelectClickListener onSelectListener){
		mContext=context;
		mData=data;
		mOnSelectListener=onSelectListener;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated only when the list has no recycled view; otherwise the holder
		// stored in its tag is reused.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kk_item_selectcompany, parent, false);
			holder.tvChoose=(TextView) convertView.findViewById(R.id.tv_choose_select_company);
			holder.tvHasYinDan=(TextView) convertView.findViewById(R.id.tv_yingda_status_sc);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time_sc);
			holder.tvCheckFangAn=(TextView) convertView.findViewById(R.id.tv_check_fanan);
			// Attached once per inflated row, because this callback does not depend on the row's
			// position.
			holder.tvCheckFangAn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mOnSelectListener.onCheckFangAn("1");
				}
			});
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			
		}
		// set on every bind so a recycled row reports its current position
		holder.tvChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnSelectListener.onSel(position);
			}
		});
		Map<String,String> item=getItem(position);
		// Only the exact string "1" shows the status label; any other value hides it.
		if(item.get("choose").equals("1")){
			holder.tvHasYinDan.setVisibility(View.VISIBLE);
			
		}else{
			holder.tvHasYinDan.setVisibility(View.GONE);
		}
		String time=item.get("date");
		
		// A null or empty date shows the choose button and hides the check button; for example, a
		// date of "2" shows the check button instead.
		if(TextUtils.isEmpty(time)){
			holder.tvCheckFangAn.setVisibility(View.GONE);
			holder.tvChoose.setVisibility(View.VISIBLE);
		}else{
			holder.tvCheckFangAn.setVisibility(View.VISIBLE);
			holder.tvChoose.setVisibility(View.GONE);

		}
		holder.tvTime.setText(time);
		return convertView;
	}
	
	static  class ViewHolder{
	 TextView tvChoose;
	 TextView tvHasYinDan;
	 TextView tvTime;
	 TextView tvCheckFangAn;
	}
	
	/**
	 * Puts the date into the map at the given position and redraws, which moves that row into the
	 * check-button state.
	 */
	public void updateDate(String date,int positon){
		Map<String, String> item = getItem(positon);
		item.put("date",date);
		mData.set(positon, item);
		notifyDataSetChanged();
	}
}
