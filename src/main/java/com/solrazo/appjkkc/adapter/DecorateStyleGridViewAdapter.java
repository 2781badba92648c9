/*
 * Backs a grid of decoration-style checkboxes whose checked state comes from a list of selected
 * style ids. Taps are not toggled locally: each click reports the style's id and name to a
 * CBClickListener. The owner is expected to update its selection and call refreshAdapter, which
 * swaps in the new lists and redraws every cell from them.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.DecorateStyle;

import java.util.ArrayList;
import java.util.List;

public class DecorateStyleGridViewAdapter extends BaseAdapter {

	private List<DecorateStyle> styleList;
	/**
	 * Holds style ids, not positions despite the name, and is matched against DecorateStyle.getId
	 * in getView.
	 */
	private List<String> selectPositionList;
	private LayoutInflater inflater;
	private CBClickListener listener;
	private Context context;
	
	public DecorateStyleGridViewAdapter() {
		super();
	}
	
	/**
	 * Null lists become empty ones. The listener is stored as given and is invoked on every
	 * checkbox click.
	 */
	public DecorateStyleGridViewAdapter(Context context,List<DecorateStyle> styles, List<String> selectPosList, CBClickListener listener) {
		super();
		if(styles == null) {
			this.styleList = new ArrayList<DecorateStyle>();
		} else {
			this.styleList = styles;
		}
		if(selectPosList == null) {
			this.selectPositionList = new ArrayList<String>();
		} else {
			this.selectPositionList = selectPosList;
		}
		this.listener = listener;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	

	@Override
	public int getCount() {
		return styleList.size();
	}

	@Override
	public Object getItem(int position) {
		return styleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's hashCode is used as the id, so equal style objects get the same id.
		return styleList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_decorate_style, null);
			holder = new ViewHolder();
			holder.cbItem = (CheckBox) convertView.findViewById(R.id.cb_style);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DecorateStyle decorateStyle = styleList.get(position);
		holder.cbItem.setText(decorateStyle.getCateName());
		// The checked state is set explicitly either way, because a recycled cell could otherwise
		// keep the previous style's check mark.
		if(selectPositionList.contains(decorateStyle.getId())) {
			holder.cbItem.setChecked(true);
		} else {
			holder.cbItem.setChecked(false);
		}
		
		// The click listener is replaced on every bind so that it captures the style now shown in
		// this cell, not the one bound when the cell was first created.
		holder.cbItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox's own toggle still happens, but the listener only receives the id
				// and name. The owner must refresh with an updated id list to keep the display in
				// sync.
				listener.onClick(decorateStyle.getId(),decorateStyle.getCateName());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Both lists are replaced by the caller's references, not copied. Any later change the caller
	 * makes to them shows up on the next redraw.
	 */
	public void refreshAdapter(List<DecorateStyle> styles, List<String> selectPosList) {
		selectPositionList = selectPosList;
		styleList = styles;
		notifyDataSetChanged();
	}

	class ViewHolder {
		CheckBox cbItem;
	}
	
	public static interface CBClickListener {
		public void onClick(String id,String name);
	}
}
