/*
 * Builds a menu dialog over the given activity, shows it, and returns it so the caller can keep or
 * dismiss it. The share item closes the menu and opens the system chooser for a plain-text send: a
 * fixed prefix string followed by the activity title. The cancel item only closes the menu.
 */
package com.solrazo.appjkkc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrazo.appjkkc.R;

/**
 * @ClassName DialogUtils
 * @Description 页面右上角"更多"的底部菜单: 分享给好友、取消
 */
public class DialogUtils {

	public static Dialog showDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.customDialog);
		dialog.setContentView(R.layout.dialog_more_menu);
		Window window = dialog.getWindow();
		// The window is checked before use; bottom gravity with MATCH_PARENT width makes the menu
		// span the screen's full width at its bottom edge.
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		dialog.findViewById(R.id.dialog_more_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 用系统分享把当前页面标题分享出去
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// A null title adds nothing, so the text is just the prefix rather than ending in
				// "null".
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.more_share_text)
						+ (activity.getTitle() == null ? "" : activity.getTitle()));
				activity.startActivity(Intent.createChooser(intent,
						activity.getString(R.string.more_share)));
			}
		});
		dialog.findViewById(R.id.dialog_more_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}
}
