/*
 * Lists areas for a picker, where each row shows the area name and an arrow only when the area has
 * sub-areas. Rows are recycled with a ViewHolder stored in the row tag, so findViewById runs once
 * per inflated row. refresh swaps the whole list and redraws, and a null list in either the
 * constructor or refresh becomes an empty one.
 */
package com.solrazo.appjkkc.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.JKKArea;

/**
 * @ClassName SelectAreasAdapter
 * @Description 选择区域列表: 每行显示区域名, 有下级区域的行末显示箭头
 */
public class SelectAreasAdapter extends BaseAdapter {
	private final Context mContext;
	private List<JKKArea> mAreas;

	public SelectAreasAdapter(Context context, List<JKKArea> areas) {
		this.mContext = context;
		this.mAreas = areas == null ? new ArrayList<JKKArea>() : areas;
	}

	/**
	 * 换成新的一组区域(直接引用传入的列表)
	 */
	public void refresh(List<JKKArea> areas) {
		this.mAreas = areas == null ? new ArrayList<JKKArea>() : areas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAreas.size();
	}

	@Override
	public JKKArea getItem(int position) {
		return mAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_areas, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_areas);
			holder.arrow = convertView.findViewById(R.id.tv_areas_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JKKArea area = getItem(position);
		holder.name.setText(area.getRegionname());
		// A null sub-area list and an empty one both count as a leaf, so the arrow is hidden in
		// either case.
		boolean hasNext = area.getNextRegion() != null && area.getNextRegion().size() > 0;
		// Visibility is set on every bind because a recycled row keeps its last state; GONE takes
		// the arrow out of the layout rather than only hiding it.
		holder.arrow.setVisibility(hasNext ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		View arrow;
	}
}
