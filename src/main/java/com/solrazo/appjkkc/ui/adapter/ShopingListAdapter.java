/*
 * Binds shopping list entries (name, price, description and payment type) as plain text into rows.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.ShopingList;
import com.solrazo.appjkkc.holder.BaseHolder;

import java.util.List;

/**
 * @ClassName ShopingListAdapter
 * @Description 购物清单列表：名称、价格、品牌说明、付款类型
 */
public class ShopingListAdapter extends CommonAdapter<ShopingList> {

	public ShopingListAdapter(Context context, List<ShopingList> data) {
		// The given list goes straight to the base adapter together with the row layout.
		super(context, data, R.layout.kk_item_shopinglist);
	}

	@Override
	public void convert(BaseHolder holder, ShopingList item) {
		((TextView) holder.getView(R.id.tv_name_shopinglist)).setText(item.getName());
		((TextView) holder.getView(R.id.tv_price_shopinglist)).setText(item.getPrice());
		((TextView) holder.getView(R.id.tv_desc_shopinglist)).setText(item.getDesc());
		((TextView) holder.getView(R.id.tv_type_shopinglist)).setText(item.getType());
	}
}
