/*
 * Robolectric tests of MainActivity's five-tab shell, reached through its static mFragments and
 * mTabButtons arrays. They check which fragment shows by default, after a tab click and with start
 * extras. They also cover the login prompt on tab 1, each tab's loaded content, the update offer
 * when the stub server holds a newer version, and the two-press back exit. Fragment switches are
 * applied with executePendingTransactions before visibility is checked.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrazo.appjkkc.stubserver.AppVersion;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.widget.DownLoadNewVersionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the tab shell, the version check and back-to-exit. */
@RunWith(AppTestRunner.class)
public class MainTest {
	@Rule
	public ServerRule server = new ServerRule();

	private MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * A tab counts as shown only when its fragment is not hidden and already has a view, so a
	 * fragment that was never created reads as not shown.
	 */
	private static boolean shown(int index) {
		Fragment f = MainActivity.mFragments[index];
		return !f.isHidden() && f.getView() != null;
	}

	@Test
	public void tabsSwitchTheShownFragment() {
		MainActivity main = start(new Intent());
		// With no extras, the shell opens on tab 3.
		assertTrue(shown(3));
		assertTrue(MainActivity.mTabButtons[3].isSelected());

		MainActivity.mTabButtons[0].performClick();
		// The tab click only queues the fragment change. Executing it makes the hidden flags
		// current for shown().
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(0));
		for (int i = 1; i < 5; i++) {
			assertFalse(shown(i));
		}
		assertTrue(MainActivity.mTabButtons[0].isSelected());
		assertFalse(MainActivity.mTabButtons[3].isSelected());
	}

	@Test
	public void startedWithExtrasOpensTheGivenTab() {
		// The index extra of 4 replaces the default tab 3.
		start(new Intent().putExtra("index", 4).putExtra("engid", "7"));
		assertTrue(shown(4));
		assertFalse(shown(3));
	}

	@Test
	public void insuranceTabAsksForLoginFirst() {
		MainActivity main = start(new Intent());
		MainActivity.mTabButtons[1].performClick();
		// While logged out, tab 1 stays hidden and a dialog asks the user to log in. Its confirm
		// button starts LoginActivity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView enter = (TextView) dialog.findViewById(R.id.dialog_enter);
		assertEquals("去登录", enter.getText().toString());
		assertFalse(shown(1));
		enter.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		// Raising the first stored version to 2 before start makes the launch check see a newer
		// release. Its descr becomes the dialog's message.
		AppVersion release = server.state().versions.get(0);
		release.version = 2;
		release.descr = "修复若干问题";
		final MainActivity main = start(new Intent());
		ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the download dialog opens after the positive click.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadNewVersionDialog);
		// The download runs in the background. Its end is marked by the install intent, which must
		// carry the APK MIME type.
		ServerRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("appjkkc-2.apk"));
	}

	private static String text(int index, int id) {
		return Screens.text(MainActivity.mFragments[index].getView(), id);
	}

	@Test
	public void eachTabShowsItsScreen() throws Exception {
		ServerRule.login();
		MainActivity main = start(new Intent());
		// The default tab 3 counts as loaded once its first category name reads 瓷砖.
		ServerRule.waitFor(() -> "瓷砖".equals(text(3, R.id.type1_name)));

		MainActivity.mTabButtons[0].performClick();
		ServerRule.waitFor(() -> Screens.shows(MainActivity.mFragments[0].getView(), "1、西溪花园"));

		MainActivity.mTabButtons[1].performClick();
		WebView web = (WebView) MainActivity.mFragments[1].getView().findViewById(R.id.temporary_web);
		// Tab 1 loads a page from the stub's HTML host, with memberId 1 for the logged-in member.
		assertEquals(server.server.htmlHost() + "materials/supervision.xhtml?memberId=1",
				shadowOf(web).getLastLoadedUrl());

		MainActivity.mTabButtons[2].performClick();
		ServerRule.waitFor(() -> "目前已有2人免费量房".equals(text(2, R.id.tv_totalnumber_decorate)));

		MainActivity.mTabButtons[4].performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(4));
		assertEquals("王小可", text(4, R.id.item_name));
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = start(new Intent());
		// The first back press only warns with a toast. A second press right after finishes the
		// activity, and no time passes between the two presses here.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
