/*
 * Shows a short toast from either a literal string or a string resource id.
 */
package com.solrazo.appjkkc.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context ctx, String s) {
		Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context ctx, int rid) {
		Toast.makeText(ctx, rid, Toast.LENGTH_SHORT).show();
	}
}
