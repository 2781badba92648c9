/*
 * Stand-in for the Baidu location SDK (a device: the position source can't be had here).
 * The listener that LocationClient calls on the main thread with each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
