/*
 * Stand-in for the Baidu location SDK (a device: the position source can't be had here).
 * One location fix. LocationClient builds it from settings (system properties):
 *   jkk.location.city      city name, default 杭州市
 *   jkk.location.lat       latitude,  default 30.2741
 *   jkk.location.lng       longitude, default 120.1551
 *   jkk.location.province  province, default 浙江省 when the city is the default one, else ""
 *   jkk.location.district  district, default 上城区 when the city is the default one, else ""
 * Coordinates are taken as bd09ll, as given.
 */
package com.baidu.location;

public class BDLocation {
	static final String DEFAULT_CITY = "杭州市";
	static final double DEFAULT_LAT = 30.2741;
	static final double DEFAULT_LNG = 120.1551;

	private final String province;
	private final String city;
	private final String district;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;

	BDLocation(String province, String city, String district, double latitude, double longitude,
			float radius, float direction) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
	}

	/** The fix described by the jkk.location.* system properties. */
	static BDLocation fromSettings() {
		String city = System.getProperty("jkk.location.city");
		boolean defaultCity = city == null || city.trim().length() == 0;
		if (defaultCity) {
			city = DEFAULT_CITY;
		}
		String province = System.getProperty("jkk.location.province", defaultCity ? "浙江省" : "");
		String district = System.getProperty("jkk.location.district", defaultCity ? "上城区" : "");
		double lat = number("jkk.location.lat", DEFAULT_LAT);
		double lng = number("jkk.location.lng", DEFAULT_LNG);
		return new BDLocation(province, city, district, lat, lng, 30f, 0f);
	}

	private static double number(String key, double def) {
		String value = System.getProperty(key);
		if (value == null) {
			return def;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	/** Heading in degrees. */
	public float getDerect() {
		return direction;
	}
}
