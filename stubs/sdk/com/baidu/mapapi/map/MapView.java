/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * A plain View: it keeps its overlays, centre and zoom, paints a flat background with the
 * overlays' markers placed around the centre (a simple equirectangular projection, 256 px per
 * 360 degrees at zoom 0), and hands a tap to the overlays, topmost first. No tiles are drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int BACKGROUND = 0xFFEDEAE2;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private float zoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	void setMapCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			invalidate();
		}
	}

	void setZoomLevel(float level) {
		zoom = Math.max(3, Math.min(19, level));
		invalidate();
	}

	/** Redraws with the overlays' current data. */
	public void refresh() {
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
	}

	/** Pixels per degree at the current zoom. */
	private double scale() {
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	/** Screen position of a point: {x, y}. */
	float[] toPixels(GeoPoint p) {
		double s = scale();
		float x = (float) (getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * s);
		float y = (float) (getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * s);
		return new float[] { x, y };
	}

	GeoPoint fromPixels(float x, float y) {
		double s = scale();
		int lon = center.getLongitudeE6() + (int) ((x - getWidth() / 2.0) / s * 1E6);
		int lat = center.getLatitudeE6() - (int) ((y - getHeight() / 2.0) / s * 1E6);
		return new GeoPoint(lat, lon);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			if (overlay != null) {
				overlay.draw(canvas, this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
			List<Overlay> list = new ArrayList<Overlay>(overlays);
			for (int i = list.size() - 1; i >= 0; i--) {
				Overlay overlay = list.get(i);
				if (overlay != null && overlay.tap(event.getX(), event.getY(), this)) {
					return true;
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
