/*
 * Binds filter option strings into grid cells and highlights the cell whose position equals
 * mSelectPosition by marking it selected and coloring it orange.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.holder.BaseHolder;

/**
 * @ClassName FilterGridViewAdapter
 * @Description 筛选弹框里的选项表格，选中的一项高亮
 */
public class FilterGridViewAdapter extends CommonAdapter<String> {
	/**
	 * Defaults to 0, so the first option is highlighted until another position is set; a position
	 * outside the list highlights nothing.
	 */
	private int mSelectPosition = 0;

	public FilterGridViewAdapter(Context context) {
		super(context, null, R.layout.item_filter_gridview);
	}

	public void add(String item) {
		mDatas.add(item);
		notifyDataSetChanged();
	}

	public void setSelectPosition(int position) {
		// Redrawing all cells clears the old highlight and draws the new one in a single pass.
		mSelectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseHolder holder, String item) {
		TextView tvFilter = holder.getView(R.id.tv_filter);
		tvFilter.setText(item);
		// The highlight is chosen by position, not by text, so two identical option strings are
		// told apart.
		boolean selected = holder.getPosition() == mSelectPosition;
		tvFilter.setSelected(selected);
		// Both states set a color, so a cell that drew the highlighted item is reset when it later
		// shows an unselected one.
		tvFilter.setTextColor(mContext.getResources().getColor(
				selected ? R.color.theme_orange : R.color.font_black));
	}
}
