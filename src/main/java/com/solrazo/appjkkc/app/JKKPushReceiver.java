/*
 * Handles broadcasts from the push SDK. A client-id broadcast stores the id under cid in
 * preferences. A message broadcast parses its payload as JSON, builds a NoticeEntity, stores it
 * through NoticeDao, notifies each listener in the static noticesReceiveObject list, and posts a
 * system notification that opens WelcomeActivity with the notice attached.
 */
package com.solrazo.appjkkc.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushConsts;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.dao.NoticeDao;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.ui.activity.WelcomeActivity;
import com.solrazo.appjkkc.ui.helper.listener.NewNoticeListener;
import com.solrazo.appjkkc.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName JKKPushReceiver
 * @Description 个推消息接收：保存 cid，存储通知，通知各监听者并显示通知栏
 */
public class JKKPushReceiver extends BroadcastReceiver {
	/** 收到新通知时要刷新的界面 */
	public static List<NewNoticeListener> noticesReceiveObject = new ArrayList<NewNoticeListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Action codes other than these two are ignored.
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_CLIENTID:
			PreferenceUtil.getInstance().putString("cid", bundle.getString("clientid"));
			break;
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// The bytes are decoded with the platform default charset, which is UTF-8 on
				// Android.
				onNotice(context, new String(payload));
			}
			break;
		}
	}

	private void onNotice(Context context, String payload) {
		JSONObject json = JSONObject.parseObject(payload);
		// Each field comes straight from a JSON key, and an absent key gives null; the last
		// argument is the fixed value 0 for every new notice.
		NoticeEntity notice = new NoticeEntity(json.getString("mess"), json.getString("title"),
				json.getString("type"), json.getString("data"), json.getString("userId"),
				json.getString("timeStamp"), json.getString("isNotice"), json.getString("uuid"), "0");
		new NoticeDao(context).insert(notice);
		for (NewNoticeListener listener : noticesReceiveObject) {
			listener.onNewNotice(notice);
		}

		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.putExtra("notice", notice);
		// The uuid hash serves as both the request code and the notification id. A later notice
		// with the same uuid therefore replaces the earlier notification and its extras, while
		// different uuids stay separate unless their hashes collide.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notice.getUuid().hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		android.app.Notification notification = new android.app.Notification.Builder(context)
				.setSmallIcon(R.drawable.logo).setContentTitle(notice.getTitle())
				.setContentText(notice.getMess()).setContentIntent(pendingIntent)
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(notice.getUuid().hashCode(), notification);
	}
}
