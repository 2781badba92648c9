/*
 * Stand-in for the Umeng social SDK's log helper (com.umeng.socialize.utils.Log), which no
 * registry serves. Only the member the app calls; it writes to the Android log.
 */
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
