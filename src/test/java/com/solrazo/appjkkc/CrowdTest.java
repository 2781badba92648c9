/*
 * Walks the crowdfunded single-product screens: the category popup, a category's products loaded
 * page by page (including one failed page), a product with its participants, and the order screen
 * it leads to. shownList finds the list on the visible pager page through each fragment's
 * user-visible hint, and it is called again after each step instead of being kept. To make one
 * page request fail, the test swaps the server's findCrowdItemList endpoint for a handler that
 * fails once and then restores the real one. A last test builds each listed screen and checks the
 * pages and rows it fills.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.solrazo.appjkkc.stubserver.Endpoint;
import com.solrazo.appjkkc.ui.activity.Feedbackactivity;
import com.solrazo.appjkkc.ui.activity.MyActivitiesActivity;
import com.solrazo.appjkkc.ui.activity.OrderDetailActivity;
import com.solrazo.appjkkc.ui.activity.OrderManagerActivity;
import com.solrazo.appjkkc.ui.activity.ProductDetailActivity;
import com.solrazo.appjkkc.ui.activity.ReserveOrderActivity;
import com.solrazo.appjkkc.ui.activity.PeopleListActivity;
import com.solrazo.appjkkc.ui.activity.SingleProductCrowdfundingActivity;
import com.solrazo.appjkkc.ui.activity.SingleProductDetailActivity;
import com.solrazo.appjkkc.ui.fragment.ShopingFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Crowdfunded single products: categories, a category's products page by page, a product. */
@RunWith(AppTestRunner.class)
public class CrowdTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The list on the pager's page that is shown. */
	private static ListView shownList(FragmentActivity screen) {
		// The first fragment that has both a visible hint and a view wins. If none has both, the
		// test fails with an AssertionError.
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f.getUserVisibleHint() && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.jiakeke_view_listview);
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void categoriesListTheirProductsPageByPageAndAProductShowsItsPeople() throws Exception {
		SingleProductCrowdfundingActivity crowd =
				Robolectric.buildActivity(SingleProductCrowdfundingActivity.class).setup().get();
		ServerRule.waitFor(() -> Screens.shows(crowd, "奥普 集成吊顶套餐"));

		// the popup lists the server's categories; picking 瓷砖 shows its tab
		crowd.findViewById(R.id.building_material_more).performClick();
		// The popup is found through the application's shadow as the latest PopupWindow shown. Its
		// grid lists the server's 8 categories.
		GridView picker = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_grid);
		assertEquals(8, picker.getAdapter().getCount());
		// Position 1 is the second category, 瓷砖, and the pager follows to page 1.
		picker.performItemClick(null, 1, 1);
		ViewPager pager = (ViewPager) crowd.findViewById(R.id.jiakeke_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// back and forth before the first page is in: it is asked for again, and shown once
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		// four on the first page; reaching its end brings the fifth
		ServerRule.waitFor(() -> shownList(crowd).getAdapter().getCount() == 4);
		// Waits another half second so that a second response, if any, would have landed. The
		// count must still be 4.
		final long settled = System.currentTimeMillis() + 500;
		ServerRule.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(4, shownList(crowd).getAdapter().getCount());
		assertTrue(Screens.shows(shownList(crowd), "参与人数：3"));
		// the second page fails once: a message, and the next scroll to the end asks again
		final Endpoint real = server.server.endpoints().get("findCrowdItemList");
		server.server.register("findCrowdItemList", r -> {
			server.server.register("findCrowdItemList", real);
			throw new IllegalStateException("down");
		});
		// Selecting row 3, the last of the four, reaches the end of the list and asks for page 2.
		// That request fails and shows the net_error text as a toast.
		shownList(crowd).setSelection(3);
		ServerRule.waitFor(() -> Screens.toastSays(crowd.getString(R.string.net_error)));
		// Scrolling away and back to the end asks again, and this second request brings the fifth
		// product.
		shownList(crowd).setSelection(0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		shownList(crowd).setSelection(3);
		ServerRule.waitFor(() -> shownList(crowd).getAdapter().getCount() == 5);
		ListView list = shownList(crowd);
		list.setSelection(4);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Row 4 shows the new product. The first category's product 奥普 集成吊顶套餐 is absent at row 0,
		// so this list holds only this category's items.
		assertTrue(Screens.shows(list, "冠珠 大理石瓷砖"));
		list.setSelection(0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(Screens.shows(list, "奥普 集成吊顶套餐"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		SingleProductDetailActivity detail = follow(crowd, SingleProductDetailActivity.class);
		// The product detail's pager has two pages.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.jiakeke_viewpager)).getAdapter().getCount());

		detail.findViewById(R.id.detail_name_list).performClick();
		PeopleListActivity people = follow(detail, PeopleListActivity.class);
		// The participant list has 3 rows, and it shows names and a date.
		ServerRule.waitFor(() -> Screens.shows(people, "陈女士"));
		assertTrue(Screens.shows(people, "李先生"));
		assertTrue(Screens.shows(people, "2026-12-01"));
		assertEquals(3, ((ListView) people.findViewById(R.id.jiakeke_view_listview)).getAdapter().getCount());

		detail.findViewById(R.id.detail_take_part_in).performClick();
		// Taking part opens OrderDetailActivity.
		follow(detail, OrderDetailActivity.class);
	}

	/** The screens of another version open without a crash, and open what they open. */
	@Test
	public void olderScreensOpen() {
		MyActivitiesActivity mine = Robolectric.buildActivity(MyActivitiesActivity.class).setup().get();
		ListView rows = (ListView) mine.findViewById(R.id.jiakeke_view_listview);
		// MyActivitiesActivity has 11 rows right after setup, and its first row opens
		// SingleProductDetailActivity.
		assertEquals(11, rows.getAdapter().getCount());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		follow(mine, SingleProductDetailActivity.class);

		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		// OrderManagerActivity has 5 pager pages, and the first row of the shown page opens
		// OrderDetailActivity.
		assertEquals(5, ((ViewPager) orders.findViewById(R.id.jiakeke_viewpager)).getAdapter().getCount());
		ListView orderRows = shownList(orders);
		orderRows.performItemClick(orderRows.getChildAt(0), 0, 0);
		follow(orders, OrderDetailActivity.class);

		for (Class<? extends Activity> type : Arrays.asList(ProductDetailActivity.class,
				ReserveOrderActivity.class, Feedbackactivity.class)) {
			assertFalse(Robolectric.buildActivity(type).setup().get().isFinishing());
		}
		// ShopingFragment is placed in a bare FragmentActivity's content view, and commitNow gives
		// it its view at once.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ShopingFragment shopping = new ShopingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shopping).commitNow();
		assertEquals(2, ((ViewPager) shopping.getView().findViewById(R.id.vp_shoping)).getAdapter().getCount());
	}
}
