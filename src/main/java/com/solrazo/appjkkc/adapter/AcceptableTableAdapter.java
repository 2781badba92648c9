/*
 * Drives a two-level list of acceptance sections. Each top-level VAcceptanceDetail is a group with
 * a title and an arrow showing whether it is expanded, and each of its child details becomes a row
 * holding a nested ListView. For a child row, a header item made from the child's title comes
 * first, followed by the child's items, and that list is handed to a NestAdapter. Tapping a nested
 * row below the header opens ReplaceRectificationReportActivity with the tapped item and an id,
 * but only when that item has a status name.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.VAcceptanceDetail;
import com.solrazo.appjkkc.entity.VAcceptanceItem;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.ReplaceRectificationReportActivity;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工地验收分单位分项的列表显示
 *
 */
public class AcceptableTableAdapter extends BaseExpandableListAdapter{
	Context context;
	//data
	List<VAcceptanceDetail> acceptanceDetails;
	LayoutInflater inflater;
	private List<String> mxIdList = new ArrayList<String>();
    String instanceId;
	public AcceptableTableAdapter(Context context,List<VAcceptanceDetail> acceptanceDetails,String instanceId) {
		this.acceptanceDetails = acceptanceDetails;
		this.context = context;
		inflater = LayoutInflater.from(context);
        this.instanceId = instanceId;
	}
	
	@Override
	public int getGroupCount() {
		// A null list gives zero groups.
		return acceptanceDetails ==null ? 0: acceptanceDetails.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children here come from getChildren(), not getItems(), so each child is itself a detail
		// with its own item list.
		return acceptanceDetails.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return acceptanceDetails.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return acceptanceDetails.get(groupPosition).getChildren().get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		FatherViewHolder fatherViewHolder = null;
		if (convertView == null) {
			fatherViewHolder = new FatherViewHolder();
			convertView = inflater.inflate(
					R.layout.item_acceptable_first_father, null, false);
			fatherViewHolder.acceptable_name = (TextView) convertView
					.findViewById(R.id.acceptable_name);
			fatherViewHolder.acceptable_arrow = (ImageView) convertView
					.findViewById(R.id.acceptable_arrow);
			convertView.setTag(fatherViewHolder);
		} else {
			fatherViewHolder = (FatherViewHolder) convertView.getTag();
		}
		
		//set data to viewHolder
		fatherViewHolder.acceptable_name.setText(acceptanceDetails.get(groupPosition).getTitle());
		// The arrow is set on every bind because a recycled group view may still show the other
		// state.
		setImageState(isExpanded, fatherViewHolder.acceptable_arrow);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.item_acceptable_first_child, null, false);
			childViewHolder.item_expandable = (ListView) convertView
					.findViewById(R.id.item_expandable);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

        final VAcceptanceDetail acceptanceDetail = acceptanceDetails.get(groupPosition).getChildren().get(childPosition);

        final List<VAcceptanceItem> acceptanceItems = new ArrayList<VAcceptanceItem>();

		// The extra first item carries only the child's title, so nested position 0 is a header
		// and position n maps to getItems().get(n - 1); for example, tapping position 3 reads item
		// index 2.
		VAcceptanceItem acceptanceItem = new VAcceptanceItem();
        acceptanceItem.setName(acceptanceDetail.getTitle());
		acceptanceItems.add(acceptanceItem);
		acceptanceItems.addAll(acceptanceDetail.getItems());

        // On every child bind, mxIdList is emptied and given one entry: the mxId of the item at
        // childPosition when that index is in range, or null otherwise. For example, childPosition
        // 2 with one item adds null.
        String mxId = childPosition < acceptanceDetail.getItems().size() ? acceptanceDetail.getItems().get(childPosition).getMxId() : null;
        mxIdList.clear();
        mxIdList.add(mxId);
		// A new NestAdapter is built on every bind, for recycled rows as well.
		NestAdapter adapter = new NestAdapter(context,acceptanceItems);
		childViewHolder.item_expandable.setAdapter(adapter);
		// This call comes after setAdapter because the height depends on the rows the new adapter
		// supplies.
		Tools.setListViewHeightBasedOnChildren(childViewHolder.item_expandable);//计算listview的高度
		childViewHolder.item_expandable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the title header, so taps on it are ignored.
                if (position > 0) {
                    String state = acceptanceItems.get(position).getStatusName();
                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException at runtime if the item is not
                    // Serializable.
                    bundle.putSerializable("item", (Serializable) acceptanceItems.get(position));
                    //跳转界面的条件是 状态不能为空
                    if (!TextUtils.isEmpty(state)) {
                        // The id is sent as a decimal string under "instanceId"; it comes from the
                        // tapped item, not from the adapter's instanceId field.
                        bundle.putString("instanceId",acceptanceDetail.getItems().get(position - 1) .getId() + "");//重新组装  position上面写了减一
                        Log.d("llj", "位置:" + (position -1));
                        context.startActivity(new Intent(context, ReplaceRectificationReportActivity.class).putExtras(bundle));
                    }
                }
            }
        });

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 设置展开和关闭的状态变化
	 */
	private void setImageState(boolean isExpanded ,ImageView imageView) {
		// The background is cleared before the arrow drawable for the current state is applied.
		imageView.setBackgroundResource(0);
		if (isExpanded) {
			imageView.setBackgroundResource(R.drawable.icon_arrow_down_full);
		}else {
			imageView.setBackgroundResource(R.drawable.icon_arrow_right);
		}
	}

	public class FatherViewHolder {
		TextView acceptable_name;
		ImageView acceptable_arrow;
	}

	public class ChildViewHolder {
		ListView item_expandable;
	}
}
