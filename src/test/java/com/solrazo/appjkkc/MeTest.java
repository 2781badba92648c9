/*
 * Robolectric tests of the Me tab, which is index 4 of MainActivity, and the screens it leads to.
 * They cover the login prompts when logged out, the user's name, avatar and every entry when
 * logged in, and measuring and clearing the cache in settings. They also cover the province, city
 * and district picker reached from tab 2, and check that eight older account screens start without
 * finishing. Entries are clicked on the tab's view and the started activity is then followed and
 * built, so each open step checks that the right screen was started.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrazo.appjkkc.entity.JKKArea;
import com.solrazo.appjkkc.ui.activity.AboutJiakekActivity;
import com.solrazo.appjkkc.ui.activity.Feedbackactivity;
import com.solrazo.appjkkc.ui.activity.ForgetPasswordActivity;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MeActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectsAct;
import com.solrazo.appjkkc.ui.activity.MyDiaryActivity;
import com.solrazo.appjkkc.ui.activity.MyWalletActivity;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;
import com.solrazo.appjkkc.ui.activity.RegisterActivity;
import com.solrazo.appjkkc.ui.activity.RetrievePswStepOneAct;
import com.solrazo.appjkkc.ui.activity.SelectAreasActivity;
import com.solrazo.appjkkc.ui.activity.SelectCityActivity;
import com.solrazo.appjkkc.ui.activity.SetNickNameActivity;
import com.solrazo.appjkkc.ui.activity.SettingActivity;
import com.solrazo.appjkkc.ui.activity.StartActivity;
import com.solrazo.appjkkc.ui.activity.UpdatePasswordActivity;
import com.solrazo.appjkkc.ui.activity.UserInfoActivity;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab, the settings it opens, the area picker and the older account screens. */
@RunWith(AppTestRunner.class)
public class MeTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The Me tab's view; it is null until that fragment has created its view.
	 */
	private static View me() {
		return MainActivity.mFragments[4].getView();
	}

	/** Clicks the entry of the Me tab and starts the screen it opened. */
	private static <T extends Activity> T open(MainActivity main, int entry, Class<T> cls) {
		me().findViewById(entry).performClick();
		return follow(main, cls);
	}

	@Test
	public void loggedOutMeTabOffersLogin() {
		MainActivity main = Screens.mainOnTab(4);
		assertTrue(Screens.shows(me(), main.getString(R.string.no_login)));
		// While logged out, the user header leads straight to LoginActivity, whereas the orders
		// entry first shows a dialog.
		open(main, R.id.to_userinfo, LoginActivity.class);

		me().findViewById(R.id.layout_me_myorders).performClick();
		TextView enter = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter);
		assertEquals("去登录", enter.getText().toString());
		enter.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInMeTabShowsTheUserAndOpensEachEntry() throws Exception {
		byte[] png = java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
		// The stub stores the image so the avatar URL resolves to real bytes. The member with this
		// mobile then points its headImg at that URL before logging in through the login screen.
		server.state().putFile("head/1-1.png", "image/png", png);
		final String url = server.server.fileUrl("head/1-1.png");
		server.state().findMemberByMobile("13800000001").headImg = url;
		ServerRule.loginThroughTheLoginScreen();
		MainActivity main = Screens.mainOnTab(4);
		assertTrue(Screens.shows(me(), "王小可"));
		final ImageView logo = (ImageView) me().findViewById(R.id.item_logo);
		// The avatar loads asynchronously, so the test waits until it shows the image from that
		// URL.
		ServerRule.waitFor(() -> ProfileTest.shown(logo, url));

		me().findViewById(R.id.layout_kefu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
		// The service entry asks in a dialog first, then dials the number as a tel: URI.
		assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
		open(main, R.id.to_userinfo, UserInfoActivity.class);
		open(main, R.id.yuyuedan, YuyueOrderListActivity.class);
		open(main, R.id.layout_me_mycollects, MyCollectsAct.class);
		open(main, R.id.layout_diary, MyDiaryActivity.class);
		open(main, R.id.layout_me_wallet, MyWalletActivity.class);
		open(main, R.id.layout_setting, SettingActivity.class);
		// Orders and activities both open ProtocolActivity and are told apart by the page URL,
		// each loaded with memberId 1.
		ProtocolActivity orders = open(main, R.id.layout_me_myorders, ProtocolActivity.class);
		assertEquals(server.server.htmlHost() + "materials/getMyActiivityOrderList.xhtml?memberId=1",
				shadowOf((WebView) orders.findViewById(R.id.protocol_web)).getLastLoadedUrl());
		assertTrue(Screens.shows(orders, "我的订单"));
		ProtocolActivity activities = open(main, R.id.layout_me_myactivities, ProtocolActivity.class);
		assertEquals(server.server.htmlHost() + "materials/getMyActiivityList.xhtml?memberId=1",
				shadowOf((WebView) activities.findViewById(R.id.protocol_web)).getLastLoadedUrl());
	}

	@Test
	public void settingsMeasureAndClearTheCache() throws Exception {
		MainActivity main = Screens.mainOnTab(4);
		// 3 × 1024 × 1024 = 3,145,728 bytes, which is exactly 3 MiB, and the settings screen must
		// report it as 3.00M.
		File cached = new File(main.getExternalCacheDir(), "img-cache.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[3 * 1024 * 1024]);
		}
		SettingActivity settings = open(main, R.id.layout_setting, SettingActivity.class);
		assertTrue(Screens.shows(settings, "3.00M"));

		settings.findViewById(R.id.clear_cache).performClick();
		// Clearing completes after a delay. Advancing the main looper by 1.5 s of simulated time
		// lets it finish before the checks for 0M and the file's removal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(Screens.shows(settings, "0M"));
		assertFalse(cached.exists());

		settings.findViewById(R.id.feedback).performClick();
		follow(settings, Feedbackactivity.class);
		settings.findViewById(R.id.about).performClick();
		AboutJiakekActivity about = follow(settings, AboutJiakekActivity.class);
		assertTrue(Screens.shows(about, "V 1.0"));
	}

	@Test
	public void areaPickerHandsTheDistrictBackToTheCaller() throws Exception {
		MainActivity main = Screens.mainOnTab(2);
		MainActivity.mFragments[2].getView().findViewById(R.id.layout_decorate_townname).performClick();
		final SelectAreasActivity picker = follow(main, SelectAreasActivity.class);
		final ListView list = (ListView) picker.findViewById(R.id.lv_select_areas);
		// The provinces load asynchronously, so picking starts only once the adapter has rows.
		ServerRule.waitFor(() -> list.getAdapter().getCount() > 0);
		// The same list is refilled at each level: province, then its cities, then the district.
		// The district pick finishes the picker and hands 西湖区 back to tab 2.
		pick(list, "浙江省");
		pick(list, "杭州市");
		pick(list, "西湖区");
		assertTrue(picker.isFinishing());
		assertTrue(Screens.shows(MainActivity.mFragments[2].getView(), "西湖区"));
	}

	/** Taps the row of the list that shows name; the open cities of the province are all there. */
	private static void pick(ListView list, String name) {
		// Before each pick, every row is checked not to be 苏州市.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertFalse("苏州市".equals(((JKKArea) list.getAdapter().getItem(i)).getRegionname()));
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((JKKArea) list.getAdapter().getItem(i)).getRegionname())) {
				// With a null view, the click is dispatched by adapter position.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test when no row has the name, instead of leaving the picker open.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void olderAccountScreensOpen() {
		Class<?>[] older = {StartActivity.class, RegisterActivity.class, ForgetPasswordActivity.class,
				MeActivity.class, SetNickNameActivity.class, SelectCityActivity.class,
				RetrievePswStepOneAct.class, UpdatePasswordActivity.class};
		// Each screen only has to survive setup without finishing, and its simple name labels the
		// failure message.
		for (Class<?> cls : older) {
			// The unchecked cast is needed because buildActivity takes a Class of an Activity
			// subtype.
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) cls).setup().get();
			assertFalse(cls.getSimpleName(), a.isFinishing());
		}
	}
}
