/*
 * Gives static access to the application context and its string resources. A Handler bound to the
 * main looper lets post queue a Runnable onto the UI thread from any thread, and post returns
 * false if the Runnable could not be queued.
 */
package com.solrazo.appjkkc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrazo.appjkkc.app.JKKApplication;

/**
 * @ClassName UIUtils
 * @Description 应用上下文与主线程工具
 */
public class UIUtils {
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return JKKApplication.getInstance();
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	/** 在主线程执行 */
	public static boolean post(Runnable runnable) {
		return handler.post(runnable);
	}
}
