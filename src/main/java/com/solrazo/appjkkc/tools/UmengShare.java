package com.solrazo.appjkkc.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName UmengShare
 * @Description 友盟统计与分享
 */
public class UmengShare {

	/** 统计一次事件 */
	public static void umengAnalyticsCount(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}
}
