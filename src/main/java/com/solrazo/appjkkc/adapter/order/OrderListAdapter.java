/*
 * Lists appointment orders with community name, company name and an action label chosen from
 * distype and appointmentStatus. Clicking the label starts one of three activities, with extras
 * chosen by the same two fields in the same branch order. The label shown and the screen opened
 * therefore change together. One refresh clears or appends into the held list, the other swaps the
 * list reference.
 */
package com.solrazo.appjkkc.adapter.order;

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
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MyNecessaryActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity2;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<YuyueOrderList> mData;

	/**
	 * The list is kept by reference without a null check. It must be non-null because getCount
	 * calls size on it.
	 */
	public OrderListAdapter(Context ctx, List<YuyueOrderList> data) {
		super();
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
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_item, parent, false);
			holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tvJianli = (TextView) convertView.findViewById(R.id.tv_jianli);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YuyueOrderList order = getItem(position);
		//右侧不同的功能键
		 holder.tvStatus.setText("");
		 // Switching on a null String throws NullPointerException, hence the guard.
		 if(order.getDistype()!=null){
			 switch (order.getDistype()) {
			 	case "1":
			 		// For distype "1": status "1" gives the unpublished label, and "100" or "0"
			 		// gives ended. Any other status, null included, gives the book-measurement
			 		// label.
			 		if ("1".equals(order.getAppointmentStatus())) {
			 			holder.tvStatus.setText("未发布");
			 		}else if("100".equals(order.getAppointmentStatus())|| "0".equals(order.getAppointmentStatus())){
					 	//订单结束了
			 			holder.tvStatus.setText("已结束");
			 		} else{
			 			holder.tvStatus.setText("预约量房");
			 		}
				break;
				 case "2":
					 holder.tvStatus.setText("预约参观");
					 break;
				 case "4"://工程进行
					 holder.tvStatus.setText("工程进行");
					 break;
				default:
					break;
			}
		 }
		 // A null or empty community or company name falls back to a placeholder text.
		 String xiaoqu = order.getAppointmentCommunity();
		 if(TextUtils.isEmpty(xiaoqu)){
			 xiaoqu = "小区名字未填写";
		 }
		 //小区名字
		 holder.tvName.setText(xiaoqu);
		 String company = order.getSuppName();
		 if(TextUtils.isEmpty(company)){
			 company = "公司待定";
		 }
		 holder.tvCompany.setText(company);
		 holder.tvStatus.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 if(order.getDistype()!=null){
					 Intent i = new Intent();
					 switch (order.getDistype()) {
					 case "1":
						 // Example: distype "1" with status "1" opens MyNecessaryActivity with
						 // distype 1, and status "100" opens it with distype 2. Any other status
						 // opens SelecteCompanyActivity2 with item 1.
						 if ("1".equals(order.getAppointmentStatus())) {
							 i.setClass(mContext, MyNecessaryActivity.class);
							 i.putExtra("distype", 1);//设置页面
							 i.putExtra("id", order.getAppointmentId());
							 mContext.startActivity(i);
					 		}else if("100".equals(order.getAppointmentStatus())|| "0".equals(order.getAppointmentStatus())){
							 	//订单结束了
							 i.setClass(mContext, MyNecessaryActivity.class);
							 i.putExtra("id", order.getAppointmentId());
							 i.putExtra("distype", 2);//设置页面
							 mContext.startActivity(i);
					 		} else{
					 			// 去选择商家页面,选择商家
								 i.setClass(mContext, SelecteCompanyActivity2.class);
							 	i.putExtra("id", order.getAppointmentId());
							 	i.putExtra("item", 1);
							 	mContext.startActivity(i);
					 		}
						 break;
					 case "2":
						 // 去选择商家页面,选择商家
						 i.setClass(mContext, SelecteCompanyActivity2.class);
						 i.putExtra("id", order.getAppointmentId());
						 i.putExtra("item", 0);
						 // Here distype goes in as the String "2", while the case-1 branches put
						 // int extras. The receiving screen must read it as a string.
						 i.putExtra("distype", order.getDistype());//传预约类型
						 mContext.startActivity(i);
						 break;
					 case "4":
						// 工程进行中,去查看进度
						 i.setClass(mContext, MainActivity.class);
						 i.putExtra("index", 1);
						 i.putExtra("engid", order.getEngid());
						 i.putExtra("to", "jkb");
						 mContext.startActivity(i);
					 	break;
					 }
				 }
			 }
		 });
		 return convertView;
	}
	
	 /**
	  * With isrefresh true the held list is cleared and then filled, e.g. 10 held plus 5 new gives
	  * 5. With false it gives 15. The change is made in place on the list passed in, which must be
	  * mutable.
	  */
	 public void refresh(List<YuyueOrderList> data,boolean isrefresh){
		 if(isrefresh){
			 mData.clear();
		 }
		 mData.addAll(data);
		 notifyDataSetChanged();
	 }
	 
	 /**
	  * Replaces the reference, so a later append refresh modifies this new list instead.
	  */
	 public void refresh(List<YuyueOrderList> data){
		 mData = data;
		 notifyDataSetChanged();
	 }

	static class ViewHolder {
		TextView tvCompany;
		TextView tvJianli;
		TextView tvName;
		TextView tvStatus;
	}
}
