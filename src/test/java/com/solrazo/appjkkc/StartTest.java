/*
 * Checks where the splash leads and the four-page guide, and logs in silently with a saved token.
 * The splash's choice rests on the Guide shared preferences: isNotFirst picks the guide or the
 * main screen, and TOKENID, when set, makes the app ask the stub server who it belongs to.
 * splashThenNext runs the splash for 600 ms of looper time, asserts that it finished, and returns
 * the intent it started. The last test stops the server first, so the token request fails.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.ui.activity.GuideActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash and the guide: the app's start. */
@RunWith(AppTestRunner.class)
public class StartTest {
	/**
	 * Starts a fresh stub server for each test and stops it afterwards.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private Intent splashThenNext() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 600 ms of main-looper time is enough for the splash to finish and start its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensTheGuide() {
		// Nothing is stored in the preferences yet, so isNotFirst is absent and the guide opens.
		assertEquals(GuideActivity.class.getName(), splashThenNext().getComponent().getClassName());
	}

	@Test
	public void laterRunsOpenTheMainPage() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", Context.MODE_PRIVATE)
				.edit().putBoolean("isNotFirst", true).commit();
		assertEquals(MainActivity.class.getName(), splashThenNext().getComponent().getClassName());
	}

	@Test
	public void guideShowsStartOnLastPageAndRemembersIt() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.jiakeke_viewpager);
		View begin = guide.findViewById(R.id.guide_begin);
		// Four pages; the start button is visible only on the last, index 3, and hides again when
		// the pager moves back.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, begin.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, begin.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.GONE, begin.getVisibility());
		pager.setCurrentItem(3);

		// Tapping start writes isNotFirst to the preferences and opens the main screen.
		begin.performClick();
		assertTrue(guide.getSharedPreferences("Guide", Context.MODE_PRIVATE)
				.getBoolean("isNotFirst", false));
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Both values are committed before the splash is created, since the splash reads them when it
	 * starts.
	 */
	private WelcomeActivity startWithToken(String token) {
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", Context.MODE_PRIVATE)
				.edit().putBoolean("isNotFirst", true).putString("TOKENID", token).commit();
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	@Test
	public void savedTokenLogsInSilently() throws Exception {
		// A token the stub server knows for the seed member.
		startWithToken("tk-seed-13800000001");
		final Globle globle = new Globle(RuntimeEnvironment.getApplication());
		ServerRule.waitFor(() -> globle.isLogin());
		UserInfo user = globle.getUserInfo();
		assertEquals("13800000001", user.getMobile());
		// The stored user's id matches the server's member for that mobile.
		assertEquals(server.state().findMemberByMobile("13800000001").id, user.getId());
	}

	@Test
	public void unknownTokenStaysLoggedOut() throws Exception {
		startWithToken("tk-nobody");
		// Waits until the dialog shown during the request is closed, that is, until the answer has
		// arrived.
		ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!new Globle(RuntimeEnvironment.getApplication()).isLogin());
	}

	@Test
	public void networkErrorIsShown() throws Exception {
		// Stopping the stub server makes the token request fail; the app answers with the
		// net_error toast.
		server.server.stop();
		WelcomeActivity welcome = startWithToken("tk-seed-13800000001");
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(welcome.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}
}
