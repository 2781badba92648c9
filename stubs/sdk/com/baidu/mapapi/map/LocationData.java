/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * The data MyLocationOverlay shows: position in degrees, accuracy in metres, heading in degrees.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
