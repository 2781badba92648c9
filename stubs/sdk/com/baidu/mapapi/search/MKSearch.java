/*
 * Stand-in for the Baidu map SDK 2.x (a renderer that can't be had here).
 * The search service has no data here: every request is answered "no result" (error
 * RESULT_NOT_FOUND) to the listener, on the main thread.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	/** Error code: nothing found. */
	public static final int RESULT_NOT_FOUND = 100;
	/** Request type of a point-of-interest detail search. */
	public static final int TYPE_POI_DETAIL = 52;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Asks for the details of one point of interest; 0 when the request was sent. */
	public int poiDetailSearch(String uid) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiDetailSearchResult(TYPE_POI_DETAIL, RESULT_NOT_FOUND);
			}
		});
		return 0;
	}
}
