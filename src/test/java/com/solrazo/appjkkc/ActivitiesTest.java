/*
 * Starts MainActivity with a city injected through a system property, then checks the fourth tab's
 * slots, hot items and banner against the server's data. Each test goes through start, which holds
 * back the city-limited hot-items request until the unfiltered answer has shown. Tests then click
 * slots or grid items and read the dialog or the started activity's URL. resetCity clears the
 * property and the app's static city after each test, so a city does not carry into the next test.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.stubserver.Endpoint;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The 活动 tab (BuildingMaterialsFragment): activity slots, hot items, their web pages. */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {
	@Rule
	public ServerRule server = new ServerRule();

	@After
	public void resetCity() {
		System.clearProperty("jkk.location.city");
		JKKApplication.currentCity = null;
	}

	private static View tab() {
		// Index 3 of MainActivity's static fragment array is this tab.
		return MainActivity.mFragments[3].getView();
	}

	private static GridView grid() {
		return (GridView) tab().findViewById(R.id.single_product_list);
	}

	private static int hotItems() {
		// No adapter counts as zero items, so waits can poll before any data arrives.
		return grid().getAdapter() == null ? 0 : grid().getAdapter().getCount();
	}

	/**
	 * Starts the app's main screen on the 活动 tab, located in the given city. The tab asks for the
	 * hot items before the location fix, so only the broadcast that the fix sends limits them to the city.
	 * The server holds that second answer until the first one shows, so that the two arrive in order.
	 */
	private MainActivity start(String city) throws Exception {
		System.setProperty("jkk.location.city", city);
		JKKApplication.currentCity = null;
		// The registered handler is kept so that the wrapper still returns the server's normal
		// answer.
		final Endpoint hotItems = server.server.endpoints().get("getActivityHotItem");
		final AtomicBoolean firstShown = new AtomicBoolean();
		server.server.register("getActivityHotItem", r -> {
			synchronized (server.state()) {
				// Requests carrying a regionName block, checking every 50 ms, until the unfiltered
				// list has shown; requests without one pass straight through.
				while (r.str("regionName") != null && !firstShown.get()) {
					server.state().wait(50);
				}
			}
			return hotItems.call(r);
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// The unfiltered answer shows the first type name and four hot items; only after that is
		// the city request released.
		ServerRule.waitFor(() -> "瓷砖".equals(text(tab(), R.id.type1_name)) && hotItems() == 4);
		firstShown.set(true);
		return main;
	}

	private static Dialog clickSlot(int id) {
		tab().findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void tabShowsTheCitysItemsAndOpensTheirPages() throws Exception {
		ServerRule.login();
		MainActivity main = start("杭州市");
		// Three items means the city-limited answer has replaced the four-item one.
		ServerRule.waitFor(() -> hotItems() == 3 && Screens.shows(tab(), "马可波罗 仿古砖 6..."));
		assertTrue(Screens.shows(tab(), "¥129"));
		// the three banners of the server, then the default one
		ViewPager banner = (ViewPager) tab().findViewById(R.id.jiakeke_loopviewpager);
		ServerRule.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
		assertEquals("橱柜品牌团购，限时特惠", text(tab(), R.id.type4_describe));

		clickSlot(R.id.activity_image3);
		Intent page = Screens.opened(main, ProtocolActivity.class);
		// The category page URL carries the slot's catId, the logged-in member id and the city.
		assertEquals(server.server.htmlHost() + "materials/findItemsByCat.xhtml?catId=3&memberId=1&regionName=杭州市",
				page.getStringExtra("url"));

		// Clicking grid position 1 opens that item's detail page; this URL carries no city.
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		page = shadowOf(main).getNextStartedActivity();
		assertEquals(server.server.htmlHost() + "materials/itemDetail.xhtml?itemId=102&memberId=1",
				page.getStringExtra("url"));
	}

	@Test
	public void loggedOutASlotAsksForLogin() throws Exception {
		MainActivity main = start("杭州市");
		// Logged out, a slot opens a login prompt instead of a page, and its confirm button starts
		// LoginActivity.
		ServerRule.waitFor(() -> hotItems() == 3);
		Dialog dialog = clickSlot(R.id.activity_image1);
		assertEquals("您还未登录", text(dialog, R.id.dialog_content));
		dialog.findViewById(R.id.dialog_enter).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cityNotOpenShowsTheNotice() throws Exception {
		ServerRule.login();
		MainActivity main = start("南京市");
		// For a city the server has no data for, the location fix sets currentCity and the list
		// stays empty. A slot then shows a notice whose only button closes it without opening
		// anything.
		ServerRule.waitFor(() -> "南京市".equals(JKKApplication.currentCity) && hotItems() == 0);
		Dialog dialog = clickSlot(R.id.activity_image2);
		assertEquals("当前城市正在紧急筹划中......", text(dialog, R.id.dialog_content));
		assertEquals("关闭", text(dialog, R.id.dialog_enter));
		dialog.findViewById(R.id.dialog_enter).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
