package com.solrazo.appjkkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrazo.appjkkc.ui.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Plays the host's part only: starts the app at its launcher activity in Robolectric, follows
 * the screens it opens and prints what each shows. Run by the README's start command; the app
 * talks to the server that Constant's setting names (the stand-in server on 127.0.0.1:8080).
 */
@RunWith(AppTestRunner.class)
public class AppHost {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		for (int i = 0; i < 3 && activity != null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("screen: " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null : Screens.start(next);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
