/*
 * Stand-in for the Umeng analytics SDK (an outside analytics service that can't be had here).
 * It only logs the events that the app counts.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", "event " + eventId);
	}
}
