/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * The map engine: there is no key to check and nothing to load, so start() always succeeds.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	/** Starts the engine; true when it runs. */
	public boolean start() {
		return true;
	}

	public void destroy() {
	}
}
