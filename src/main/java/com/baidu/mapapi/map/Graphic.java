/*
 * Wraps a Geometry and a Symbol as a map overlay item and writes them into Bundles. The
 * constructor picks one helper from the geometry's kind (dot, circle, polyline, polygon or arc),
 * stores it in a_3, and forwards Graphic's own a and b calls to it. The helpers form a chain: d
 * writes the color and type tag, c adds a radius, b adds width, fill and stroke on top of c, and f
 * adds a width and the point arrays. e and Graphic.a reuse f with their own type tag.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.base.n;

import java.util.List;

public class Graphic extends n {

	private Geometry b;

	private Symbol c;

	d a_3;

	public Graphic(Geometry geometry, Symbol symbol) {
		super();
		// A null for either argument throws before any field or helper is set.
		if (geometry == null || symbol == null) {
			throw new IllegalArgumentException(
					"geometry and symbol can not be null");
		}
		this.b = geometry;
		this.c = symbol;
		switch (geometry.a_3) {
		case dot:
			// Dot and circle use only the first point of the geometry's list, while polyline,
			// polygon and arc pass the whole list.
			a_3 = new c(symbol.c, geometry.c,
					geometry.b.get(0));
			break;
		case circle:
			// Arguments map to b(color, radius, width, fill, stroke, point): symbol.b is the line
			// width, symbol.d the fill value and symbol.a the stroke.
			a_3 = new b(symbol.c, geometry.c,
					symbol.b, symbol.d, symbol.a,
					geometry.b.get(0));
			break;
		case polyline:
			a_3 = new f(symbol.c, symbol.b,
					geometry.b);
			break;
		case polygon:
			a_3 = new e(symbol.c, geometry.b,
					symbol.a);
			break;
		case arc:
			a_3 = new Graphic.a(symbol.c, symbol.b,
					geometry.b);
			break;
		default:
			break;
		}
	}

	@Override
	protected Bundle a(Bundle bundle) {
		return a_3.a(bundle);
	}

	@Override
	protected Bundle b(Bundle bundle) {
		return a_3.b(bundle);
	}

	public Geometry getGeometry() {
		return b;
	}

	/**
	 * 获取graphic的id
	 */
	public long getID() {
		// The helper's id string must hold a decimal number, or parseLong throws
		// NumberFormatException.
		return Long.parseLong(a_3.i);
	}

	public Symbol getSymbol() {
		return c;
	}

	static class a extends f {

		public a(Symbol.Color color, int width, List<GeoPoint> points) {
			super(color, width, points);
			// Each subclass sets f after super() so the type tag that d.a writes names the
			// most-derived shape; for example, an arc is tagged arc rather than polyline.
			this.f = Geometry.a.arc;
		}

	}

	static class e extends f {

		Symbol.Stroke a_3;

		public e(Symbol.Color color, List<GeoPoint> points,
				Symbol.Stroke stroke) {
			// A polygon has no line width of its own, so 0 is passed and f.a writes it as "width".
			super(color, 0, points);
			this.f = Geometry.a.polygon;
			this.a_3 = stroke;
		}

		@Override
		protected Bundle a(Bundle bundle) {

			// The parent writes color, type and point arrays first, and the stroke keys are added
			// after them.
			super.a(bundle);
			Bundle tempBundle = new Bundle();
			if (a_3 == null) {
				bundle.putInt("has_stroke", 0);
			} else {
				bundle.putInt("has_stroke", 1);
				bundle.putBundle("stroke", a_3.a(tempBundle));
			}
			return bundle;
		}

	}
	static class f extends d {

		int b;
		List<GeoPoint> c;

		public f(Symbol.Color color, int width,
				List<GeoPoint> points) {
			// The first point also becomes the anchor point g for d, so an empty list throws
			// IndexOutOfBoundsException here.
			super(color, points.get(0));
			this.f = Geometry.a.polyline;
			this.b = width;
			this.c = points;
		}

		@Override
		protected Bundle a(Bundle bundle) {
			super.a(bundle);
			bundle.putInt("width", b);
			int count = c.size();
			int[] x_array = new int[count];
			int[] y_array = new int[count];
			GeoPoint point;
			for (int i = 0; i < count; i++) {
				// Each point goes through com.baidu.mapapi.utils.e.b before its E6 values are
				// read; x_array holds longitudes and y_array latitudes, aligned by index.
				point = com.baidu.mapapi.utils.e
						.b(c.get(i));
				x_array[i] = point.getLongitudeE6();
				y_array[i] = point.getLatitudeE6();
			}
			bundle.putIntArray("x_array", x_array);
			bundle.putIntArray("y_array", y_array);
			return bundle;
		}
	}

	static class b extends c {

		int a_3;
		int b;

		Symbol.Stroke c;

		public b(Symbol.Color color, int radius, int width,
				int fill, Symbol.Stroke stroke, GeoPoint point) {
			super(color, radius, point);
			this.f = Geometry.a.circle;
			this.a_3 = width;
			this.b = fill;
			this.c = stroke;
		}

		@Override
		protected Bundle a(Bundle bundle) {

			// The dot's radius is written by c.a before width, fill and the stroke flag are added.
			super.a(bundle);
			bundle.putInt("width", a_3);
			bundle.putInt("fill", b);
			Bundle tempBundle = new Bundle();
			if (c == null) {
				bundle.putInt("has_stroke", 0);
			} else {
				bundle.putInt("has_stroke", 1);
				bundle.putBundle("stroke", c.a(tempBundle));
			}
			return bundle;
		}

	}

	static class c extends d {

		int d;

		public c(Symbol.Color color, int radius, GeoPoint point) {
			super(color, point);
			this.f = Geometry.a.dot;
			this.d = radius;
		}

		@Override
		protected Bundle a(Bundle bundle) {
			super.a(bundle);
			bundle.putInt("radius", d);
			return bundle;
		}
	}

	static class d extends n {
		Geometry.a f;
		Symbol.Color e_3;

		public d(Symbol.Color color, GeoPoint point) {
			super();
			h = n.a.graphic;
			this.e_3 = color;
			this.g = point;
		}

		@Override
		protected Bundle a(Bundle bundle) {
			super.a(bundle);
			Bundle tmpBundle = new Bundle();
			// Color is required when the bundle is written, and a missing color throws
			// IllegalStateException.
			if (this.e_3 == null) {
				throw new IllegalStateException(
						"you must provide the color info for the graphic");
			} else {
				bundle.putBundle("color", e_3.a(tmpBundle));
			}
			// graphic_type and sub_type both get the ordinal of f, so reordering the constants of
			// Geometry.a changes the values written.
			bundle.putInt("graphic_type", f.ordinal());
			bundle.putInt("sub_type", f.ordinal());
			return bundle;
		}

		@Override
		protected Bundle b(Bundle bundle) {
			return super.b(bundle);
		}

	}

}
