/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. It has only the
 * members this app calls: the app creates a BitmapUtils but never uses it to load images.
 */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}
}
