/*
 * Drives the supervisor screens against the stub server's records (suppliers, engineerings,
 * appointments, jlPushes). It checks what the screens show and what bookings and picks change on
 * the server. YuyueSupervisorActivity holds a ViewPager of JianliBaseFragment tabs: helpers reach
 * a tab through the pager's adapter, read its private maxSelectNum by reflection and tick a row's
 * check box. pushes sums up a booking's jlPushes records as "spId:status" strings in stored order,
 * so a whole result compares as one string. One test replaces a server endpoint with a failing one
 * that puts the real one back on its first call.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.solrazo.appjkkc.stubserver.Endpoint;
import com.solrazo.appjkkc.stubserver.Reply;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.JianliCompanySortAct;
import com.solrazo.appjkkc.ui.activity.PictureShowActivity;
import com.solrazo.appjkkc.ui.activity.SelectJianliActivity;
import com.solrazo.appjkkc.ui.activity.SelectSupervisorActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorDetailActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorInformationActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorListActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSupervisorActivity;
import com.solrazo.appjkkc.ui.fragment.YuyueSupervisor.JianliBaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Supervisors: the 家可保 tab's entries, booking supervisors, picking one, a supervisor's profile. */
@RunWith(AppTestRunner.class)
public class SupervisorTest {
	/**
	 * Starts a fresh stub server for each test and stops it afterwards.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * getChildAt indexes only the rows laid out on screen, so the adapter position is shifted by
	 * the first visible position; a row off screen gives null.
	 */
	private static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The spIds booked for one supervisor booking, with their push status. */
	private List<String> pushes(int aid) {
		// For example, jlPushes records for aid 501 with spId 21 and 28, both status 10, give
		// [21:10, 28:10].
		List<String> list = new ArrayList<String>();
		for (JsonObject p : server.records("jlPushes")) {
			if (p.get("aid").getAsInt() == aid) {
				list.add(p.get("spId").getAsString() + ":" + p.get("status").getAsString());
			}
		}
		return list;
	}

	@Test
	public void jiaKeBaoTabShowsBannersAndOpensItsEntries() throws Exception {
		ServerRule.login();
		// Tab 1 is 家可保.
		MainActivity main = Screens.mainOnTab(1);
		View tab = MainActivity.mFragments[1].getView();
		// The banner pager holds two pages and is on screen.
		assertEquals(2, ((ViewPager) tab.findViewById(R.id.jiakeke_loopviewpager)).getAdapter().getCount());
		assertTrue(tab.findViewById(R.id.jiakeke_loopviewpager).isShown());

		tab.findViewById(R.id.jiakebao_supervisor_list).performClick();
		// follow builds whatever screen was started; its class is checked next.
		final Activity list = follow(main);
		assertTrue(list instanceof SupervisorListActivity);
		// Best rated first; a full schedule shows as such.
		ServerRule.waitFor(() -> Screens.shows(list, "王志强"));
		ListView rows = (ListView) list.findViewById(R.id.supervisor_list);
		// Row 0 has a full schedule, row 1 is 张建国, and row 3 is rated 4.5.
		assertEquals("排期满", Screens.text(row(rows, 0), R.id.tv_status));
		assertEquals(4.5f, ((RatingBar) row(rows, 3).findViewById(R.id.rating)).getRating(), 0.01f);
		assertEquals("张建国", Screens.text(row(rows, 1), R.id.tv_name));

		tab.findViewById(R.id.jiakebao_company_list).performClick();
		final Activity companies = follow(main);
		// The company name is read from the seed records, so the check follows the server's data.
		final String collected = server.record("suppliers", "id", "11").get("spName").getAsString();
		ServerRule.waitFor(() -> Screens.shows(companies, collected));

		tab.findViewById(R.id.no_project_float_win).performClick();
		final Activity demand = follow(main);
		// The headline counts the server's appointments; with 5 records it reads 目前已有5人免费量房.
		final String booked = "目前已有" + server.records("appointments").size() + "人免费量房";
		ServerRule.waitFor(() -> Screens.shows(demand, booked));
	}

	/**
	 * Opens the booking screen for a supervisor booking id. It waits until the first tab has a
	 * view showing 张建国 and a maxSelectNum above zero, so ticks are checked against the real quota.
	 */
	private YuyueSupervisorActivity book(String jlAppointmentId) throws Exception {
		final YuyueSupervisorActivity a = Robolectric.buildActivity(YuyueSupervisorActivity.class,
				new Intent().putExtra("id", jlAppointmentId)).setup().get();
		final JianliBaseFragment star = tab(a, 0);
		ServerRule.waitFor(() -> star.getView() != null && Screens.shows(a, "张建国") && quota(star) > 0);
		return a;
	}

