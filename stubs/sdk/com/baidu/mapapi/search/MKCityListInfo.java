/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * A city that holds matches of a keyword search.
 */
package com.baidu.mapapi.search;

public class MKCityListInfo {
	public String city;
}
