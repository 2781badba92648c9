/*
 * Covers the collections menu that sits behind the login, the five collection lists it opens, the
 * deletion of collected companies, and a set of screens that only need to build. Collect and
 * delete actions are checked in the server's supplierCollects records through collected, not only
 * on screen. open taps a menu row and starts whatever screen that tap started; waitShows waits
 * until every given text is shown at once.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrazo.appjkkc.ui.activity.CompanyDetailActivity;
import com.solrazo.appjkkc.ui.activity.FilterDiaryActivity;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectCaseActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectCompanyActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectDesignerActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectDiaryActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectJianLiActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectionDesignerActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectionDiaryActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectsAct;
import com.solrazo.appjkkc.ui.activity.NewDiaryActivity;
import com.solrazo.appjkkc.ui.activity.SelectGouMaiDiActivity;
import com.solrazo.appjkkc.ui.activity.SelectTypeActivity;
import com.solrazo.appjkkc.ui.activity.ShopingListActivity;
import com.solrazo.appjkkc.ui.activity.WriteDiaryActivity;
import com.solrazo.appjkkc.ui.activity.WriteShoppingListActivity;
import com.solrazo.appjkkc.ui.fragment.DiaryFragment;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My collections: the menu behind the login, the five lists, deleting companies; older screens. */
@RunWith(AppTestRunner.class)
public class CollectTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Taps the menu's row and starts the screen it opened. */
	private static Activity open(Activity menu, int row) {
		// The same menu object is reused for every row, so open can be called again for the next
		// kind of collection.
		menu.findViewById(row).performClick();
		return follow(menu);
	}

	private static void waitShows(final Activity a, final String... texts) throws Exception {
		// Any missing text makes the condition false and the wait goes on. Called with no texts,
		// the condition holds at once.
		ServerRule.waitFor(() -> {
			for (String t : texts) {
				if (!Screens.shows(a, t)) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void theCollectionsNeedALoginAndShowEachKindCollected() throws Exception {
		// Index 4 starts MainActivity on its fifth tab. The tab's view is read from the static
		// MainActivity.mFragments array rather than through the activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 4))
				.setup().get();
		View me = MainActivity.mFragments[4].getView();
		me.findViewById(R.id.layout_me_mycollects).performClick();
		// Before the login, the row starts LoginActivity instead of the menu.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ServerRule.login();
		me.findViewById(R.id.layout_me_mycollects).performClick();
		// After ServerRule.login the same row opens MyCollectsAct, which is followed so its rows
		// can be tapped.
		MyCollectsAct menu = follow(main, MyCollectsAct.class);

		waitShows(open(menu, R.id.layout_collects_company), "杭州美居装饰");
		waitShows(open(menu, R.id.layout_collects_designer), "林雅", "周航");
		Activity jianli = open(menu, R.id.layout_collects_jianli);
		// The jianli list shows 张建国 marked 可预约, and the company collected in the company list must
		// not appear there.
		waitShows(jianli, "张建国", "可预约");
		assertFalse(Screens.shows(jianli, "杭州美居装饰"));
		waitShows(open(menu, R.id.layout_collects_diary), "钱江新城公寓");
		waitShows(open(menu, R.id.layout_collects_case), "钱江新城公寓 北欧");
	}

	private MyCollectCompanyActivity companies() throws Exception {
		// Builds the company list and waits out LOADING. It returns on either content or EMPTY.
		MyCollectCompanyActivity a = Robolectric.buildActivity(MyCollectCompanyActivity.class).setup().get();
		final MultiStateView state = (MultiStateView) a.findViewById(R.id.multiStateView);
		ServerRule.waitFor(() -> state.getViewState() != MultiStateView.ViewState.LOADING);
		return a;
	}

	/** Opens the company's detail and taps 收藏 / 已收藏 once the label reads as given. */
	private static void tapFavourite(Intent it, final String label) throws Exception {
		final CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, it)
				.setup().get();
		// Waiting for the label means the detail has learned whether the company is collected
		// before the tap, so the tap toggles in the expected direction.
		ServerRule.waitFor(() -> Screens.shows(detail, label));
		detail.findViewById(R.id.tv_favorite).performClick();
	}

	private boolean collected(int spid) {
		// True when a record links user 1 to the supplier. User 1 is the member that
		// ServerRule.login signs in, as DecorateTest's memberId checks show.
		for (JsonObject c : server.records("supplierCollects")) {
			if (c.get("uid").getAsInt() == 1 && c.get("spid").getAsInt() == spid) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void whatTheCompanyScreenCollectsShowsAndADeletionIsGoneOnTheNextLoad() throws Exception {
		ServerRule.login();
		// Collects supplier 12 from its detail screen. Suppliers 11 and 21 are already collected
		// for user 1, as the check after the deletion shows.
		tapFavourite(new Intent().putExtra("id", "12"), "收藏");
		ServerRule.waitFor(() -> collected(12));
		MyCollectCompanyActivity a = companies();
		ListView list = (ListView) a.findViewById(R.id.lv_mycollect_company);
		assertTrue(Screens.shows(list, "杭州美居装饰") && Screens.shows(list, "西子装饰工程"));

		// The top-bar text switches the list into edit mode. Deleting with nothing checked only
		// shows the 请先选择公司 toast.
		a.findViewById(R.id.topbar_right_txt).performClick();
		a.findViewById(R.id.btn_mycollect_company_delete).performClick();
		assertEquals("请先选择公司", ShadowToast.getTextOfLatestToast());
		((CheckBox) list.getChildAt(0).findViewById(R.id.cb_collect_company)).setChecked(true);
		a.findViewById(R.id.btn_mycollect_company_delete).performClick();
		ServerRule.waitFor(() -> !collected(11));
		// Only the checked company is removed, so 12 and 21 remain.
		assertTrue(collected(12) && collected(21));

		MyCollectCompanyActivity again = companies();
		list = (ListView) again.findViewById(R.id.lv_mycollect_company);
		assertFalse(Screens.shows(list, "杭州美居装饰"));
		// After the reload the first row is supplier 12, and tapping it passes "12" to
		// CompanyDetailActivity under id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals("12", detail.getStringExtra("id"));
		// On the detail, tapping 已收藏 removes the collect record. The reloaded list then ends in
		// EMPTY.
		tapFavourite(detail, "已收藏");
		ServerRule.waitFor(() -> !collected(12));
		assertEquals(MultiStateView.ViewState.EMPTY,
				((MultiStateView) companies().findViewById(R.id.multiStateView)).getViewState());
	}

	@Test
	public void theOlderDiaryScreensOpen() {
		// Each listed activity must come through setup without finishing itself.
		Class<?>[] older = {FilterDiaryActivity.class, WriteDiaryActivity.class, NewDiaryActivity.class,
				WriteShoppingListActivity.class, SelectGouMaiDiActivity.class, SelectTypeActivity.class,
				ShopingListActivity.class, MyCollectDesignerActivity.class, MyCollectDiaryActivity.class};
		for (Class<?> c : older) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) c).setup().get();
			assertFalse(c.getName(), a.isFinishing());
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// commitNow runs the fragment's lifecycle at once, so DiaryFragment builds its view inside
		// the test.
		main.getSupportFragmentManager().beginTransaction().add(new DiaryFragment(), "old").commitNow();
	}
}
