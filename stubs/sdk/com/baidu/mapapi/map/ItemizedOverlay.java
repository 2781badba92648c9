/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * A set of markers drawn with one marker drawable, its bottom centre on each item's point.
 * A tap on a marker calls onTap(index), index counting within this overlay; a tap elsewhere
 * calls onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.marker = defaultMarker;
	}

	public void addItem(List<Item> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void removeAll() {
		items.clear();
	}

	/** The item at index, or null when there is none. */
	public Item getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	private Rect bounds(Item item, MapView mapView) {
		float[] xy = mapView.toPixels(item.getPoint());
		float density = mapView.getResources().getDisplayMetrics().density;
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : (int) (24 * density);
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : (int) (32 * density);
		int left = (int) xy[0] - w / 2;
		int top = (int) xy[1] - h;
		return new Rect(left, top, left + w, top + h);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (marker == null) {
			return;
		}
		for (Item item : items) {
			if (item.getPoint() != null) {
				marker.setBounds(bounds(item, mapView));
				marker.draw(canvas);
			}
		}
	}

	@Override
	boolean tap(float x, float y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			if (item.getPoint() != null && bounds(item, mapView).contains((int) x, (int) y)) {
				return onTap(i);
			}
		}
		return onTap(mapView.fromPixels(x, y), mapView);
	}
}
