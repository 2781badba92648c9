/*
 * Drives the first tab of MainActivity under Robolectric against the stub server of ServerRule. It
 * checks the nearby sites as map markers, pager cards and list rows, then the community search,
 * the city switch through LocationActivity, and the share sheet. Each test starts from nearby(),
 * which opens the tab and waits for the first card text. nearby() also stores the activity in
 * main, which openedCase() needs to read the intent the last click started. Cases are told apart
 * by their appointmentPushId extra.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.solrazo.appjkkc.stubserver.Reply;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.LocationActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 附近 tab: nearby sites on the map, as cards and as a list; search, city, share. */
@RunWith(AppTestRunner.class)
public class NearbyTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Set by nearby(); openedCase() reads started intents from it, so nearby() must run before
	 * openedCase().
	 */
	private MainActivity main;

	private View nearby() throws Exception {
		main = Screens.mainOnTab(0);
		// The tab's view comes from MainActivity's static fragment array; index 0 matches the tab
		// opened on the line above.
		final View root = MainActivity.mFragments[0].getView();
		// The sites load from the stub server asynchronously; waiting for the first numbered card
		// keeps the later counts from seeing an empty list.
		ServerRule.waitFor(() -> Screens.shows(root, "1、西溪花园"));
		return root;
	}

	/** The appointmentPushId of the case screen the last action opened. */
	private String openedCase() {
		return Screens.opened(main, CaseDetailActivity.class).getStringExtra("appointmentPushId");
	}

	/**
	 * A down and an up at the same point, 50 ms apart, so the map sees a short tap rather than a
	 * drag; both events take t as their down time.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void nearbySitesShowAsMarkersCardsAndList() throws Exception {
		View root = nearby();
		// Hangzhou's four sites, nearest first; the Ningbo one is too far.
		ViewPager cards = (ViewPager) root.findViewById(R.id.nearsite_pager);
		assertEquals(4, cards.getAdapter().getCount());
		MapView map = (MapView) root.findViewById(R.id.bmapView);
		int markers = 0;
		OverlayItem second = null;
		for (Overlay o : map.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				// Items are read by index until getItem returns null, and markers counts every
				// item across all itemized overlays. The item titled "1" is kept for the tap
				// below.
				for (int i = 0; ((ItemizedOverlay<?>) o).getItem(i) != null; i++, markers++) {
					if ("1".equals(((ItemizedOverlay<?>) o).getItem(i).getTitle())) {
						second = ((ItemizedOverlay<?>) o).getItem(i);
					}
				}
			}
		}
		assertEquals(4, markers);

		// A tap on the second site's (blue) marker opens that site's case. The map is centred on
		// the selected site at zoom 12 (256 px per 360 degrees at zoom 0).
		double scale = 256 * Math.pow(2, map.getZoomLevel()) / 360;
		float x = (float) (map.getWidth() / 2.0 + (second.getPoint().getLongitudeE6()
				- map.getMapCenter().getLongitudeE6()) / 1E6 * scale);
		// Screen y grows downward while latitude grows northward, hence the minus; E6 values are
		// divided by 1E6 to get degrees.
		float y = (float) (map.getHeight() / 2.0 - (second.getPoint().getLatitudeE6()
				- map.getMapCenter().getLatitudeE6()) / 1E6 * scale);
		// The expected 203 differs from the shown card's 201 below, so this proves the tap reached
		// the marker titled "1" and not the selected site.
		tap(map, x, y - 5);
		assertEquals("203", openedCase());

		// A tap on the shown card opens its case.
		cards.getChildAt(0).findViewById(R.id.site_list_block).performClick();
		assertEquals("201", openedCase());

		// The list mode shows the same sites; a row opens its case.
		((CheckBox) root.findViewById(R.id.map_list_switch)).setChecked(true);
		ListView list = (ListView) root.findViewById(R.id.search_list);
		assertEquals(4, list.getAdapter().getCount());
		// A null view is passed; the expected 202 ties row position 2 to its case.
		list.performItemClick(null, 2, 0);
		assertEquals("202", openedCase());
	}

	/**
	 * The title is tapped before the text is set, and the right-hand text then submits it. Callers
	 * wait for the result themselves.
	 */
	private void search(View root, String text) {
		root.findViewById(R.id.topbar_title).performClick();
		((EditText) root.findViewById(R.id.topbar_edittext)).setText(text);
		root.findViewById(R.id.topbar_right_text).performClick();
	}

	@Test
	public void searchByCommunityShowsWhatItFinds() throws Exception {
		final View root = nearby();
		search(root, "钱江");
		ServerRule.waitFor(() -> Screens.shows(root, "1、钱江新城公寓"));
		((CheckBox) root.findViewById(R.id.map_list_switch)).setChecked(true);
		ListView list = (ListView) root.findViewById(R.id.search_list);
		assertEquals(1, list.getAdapter().getCount());
		((CheckBox) root.findViewById(R.id.map_list_switch)).setChecked(false);
		assertTrue(Screens.shows(root, "1、钱江新城公寓"));

		// Nothing found: the toast, no markers, no cards, an empty list.
		search(root, "不存在的小区");
		ServerRule.waitFor(() -> Screens.toastSays("没找到符合条件的工地"));
		assertFalse(Screens.shows(root, "1、钱江新城公寓"));
		// list is the same view fetched above; after the empty search its count drops to 0 instead
		// of keeping the old row.
		assertEquals(0, list.getAdapter().getCount());
		for (Overlay o : ((MapView) root.findViewById(R.id.bmapView)).getOverlays()) {
			// An overlay with no item at index 0 holds no markers; overlays that are not itemized
			// pass.
			assertFalse(o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).getItem(0) != null);
		}

		// No name, no search.
		search(root, "");
		// The empty-name toast is read at once, with no wait.
		assertEquals("请输入小区名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherCityShowsItsSites() throws Exception {
		final View root = nearby();
		root.findViewById(R.id.topbar_left_btn).performClick();
		// The city picker is started for a result; Robolectric does not run started activities, so
		// the test builds LocationActivity from that intent.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		final LocationActivity location = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
		final ListView cities = (ListView) location.findViewById(R.id.location_opened_cities);
		ServerRule.waitFor(() -> cities.getAdapter().getCount() > 0);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			// Each visible row is checked for the city text; the click passes the row, its
			// position, and the position again as id.
			if (Screens.shows(cities.getChildAt(i), "宁波市")) {
				cities.performItemClick(cities.getChildAt(i), i, i);
			}
		}
		assertTrue(location.isFinishing());
		// Robolectric does not pass results between activities by itself, so the picker's result
		// code and intent are handed to main here.
		shadowOf(main).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		ServerRule.waitFor(() -> Screens.shows(root, "1、东部新城花苑"));
		assertTrue(Screens.shows(root, "宁波市"));
		// With a single site the tab uses the one-card pager instead of nearsite_pager.
		assertEquals(1, ((ViewPager) root.findViewById(R.id.nearsite_pager_only_one)).getAdapter().getCount());

		// The same city again, refused: the toast, and no marker, card or row is left of the old list.
		server.server.register("engineerings_list", r -> Reply.fail(Reply.FAIL, "down"));
		root.findViewById(R.id.topbar_left_btn).performClick();
		Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
		// The first picker's result is replayed, so the same city is asked for again without
		// building another LocationActivity.
		shadowOf(main).receiveResult(again, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		ServerRule.waitFor(() -> Screens.toastSays("请求失败"));
		for (Overlay o : ((MapView) root.findViewById(R.id.bmapView)).getOverlays()) {
			assertFalse(o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).getItem(0) != null);
		}
		// After the refusal, the one-card pager is hidden and the list is empty, as are the
		// markers checked above.
		assertEquals(View.GONE, root.findViewById(R.id.nearsite_pager_only_one).getVisibility());
		assertEquals(0, ((ListView) root.findViewById(R.id.search_list)).getAdapter().getCount());
	}

	@Test
	public void shareHandsTheTextToAndroidSharing() throws Exception {
		View root = nearby();
		String text = main.getString(R.string.share_content);
		// The right top bar button opens the share sheet as a dialog.
		root.findViewById(R.id.topbar_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weichat).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The WeChat entry wraps an ACTION_SEND intent in a chooser; the inner intent carries
		// share_content as EXTRA_TEXT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

		root.findViewById(R.id.topbar_right_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.share_sms).performClick();
		// The sheet is dismissed when the SMS entry is picked.
		assertFalse(sheet.isShowing());
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// An smsto: URI with no number leaves the recipient open; the text goes in the sms_body
		// extra.
		assertEquals("smsto:", sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));
	}
}
