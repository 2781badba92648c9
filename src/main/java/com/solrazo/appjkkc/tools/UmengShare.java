/*
 * Shares the app's share_content text through the system chooser or an SMS composer, and records
 * analytics events through MobclickAgent. Every share goes through start, which turns a missing
 * handler into a share_no_app toast instead of an uncaught exception.
 */
package com.solrazo.appjkkc.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solrazo.appjkkc.R;

import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName UmengShare
 * @Description 友盟统计与分享
 */
public class UmengShare {
	/** 微信的包名：装了微信时直接交给微信 */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private Activity activity;

	/**
	 * 分享用系统的分享面板（ACTION_SEND），短信用 ACTION_SENDTO smsto:
	 */
	public UmengShare(Activity activity) {
		this.activity = activity;
	}

	/** 打开分享面板 */
	public void openShare() {
		share(null, activity.getString(R.string.share_to));
	}

	/** 分享给微信好友 */
	public void openWechatShare() {
		share(WECHAT_PACKAGE, activity.getString(R.string.share_to_wechat));
	}

	/** 分享到微信朋友圈 */
	public void openFriendCircleShare() {
		share(WECHAT_PACKAGE, activity.getString(R.string.share_to_friend_circle));
	}

	/** 短信分享 */
	public void openSMSShare() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// sms_body is the extra the SMS app reads as prefilled text; smsto: with no number leaves
		// the recipient empty.
		intent.putExtra("sms_body", activity.getString(R.string.share_content));
		start(intent);
	}

	/** 文字分享；pkg 不为空且已安装时只交给该应用 */
	private void share(String pkg, String title) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content));
		// When a package is requested but not installed, resolveActivity returns null and the
		// package is cleared, so the chooser falls back to every text handler.
		if (pkg != null) {
			send.setPackage(pkg);
			if (send.resolveActivity(activity.getPackageManager()) == null) {
				send.setPackage(null);
			}
		}
		// openWechatShare and openFriendCircleShare build identical intents; only this chooser
		// title differs between them.
		start(Intent.createChooser(send, title));
	}

	private void start(Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.share_no_app, Toast.LENGTH_SHORT).show();
		}
	}

	/** 统计一次事件 */
	public static void umengAnalyticsCount(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}
}
