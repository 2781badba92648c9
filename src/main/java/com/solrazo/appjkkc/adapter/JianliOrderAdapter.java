/*
 * Shows supervisor order rows with name, rating, order number, head image and status label, plus a
 * select button whose colours depend on the status code. judgeHasSelectJianli scans the whole list
 * in the constructor and in refresh to set hasSelectJianli. A select click is acted on only when
 * the row's status is 10. It shows a toast if a chosen supervisor was found, otherwise it passes
 * the position to the OnTvClickListener.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.order.JianliOrder;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JianliOrderAdapter extends BaseAdapter {
	private List<JianliOrder> orderList;
	private LayoutInflater inflater;
	private Context context;
	private OnTvClickListener listener;
	/**
	 * False until a list holding a chosen supervisor is scanned by the constructor or a refresh.
	 */
	private boolean hasSelectJianli;

	/**
	 * A null list becomes an empty one before the scan, so judgeHasSelectJianli never sees null.
	 */
	public JianliOrderAdapter(Context context, List<JianliOrder> orders) {
		super();
		if (orders != null) {
			this.orderList = orders;
		} else {
			this.orderList = new ArrayList<JianliOrder>();
		}
		judgeHasSelectJianli(this.orderList);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setTvClickListener(OnTvClickListener listener){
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
		// The id is taken from the order's hashCode, not its position.
		return orderList.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_myorder_jianli, null);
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
		final JianliOrder order = orderList.get(position);
		holder.mTvName.setText(order.getSpname());
		// getLevelFlag must return a numeric string here, e.g. "3" gives 3 stars. Float.parseFloat
		// throws on null or non-numeric text.
		holder.mRatePingfen.setRating(Float.parseFloat(order.getLevelFlag()));
		holder.mTvYingdan.setText(order.getOrderNo());
		holder.mTvName.setText(order.getSpname());
		//获取头像
		if(order.getHeadimg()!=null&&!"".equals(order.getHeadimg())){
			JKKApplication.getInstance().imageLoader.displayImage(order.getHeadimg(),
					holder.mIv, JKKApplication.getInstance().mOption);
		}
		// Status codes: 0 awaiting response, 10 responded, 11 cancelled, 20 chosen. Only 10 paints
		// the select button white on blue as the active state. The others use grey text on the
		// body colour.
		switch (order.getStatus()) {
		case 0://待应单
			holder.mTvStatus.setText("待应单");
			holder.mTvSelect.setTextColor(context.getResources().getColor(R.color.default_light_grey_color));
			holder.mTvSelect.setBackgroundColor(context.getResources().getColor(R.color.body_color));
			break;
		case 10://已应单
			holder.mTvStatus.setText("已应单");
			holder.mTvSelect.setTextColor(context.getResources().getColor(R.color.white));
			holder.mTvSelect.setBackgroundColor(context.getResources().getColor(R.color.blue));
			break;
		case 11://已取消
			holder.mTvStatus.setText("已取消");
			holder.mTvSelect.setTextColor(context.getResources().getColor(R.color.default_light_grey_color));
			holder.mTvSelect.setBackgroundColor(context.getResources().getColor(R.color.body_color));
			break;
		case 20://已选定
			holder.mTvStatus.setText("已选定");
			holder.mTvSelect.setTextColor(context.getResources().getColor(R.color.default_light_grey_color));
			holder.mTvSelect.setBackgroundColor(context.getResources().getColor(R.color.body_color));
			break;
		default:
			break;
		}
		// The status is read when the click happens, from the order captured at bind time.
		holder.mTvSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (order.getStatus()) {
				case 10:
					Log.d("TAG", "====="+"has===="+hasSelectJianli);
					
					// The flag reflects the list last scanned by the constructor or refresh, not
					// any later change to an order's status.
					if(hasSelectJianli){
						ToastUtil.showToast(context, "只能选定一个监理哦");
					}else{
						// The listener is called directly, so setTvClickListener must be called
						// before a status-10 row can be clicked.
						listener.onTvClick(position);
					}
					break;

				default:
					break;
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView mIv,mIvCang;
		TextView mTvName, mTvYingdan,mTvStatus,mTvSelect;
		RatingBar mRatePingfen;
	}

	public void refresh(List<JianliOrder> list){
		// Runs on the new list before it replaces the old one. The list must be non-null because
		// the loop calls size on it.
		judgeHasSelectJianli(list);
		orderList = list;
		notifyDataSetChanged();
	}
	
	private void judgeHasSelectJianli(List<JianliOrder> list){
		for (int i = 0; i < list.size(); i++) {
			Log.d("TAG", "====="+"status===="+list.get(i).getStatus());
			// The int status is turned into a string and compared with "20". For statuses [0, 10,
			// 20] the flag is set on the third element. The loop does not stop at a match.
			if("20".equals(String.valueOf(list.get(i).getStatus()))){
				hasSelectJianli = true;
			}
		}
	}
	
	public interface OnTvClickListener{
		void onTvClick(int position);
	}
}
