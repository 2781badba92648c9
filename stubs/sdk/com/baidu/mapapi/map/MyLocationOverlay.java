/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * Shows the device position set by setData as a blue dot.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public boolean enableCompass() {
		return true;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) {
			return;
		}
		float[] xy = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
		float density = mapView.getResources().getDisplayMetrics().density;
		paint.setColor(0x403385FF);
		canvas.drawCircle(xy[0], xy[1], 16 * density, paint);
		paint.setColor(0xFF3385FF);
		canvas.drawCircle(xy[0], xy[1], 6 * density, paint);
	}
}