	private static JianliBaseFragment tab(YuyueSupervisorActivity a, int index) {
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_jianli_sort);
		// Takes the fragment for that tab from the pager's FragmentPagerAdapter.
		return (JianliBaseFragment) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index);
	}

	private static int quota(JianliBaseFragment f) throws Exception {
		// maxSelectNum is private, so it is read by reflection.
		Field max = JianliBaseFragment.class.getDeclaredField("maxSelectNum");
		max.setAccessible(true);
		return max.getInt(f);
	}

	private static void tick(JianliBaseFragment f, int position) {
		ListView list = (ListView) f.getView().findViewById(R.id.lv_jianli_xingji);
		// Idling lets the list lay out its rows, so row can find the check box.
		ShadowLooper.idleMainLooper();
		row(list, position).findViewById(R.id.cb_jianli_status).performClick();
	}

	private static String count(JianliBaseFragment f) {
		return Screens.text(f.getView(), R.id.tv_jianli_select_count);
	}

	@Test
	public void bookingSendsTheChosenSupervisors() throws Exception {
		YuyueSupervisorActivity a = book("501");
		JianliBaseFragment star = tab(a, 0);
		tick(star, 1); // 张建国
		tick(star, 2); // 周强
		// The count line after ticking two supervisors.
		assertEquals("总计：2个", count(star));
		star.getView().findViewById(R.id.btn_jianli_yuyue).performClick();
		ServerRule.waitFor(() -> a.isFinishing());
		assertEquals("提交预约成功", ShadowToast.getTextOfLatestToast());
		// Both chosen supervisors are stored with status 10, and project 401's
		// jlappointment_status becomes 10.
		assertEquals("[21:10, 28:10]", pushes(501).toString());
		assertEquals("10", server.record("engineerings", "id", "401").get("jlappointment_status").getAsString());
	}

	@Test
	public void onePastTheQuotaOrOneBookedAgainIsRefused() throws Exception {
		// Project 402 may book 3 and has booked 2.
		JianliBaseFragment star = tab(book("502"), 0);
		// With a quota of 3 and 2 already booked, only one more is allowed: the second tick is
		// refused with the toast, and the count stays 1.
		tick(star, 1);
		tick(star, 2);
		assertEquals("最多可预约3个监理,您之前已预约2个", ShadowToast.getTextOfLatestToast());
		assertEquals("总计：1个", count(star));
		// 张建国 was booked already: the server refuses him again.
		star.getView().findViewById(R.id.btn_jianli_yuyue).performClick();
		ServerRule.waitFor(() -> Screens.toastSays("预约失败"));
		// The refused booking adds nothing: booking 502 still has only its two earlier records.
		assertEquals("[21:10, 23:0]", pushes(502).toString());
	}

	@Test
	public void popularityTabPagesAndSearchesByName() throws Exception {
		final YuyueSupervisorActivity a = book("501");
		((ViewPager) a.findViewById(R.id.vp_jianli_sort)).setCurrentItem(1);
		final JianliBaseFragment renqi = tab(a, 1);
		final ListView list = (ListView) renqi.getView().findViewById(R.id.lv_jianli_xingji);
		// The first page holds 10 rows.
		ServerRule.waitFor(() -> list.getCount() == 10);
		assertEquals("陈立新", Screens.text(row(list, 0), R.id.tv_jianli_name));
		tick(renqi, 0);

		// Scrolls to the last row and waits until it is laid out, so the tab sees the end of the
		// list.
		list.setSelection(9);
		ServerRule.waitFor(() -> list.getLastVisiblePosition() == 9);
		// the second page is refused once; the next scroll to the end asks for it again
		final Endpoint real = server.server.endpoints().get("jl_list");
		server.server.register("jl_list", r -> {
			server.server.register("jl_list", real);
			return Reply.fail(Reply.FAIL, "down");
		});
		// Calling onScrollStateChanged with SCROLL_STATE_IDLE at the end of the list is what
		// starts loading the next page.
		renqi.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> Screens.toastSays("请求失败"));
		renqi.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 11 rows: the 10 of the first page plus the one row of the second.
		ServerRule.waitFor(() -> list.getCount() == 11);

		a.findViewById(R.id.iv_search).performClick();
		EditText name = (EditText) a.findViewById(R.id.et_jianli);
		name.setText("李");
		// The search action of the keyboard runs the search by name.
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ServerRule.waitFor(() -> list.getCount() == 1);
		assertTrue(Screens.shows(a, "李卫东"));
		// the search drops the selection, and its count says so
		assertEquals("总计：0个", count(renqi));

		// Twelve names with 建: a scroll to the end adds the search's second page.
		for (int i = 0; i < 10; i++) {
			// deepCopy makes each added supplier a separate object, with ids 90 to 99.
			JsonObject copy = server.record("suppliers", "id", "21").deepCopy();
			copy.addProperty("id", 90 + i);
			server.records("suppliers").add(copy);
		}
		name.setText("建");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A full first page of 10; the scroll below brings the two left, making 12.
		ServerRule.waitFor(() -> list.getCount() == 10);
		list.setSelection(9);
		ServerRule.waitFor(() -> list.getLastVisiblePosition() == 9);
		renqi.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> list.getCount() == 12);
	}

	@Test
	public void pickingAnAnsweredSupervisorPutsHimOnTheProject() throws Exception {
		final SelectSupervisorActivity a = Robolectric.buildActivity(SelectSupervisorActivity.class,
				new Intent().putExtra("id", "502")).setup().get();
		// Waits until one supervisor shows as answered and another as waiting.
		ServerRule.waitFor(() -> Screens.shows(a, "已应单") && Screens.shows(a, "待应单"));
		ListView list = (ListView) a.findViewById(R.id.lv_select_jianli);
		assertEquals("王志强", Screens.text(row(list, 1), R.id.tv_name));
		row(list, 1).findViewById(R.id.tv_select).performClick(); // has not answered: nothing happens
		// Row 0, the answered 张建国 with spId 21, is picked.
		row(list, 0).findViewById(R.id.tv_select).performClick();
		ServerRule.waitFor(() -> a.isFinishing());
		assertEquals("选定监理成功", ShadowToast.getTextOfLatestToast());
		JsonObject project = server.record("engineerings", "id", "402");
		// The project goes to status 30 and takes 张建国 as its supervisor, and his push record for
		// booking 502 becomes status 20.
		assertEquals("30", project.get("jlappointment_status").getAsString());
		assertEquals("21", project.get("jianliid").getAsString());
		assertEquals("张建国", project.get("jlname").getAsString());
		assertEquals("[21:20, 23:0]", pushes(502).toString());
	}

	@Test
	public void aSupervisorsProfileShowsHisCertificates() throws Exception {
		final SupervisorListActivity list = Robolectric.buildActivity(SupervisorListActivity.class).setup().get();
		ServerRule.waitFor(() -> Screens.shows(list, "李卫东"));
		ListView rows = (ListView) list.findViewById(R.id.supervisor_list);
		// Position 3 is 李卫东.
		rows.performItemClick(row(rows, 3), 3, 3);
		final Activity profile = follow(list);
		ServerRule.waitFor(() -> Screens.shows(profile, "李卫东"));
		assertTrue(Screens.shows(profile, "JL0022"));
		assertTrue(Screens.shows(profile, "从事工程监理4年"));
		profile.findViewById(R.id.supervisor_certificate).performClick();
		Intent pictures = Screens.opened(profile, PictureShowActivity.class);
		// The certificate opens PictureShowActivity, whose first image is the server's URL for
		// that file.
		assertEquals(server.server.fileUrl("img/zgzs-22.png"), pictures.getStringArrayExtra("images")[0]);
	}

	@Test
	public void olderSupervisorScreensOpen() throws Exception {
		// The older screens are only checked to load their data and stay open.
		final Activity select = Robolectric.buildActivity(SelectJianliActivity.class,
				new Intent().putExtra("id", "502")).setup().get();
		ServerRule.waitFor(() -> Screens.shows(select, "张建国"));
		Activity sort = Robolectric.buildActivity(JianliCompanySortAct.class,
				new Intent().putExtra("id", "501")).setup().get();
		Activity detail = Robolectric.buildActivity(SupervisorDetailActivity.class,
				new Intent().putExtra("supervisorId", "21")).setup().get();
		ServerRule.waitFor(() -> Screens.shows(sort, "张建国"));
		assertFalse(sort.isFinishing() || detail.isFinishing());
	}
}
