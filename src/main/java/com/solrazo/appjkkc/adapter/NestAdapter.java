/*
 * Lists acceptance items using one row layout in two styles. Position 0 is a title row that shows
 * the first item's name. Every later position shows a name, an arrow and a status whose colour
 * comes from the status text. selectColor compares that text with localized string resources, so
 * the colour follows the app's current language.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.VAcceptanceItem;

import java.util.List;

public class NestAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is kept by reference. getCount reads its size directly, so the list must
	 * be set.
	 */
	private List<VAcceptanceItem> acceptanceItems;
	private LayoutInflater inflater;
	private Context context;
	
	public NestAdapter(Context context, List<VAcceptanceItem> acceptanceItems){
		this.acceptanceItems = acceptanceItems;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return acceptanceItems.size();
	}

	@Override
	public Object getItem(int position) {
		return acceptanceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with a null root, so the root params are not taken from a parent.
			convertView = inflater.inflate(R.layout.item_acceptable_second_child, null, false);
			viewHolder.acceptable_arrow = (ImageView)convertView.findViewById(R.id.acceptable_arrow);
			viewHolder.acceptable_name = (TextView)convertView.findViewById(R.id.acceptable_name);
			viewHolder.acceptable_qualify = (TextView)convertView.findViewById(R.id.acceptable_qualify);
			viewHolder.acceptable_title = (TextView)convertView.findViewById(R.id.acceptable_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all four visibilities because one reused view can serve the title row
		// and a detail row in turn.
		if(position == 0){
			viewHolder.acceptable_arrow.setVisibility(View.GONE);
			viewHolder.acceptable_name.setVisibility(View.GONE);
			viewHolder.acceptable_qualify.setVisibility(View.GONE);
			viewHolder.acceptable_title.setVisibility(View.VISIBLE);
			// Position is 0 here, so this is the same item as acceptanceItems.get(position).
			viewHolder.acceptable_title.setText(acceptanceItems.get(0).getName());
		}else{
			viewHolder.acceptable_arrow.setVisibility(View.VISIBLE);
			viewHolder.acceptable_name.setVisibility(View.VISIBLE);
			viewHolder.acceptable_qualify.setVisibility(View.VISIBLE);
			viewHolder.acceptable_title.setVisibility(View.GONE);
			viewHolder.acceptable_name.setText(acceptanceItems.get(position).getName());
			// For example, a status equal to the qualified string is shown in green, and the
			// not-qualified string in red.
			setTextAndColor(viewHolder.acceptable_qualify, acceptanceItems.get(position).getStatusName());
		}
		return convertView;
	}
	
    /**
     * A null or empty status sets empty text, so a reused row does not keep an old status.
     */
    private void setTextAndColor(TextView view,String str){
    	
    	if(!TextUtils.isEmpty(str)){
    		view.setText(str);
    		view.setTextColor(selectColor(str));
    	}else {
			view.setText("");
		}
    }
    
    /**
     * Matches status text against localized string resources, so the match follows the app's
     * current language. Qualified, rectified-qualified and no-such-item give green. Rectify and
     * not-qualified give red. Anything else returns black, so the text stays readable.
     */
    private int selectColor(String item){
    	
    	if(!TextUtils.isEmpty(item)){
    		//合格
	       	if(item.equals(context.getString(R.string.supervisor_report_qualified))
	       	  	 || item.equals(context.getString(R.string.supervisor_report_rectify_qualified))
	       	  	 || item.equals(context.getString(R.string.supervisor_report_no_this_item))){
	       		return context.getResources().getColor(R.color.font_green_true);
	       	 //不合格
	     	}else if(item.equals(context.getString(R.string.supervisor_report_rectify))
	     	   	 || item.equals(context.getString(R.string.supervisor_report_not_qualified))){
	     		return context.getResources().getColor(R.color.font_red);
	     	}
    	}
    	return Color.BLACK;
    }

	/**
	 * Caches the row's four child views and is stored as the row view's tag.
	 */
	public class ViewHolder{
		ImageView acceptable_arrow;
		TextView acceptable_name;
		TextView acceptable_qualify;
		TextView acceptable_title;
	}
}
