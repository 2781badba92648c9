/*
 * A lazily created singleton over the private "jkk_config" SharedPreferences, opened with the
 * application instance rather than any activity. putString uses commit, which writes to disk
 * synchronously on the calling thread.
 */
package com.solrazo.appjkkc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrazo.appjkkc.app.JKKApplication;

/**
 * @ClassName PreferenceUtil
 * @Description 应用配置（如个推 cid）
 */
public class PreferenceUtil {
	private static PreferenceUtil instance;
	private SharedPreferences preferences;

	private PreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("jkk_config", Context.MODE_PRIVATE);
	}

	public static PreferenceUtil getInstance() {
		if (instance == null) {
			instance = new PreferenceUtil(JKKApplication.getInstance());
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
