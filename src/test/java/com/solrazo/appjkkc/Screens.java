package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reaches the app's screens and finds what they show. */
public class Screens {
	/** Whether a shown TextView under root has exactly this text. */
	static boolean shows(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the screen shows a TextView with exactly this text. */
	static boolean shows(Activity screen, String text) {
		return shows(screen.getWindow().getDecorView(), text);
	}

	/** Whether the latest toast says exactly this text. */
	static boolean toastSays(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The text of the screen's TextView of that id. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the dialog's TextView of that id. */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The text of the TextView of that id under root. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The intent of the screen that from started last, checked to name a screen of that class. */
	static Intent opened(Activity from, Class<? extends Activity> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the screen that from just started, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		return followController(from, type).get();
	}

	/** Starts the screen that from just started, checking its class; its controller, to pause and resume it. */
	static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, opened(from, type)).setup();
	}

	/** Starts the screen that from just started, whichever it is. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return start(next);
	}

	/** Starts the screen that the intent names. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the main screen and taps the tab of that index (0 附近 … 4 我的). */
	static MainActivity mainOnTab(int index) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.mTabButtons[index].performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	/** Starts the login screen, types the mobile and the password and taps 登录. */
	static LoginActivity logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}
}
