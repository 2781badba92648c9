/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * Something MapView keeps in getOverlays(), draws in list order and offers taps to (last first).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this overlay on the map. */
	abstract void draw(Canvas canvas, MapView mapView);

	/** A tap at screen position (x, y); true when this overlay took it. */
	boolean tap(float x, float y, MapView mapView) {
		return false;
	}
}
