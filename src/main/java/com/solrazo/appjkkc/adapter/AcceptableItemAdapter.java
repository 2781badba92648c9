/*
 * Feeds an ExpandableListView with acceptance data. Each VAcceptanceDetail is a group showing its
 * title, and each VAcceptanceItem in its getItems() list is a child showing its name and status
 * name. Row views are inflated once and then reused through view holders kept as view tags. Group
 * and child ids are simply their positions.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.VAcceptanceDetail;
import com.solrazo.appjkkc.entity.VAcceptanceItem;

import java.util.List;

/**
 * 工地验收按单位分组的ExpandableListView的adapter
 * 
 */
public class AcceptableItemAdapter extends BaseExpandableListAdapter {
	Context context;
	// data
	List<VAcceptanceDetail> acceptanceDetails;
	LayoutInflater inflater;

	public AcceptableItemAdapter(Context context,
			List<VAcceptanceDetail> acceptanceDetails) {
		this.acceptanceDetails = acceptanceDetails;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, so the list view requests no rows.
		return acceptanceDetails != null ? acceptanceDetails.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child counts come straight from each detail's getItems(), so children line up index for
		// index with that list.
		return acceptanceDetails != null ? acceptanceDetails.get(groupPosition).getItems()
				.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return acceptanceDetails.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return acceptanceDetails.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids combined with position-based ids make the view treat the same position as the
		// same row after a data change.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Logs the group count at verbose level each time a group row is bound.
		Log.v("AcceptableItemAdapter",
				"groups ——> " + acceptanceDetails.size());

		FatherViewHolder fatherViewHolder = null;
		if (convertView == null) {
			fatherViewHolder = new FatherViewHolder();
			// Inflated with a null parent, so the inflater applies no layout params from the row's
			// root element.
			convertView = inflater.inflate(
					R.layout.item_acceptable_second_father, null, false);
			fatherViewHolder.acceptable_name = (TextView) convertView
					.findViewById(R.id.acceptable_name);
			// The holder is kept as the tag, so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(fatherViewHolder);
		} else {
			fatherViewHolder = (FatherViewHolder) convertView.getTag();
		}

		// set data to view
		fatherViewHolder.acceptable_name.setText(acceptanceDetails
				.get(groupPosition).getTitle());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The item is read before the view is chosen, so the same lookup serves both new and
		// recycled rows.
		VAcceptanceItem acceptanceItem = acceptanceDetails.get(groupPosition)
				.getItems().get(childPosition);
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_acceptable_second_child, null,
					false);
			childViewHolder.acceptable_name = (TextView) convertView
					.findViewById(R.id.acceptable_name);
			childViewHolder.acceptable_qualify = (TextView) convertView
					.findViewById(R.id.acceptable_qualify);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// set data to viewHolder
		childViewHolder.acceptable_name.setText(acceptanceItem.getName());
		// The status text is set on every bind, so a recycled row never shows the previous item's
		// status.
		childViewHolder.acceptable_qualify.setText(acceptanceItem.getStatusName());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class FatherViewHolder {
		TextView acceptable_name;
	}

	public class ChildViewHolder {
		TextView acceptable_name;
		TextView acceptable_qualify;
	}
}
