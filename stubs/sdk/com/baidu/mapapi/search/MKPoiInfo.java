/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * One point of interest of a search result.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public GeoPoint pt;
	public String uid;
	public boolean hasCaterDetails;
}
