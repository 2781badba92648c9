/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * A search result type named in MKSearchListener; MKSearch never produces one.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
