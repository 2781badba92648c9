package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.ShopingList;

import java.util.List;

/**
 * @ClassName ShopingListAdapter
 * @Description 购物清单列表：名称、价格、品牌说明、付款类型
 */
public class ShopingListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShopingList> mData;

	public ShopingListAdapter(Context context, List<ShopingList> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public ShopingList getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kk_item_shopinglist,
					parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_shopinglist);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_shopinglist);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc_shopinglist);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type_shopinglist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopingList item = mData.get(position);
		holder.tvName.setText(item.getName());
		holder.tvPrice.setText(item.getPrice());
		holder.tvDesc.setText(item.getDesc());
		holder.tvType.setText(item.getType());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvPrice;
		TextView tvDesc;
		TextView tvType;
	}
}
