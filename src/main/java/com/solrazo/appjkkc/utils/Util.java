/*
 * Static helpers that convert dp to pixels, check whether a package is installed, and check for an
 * active, connected network.
 */
package com.solrazo.appjkkc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @ClassName Util
 * @Description 尺寸换算、应用是否安装、网络是否可用
 */
public class Util {

	/** dp 换算为像素 */
	public static int dpToPx(int dp) {
		float density = UIUtils.getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel instead of truncating; 5 dp at density 1.5 is
		// 7.5, which becomes 8.
		return (int) (dp * density + 0.5f);
	}

	/** 手机上是否安装了指定包名的应用（如微信 com.tencent.mm） */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, which maps to
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}
}
