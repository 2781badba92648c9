/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * Markers for the points of interest of a search result (those that have a position).
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private final List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(marker(activity), mapView);
	}

	private static ShapeDrawable marker(Activity activity) {
		int size = (int) (16 * activity.getResources().getDisplayMetrics().density);
		ShapeDrawable shape = new ShapeDrawable(new OvalShape());
		shape.getPaint().setColor(0xFFE8541E);
		shape.setIntrinsicWidth(size);
		shape.setIntrinsicHeight(size);
		return shape;
	}

	public void setData(ArrayList<MKPoiInfo> list) {
		removeAll();
		pois.clear();
		if (list == null) {
			return;
		}
		List<OverlayItem> found = new ArrayList<OverlayItem>();
		for (MKPoiInfo info : list) {
			if (info != null && info.pt != null) {
				pois.add(info);
				found.add(new OverlayItem(info.pt, info.uid, info.uid));
			}
		}
		addItem(found);
	}

	public MKPoiInfo getPoi(int index) {
		return index >= 0 && index < pois.size() ? pois.get(index) : null;
	}

	@Override
	protected boolean onTap(int index) {
		return true;
	}
}
