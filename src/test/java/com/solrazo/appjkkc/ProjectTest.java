/*
 * Drives the app's requirement and project screens under Robolectric against the stub server that
 * ServerRule runs, after logging in before each test. Tests seed or edit the server's JSON
 * records, open a screen directly or by following the intent a tap started, and poll with
 * ServerRule.waitFor until the asynchronous load shows. They then check views, started intents,
 * toasts and the same record objects, which the server changes in place. The Album provider and
 * album() fill the media store's image list so the photo picker has files to offer.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static com.solrazo.appjkkc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrazo.appjkkc.adapter.OrderVpAdapter;
import com.solrazo.appjkkc.entity.JKKArea;
import com.solrazo.appjkkc.stubserver.Endpoint;
import com.solrazo.appjkkc.ui.activity.AcceptanceRequestActivity;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.ComplainActivity;
import com.solrazo.appjkkc.ui.activity.EditOrAddMyNecessaryActivity;
import com.solrazo.appjkkc.ui.activity.HydropowerAcceptanceActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MyNecessaryActivity;
import com.solrazo.appjkkc.ui.activity.OtherOpinionActivity;
import com.solrazo.appjkkc.ui.activity.OwnerOpinionActivity;
import com.solrazo.appjkkc.ui.activity.PhotoPickActivity;
import com.solrazo.appjkkc.ui.activity.ProjectOrderActivity;
import com.solrazo.appjkkc.ui.activity.RectificationReportActivity;
import com.solrazo.appjkkc.ui.activity.ReplaceRectificationReportActivity;
import com.solrazo.appjkkc.ui.activity.SelectAreasActivity;
import com.solrazo.appjkkc.ui.activity.SelectSupervisorActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity2;
import com.solrazo.appjkkc.ui.activity.StageDescribeActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorReportActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSupervisorActivity;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;
import com.solrazo.appjkkc.ui.fragment.ProjectOrderItemFragment;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.view.widget.PickerDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My requirements and the project: list, detail, editing, stages, acceptance, opinions, complaints. */
@RunWith(AppTestRunner.class)
public class ProjectTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void logIn() {
		ServerRule.login();
	}

	/** The seed project 403, with its four stages. */
	private JsonObject seededProject() {
		// Returns the live record rather than a copy. A test can change it before opening a
		// screen, or read back what the app's requests changed.
		for (JsonObject e : server.records("engineerings")) {
			if (e.get("id").getAsInt() == 403) {
				return e;
			}
		}
		// Fails the test with a plain message instead of a NullPointerException further on.
		throw new AssertionError("no project 403");
	}

	/**
	 * Member 1, space "90", budget "10" and region "330106" are shared by every seeded
	 * requirement. The detail test expects these to show as a district name and as "90㎡". In the
	 * tests, status "1" marks a draft, "0" a published one, and "100" one whose grabbing has
	 * ended.
	 */
	private JsonObject appointment(int id, String community, String status) {
		JsonObject a = new JsonObject();
		a.addProperty("appointmentId", id);
		a.addProperty("memberId", 1);
		a.addProperty("community", community);
		a.addProperty("space", "90");
		a.addProperty("budget", "10");
		a.addProperty("regionid", "330106");
		a.addProperty("status", status);
		return a;
	}

	/**
	 * The pull-to-refresh widget wraps a plain ListView. That inner view holds the adapter, the
	 * header and footer, and the item-click handling.
	 */
	private static ListView list(YuyueOrderListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.lv_yuyueorder)).getRefreshableView();
	}

	/** Rows of the list, without its header and footer. */
	private static int rows(YuyueOrderListActivity screen) {
		ListView lv = list(screen);
		// The adapter count includes header and footer views, so this gives only the data rows.
		// Positions given to performItemClick still count the header.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private YuyueOrderListActivity openList() throws Exception {
		// Relies on the static fragment array being filled by the time mainOnTab returns. follow
		// then picks up the activity that the tap started.
		MainActivity main = Screens.mainOnTab(4);
		MainActivity.mFragments[4].getView().findViewById(R.id.yuyuedan).performClick();
		return follow(main, YuyueOrderListActivity.class);
	}

	@Test
	public void myRequirementsListOpensEachRowByItsStatus() throws Exception {
		server.records("appointments").add(appointment(311, "丁桥家园", "1"));
		server.records("appointments").add(appointment(315, "申花郡", "0"));
		JsonObject visit = appointment(316, "滨江星光", "0");
		visit.addProperty("distype", "2");
		server.records("appointments").add(visit);
		// The push to company 12 with status "15" gives requirement 316 a company waiting on it.
		// This decides which screen its row opens.
		push(316, 12, "15");
		final YuyueOrderListActivity screen = openList();
		// The list fills after a network round trip, so the test waits for a project row's text
		// before reading any row.
		ServerRule.waitFor(() -> Screens.shows(screen.findViewById(R.id.lv_yuyueorder), "工程进行"));
		View root = screen.findViewById(R.id.lv_yuyueorder);
		assertTrue(Screens.shows(root, "九鼎家装"));
		assertTrue(Screens.shows(root, "预约参观"));
		assertTrue(Screens.shows(root, "西子装饰工程"));
		// appointments 301 and 302 became projects 401 and 402: one row each
		assertEquals(6, rows(screen));

		ListView lv = list(screen);
		// Each row's screen is chosen by its kind. A project row passes its engid, a published
		// requirement with a push goes to company selection, and the draft goes to its detail with
		// distype 1.
		lv.performItemClick(null, 1, 1);
		assertEquals("403", follow(screen, ProjectOrderActivity.class).getIntent().getStringExtra("engid"));
		lv.performItemClick(null, 4, 4);
		assertEquals("316", follow(screen, SelecteCompanyActivity2.class).getIntent().getStringExtra("id"));
		lv.performItemClick(null, 5, 5);
		// getNextStartedActivity consumes this intent. The follow() after the next click therefore
		// sees the draft's screen and not this one.
		Intent published = shadowOf(screen).getNextStartedActivity();
		assertEquals(2, published.getIntExtra("distype", 0));
		assertEquals("0", published.getStringExtra("status"));
		lv.performItemClick(null, 6, 6);
		MyNecessaryActivity draft = follow(screen, MyNecessaryActivity.class);
		assertEquals("311", draft.getIntent().getStringExtra("id"));
		assertEquals(1, draft.getIntent().getIntExtra("distype", 0));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndRetryFollowsAnError() throws Exception {
		for (int i = 0; i < 12; i++) {
			server.records("appointments").add(appointment(320 + i, "小区" + i, "0"));
		}
		// Keeps the working handler so it can be registered again once the error state has been
		// seen.
		Endpoint real = server.server.endpoints().get("qry_Member_Push_detail");
		// A throwing handler makes the first load fail, which must switch the multi-state view to
		// its error page.
		server.server.register("qry_Member_Push_detail", r -> {
			throw new IllegalStateException("down");
		});
		final YuyueOrderListActivity screen = openList();
		final MultiStateView state = (MultiStateView) screen.findViewById(R.id.multiStateView);
		ServerRule.waitFor(() -> state.getViewState() == MultiStateView.ViewState.ERROR);

		server.server.register("qry_Member_Push_detail", real);
		// The retry button lives in the error page's own view. It has to be found through
		// getView(ERROR), not the activity.
		state.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).performClick();
		ServerRule.waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
		// Three seeded rows plus twelve added make fifteen. The first page holds only ten of them.
		assertEquals(10, rows(screen));

		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_yuyueorder);
		// The library keeps the listener in a private field. Calling it directly stands in for a
		// pull gesture the test cannot perform by touch.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		PullToRefreshBase.OnRefreshListener2<ListView> pulled = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull);
		pulled.onPullUpToRefresh(pull);
		// The second page adds the remaining five rows: 10 + 5 = 15.
		ServerRule.waitFor(() -> rows(screen) == 15);
		// a pull past the last page ends at once
		pull.setRefreshing(false);
		pulled.onPullUpToRefresh(pull);
		assertFalse(pull.isRefreshing());
		pulled.onPullDownToRefresh(pull);
		// A pull down reloads from the first page and replaces the list, back to ten rows.
		ServerRule.waitFor(() -> rows(screen) == 10);
	}
	/**
	 * The id goes in as a string and distype as an int, and status may be null for a draft. The
	 * screen counts as loaded once the address field has text.
	 */
	private MyNecessaryActivity detail(int id, int distype, String status) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNecessaryActivity.class)
				.putExtra("id", String.valueOf(id)).putExtra("distype", distype).putExtra("status", status);
		final MyNecessaryActivity screen = Robolectric.buildActivity(MyNecessaryActivity.class, intent).setup().get();
		ServerRule.waitFor(() -> !text(screen, R.id.my_necessary_address).isEmpty());
		return screen;
	}

	/**
	 * Ids count up from 900 by the list's size: the first push gets 900 and the second 901. The
	 * appointment id is stored as a string, while spId stays a number.
	 */
	private void push(int appointmentId, int spId, String status) {
		JsonObject p = new JsonObject();
		p.addProperty("appointmentPushId", 900 + server.records("appointmentPushes").size());
		p.addProperty("appointmentId", String.valueOf(appointmentId));
		p.addProperty("spId", spId);
		p.addProperty("status", status);
		server.records("appointmentPushes").add(p);
	}

	@Test
	public void aDraftShowsItsDetailAndIsPublishedToTheMatchingCompanies() throws Exception {
		// Its method, house style and house type codes are checked below against the labels the
		// detail screen shows for them.
		JsonObject draft = appointment(311, "丁桥家园", "1");
		draft.addProperty("method", "2");
		draft.addProperty("housestyle", "2");
		draft.addProperty("houseType", "5");
		server.records("appointments").add(draft);
		final MyNecessaryActivity screen = detail(311, 1, null);
		assertEquals("丁桥家园", text(screen, R.id.my_necessary_area));
		assertEquals("西湖区", text(screen, R.id.my_necessary_city_name));
		assertEquals("90㎡", text(screen, R.id.my_necessary_house_square));
		assertEquals("全包", text(screen, R.id.my_necessary_service_style));
		assertEquals("中式", text(screen, R.id.my_necessary_decorate_style));
		assertEquals("会所", text(screen, R.id.my_necessary_house_use));

		// Publishing finishes the screen. The opened intent is read only after that, and so are
		// the server's changes.
		screen.findViewById(R.id.btn_publish).performClick();
		ServerRule.waitFor(() -> screen.isFinishing());
		Intent next = Screens.opened(screen, SelecteCompanyActivity2.class);
		assertEquals("311", next.getStringExtra("id"));
		// Publishing turns the draft's status from "1" to "0" on the same record object.
		assertEquals("0", draft.get("status").getAsString());
		assertEquals(2, server.records("appointmentPushes").size()); // 美居装饰 and 西子装饰 work in 西湖区
	}

	@Test
	public void aDraftIsDeletedAfterTheConfirmDialog() throws Exception {
		JsonObject draft = appointment(312, "三墩新苑", "1");
		server.records("appointments").add(draft);
		final MyNecessaryActivity screen = detail(312, 1, null);
		screen.findViewById(R.id.btn_delete).performClick();
		// The delete button only opens a confirm dialog. Nothing is sent until its enter button is
		// tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
		ServerRule.waitFor(() -> screen.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The record is gone from the list itself, not just marked.
		assertFalse(server.records("appointments").contains(draft));
	}

	@Test
	public void grabbingIsEndedWhileCompaniesWaitAndNotOnceEnded() throws Exception {
		JsonObject open = appointment(313, "申花郡", "0");
		server.records("appointments").add(open);
		// A waiting push is what makes the end-grabbing control appear for a published
		// requirement.
		push(313, 12, "15");
		final MyNecessaryActivity screen = detail(313, 2, "0");
		TextView end = (TextView) screen.findViewById(R.id.my_necessary_order_state);
		assertEquals(View.VISIBLE, end.getVisibility());
		assertEquals("结束抢单", end.getText().toString());
		end.performClick();
		// Ending grabbing both starts company selection and finishes this screen. The status
		// becomes "100".
		Intent choose = Screens.opened(screen, SelecteCompanyActivity2.class);
		ServerRule.waitFor(() -> screen.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("100", open.get("status").getAsString());

		MyNecessaryActivity ended = detail(313, 2, "100");
		// A fresh detail with status "100" hides the control altogether.
		assertEquals(View.GONE, ended.findViewById(R.id.my_necessary_order_state).getVisibility());
	}

	@Test
	public void aRequirementIsEditedAndKeepsItsStyle() throws Exception {
		JsonObject draft = appointment(314, "九堡家苑", "1");
		draft.addProperty("housestyle", "2");
		// With suType "2" and water "0", the edit form must offer the water and power option.
		draft.addProperty("suType", "2"); // an old house, with no water and power work yet
		draft.addProperty("water", "0");
		server.records("appointments").add(draft);
		MyNecessaryActivity screen = detail(314, 1, null);
		screen.findViewById(R.id.topbar_right_txt).performClick();
		final EditOrAddMyNecessaryActivity edit = follow(screen, EditOrAddMyNecessaryActivity.class);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_need_waterpower_reform).getVisibility());
		((EditText) edit.findViewById(R.id.et_decorate_village_name)).setText("九堡东苑");
		// Saving sends the edit, finishes the form and opens the detail again. The checks below
		// cover all three, including that house style "2" was kept.
		edit.findViewById(R.id.topbar_right_txt).performClick();
		ServerRule.waitFor(() -> edit.isFinishing());
		assertEquals("九堡东苑", draft.get("community").getAsString());
		assertEquals("2", draft.get("housestyle").getAsString());
		MyNecessaryActivity shown = follow(edit, MyNecessaryActivity.class);
		assertEquals("九堡东苑", text(shown, R.id.my_necessary_area));
	}

	@Test
	public void aNewRequirementIsSavedAsADraftAndAMissingFieldIsRefused() throws Exception {
		final EditOrAddMyNecessaryActivity add = Robolectric.buildActivity(EditOrAddMyNecessaryActivity.class,
				new Intent().putExtra("isAdd", true)).setup().get();
		// Validation stops at the first empty field. The city comes first, and after it the budget
		// is checked.
		add.findViewById(R.id.topbar_right_txt).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

		// The area picker goes province, city, district, and each level loads only after the tap
		// on the one above.
		add.findViewById(R.id.layout_decorate_townname).performClick();
		final SelectAreasActivity areas = follow(add, SelectAreasActivity.class);
		pick(areas, "浙江省");
		pick(areas, "杭州市");
		pick(areas, "西湖区");
		assertEquals("西湖区", text(add, R.id.tv_decorate_townname));
		((EditText) add.findViewById(R.id.et_decorate_village_name)).setText("古荡新村");
		add.findViewById(R.id.topbar_right_txt).performClick();
		assertEquals("请输入装修预算", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.et_decorate_budget)).setText("15");
		((EditText) add.findViewById(R.id.et_decorate_space)).setText("88");
		((CheckBox) add.findViewById(R.id.tv_decorate_half)).performClick();
		add.findViewById(R.id.layout_decorate_decorate_time).performClick();
		// The date picker is a dialog fragment added by a transaction. It has to be flushed before
		// findFragmentByTag can see it.
		add.getSupportFragmentManager().executePendingTransactions();
		PickerDialogFragment picker = (PickerDialogFragment) add.getSupportFragmentManager().findFragmentByTag("dialog");
		NumberPicker year = (NumberPicker) picker.getView().findViewById(R.id.picker_year);
		year.setValue(year.getValue() + 1);
		// NumberPicker.setValue does not notify the listener. The change is passed on by hand so
		// the picker's date follows the new year.
		picker.onValueChange(year, year.getValue() - 1, year.getValue()); // as a turn of the wheel
		picker.getView().findViewById(R.id.picker_ok).performClick();
		// The saved time string is this shown day plus the fixed time checked below.
		String day = text(add, R.id.tv_decorate_zhuangxiu_time);
		final GridView styles = (GridView) add.findViewById(R.id.gv_style);
		ServerRule.waitFor(() -> styles.getAdapter().getCount() > 0);
		// Builds a fresh row view for style 0 and taps its checkbox. This selects it, and the
		// saved house style becomes "1".
		styles.getAdapter().getView(0, null, styles).findViewById(R.id.cb_style).performClick();
		add.findViewById(R.id.topbar_right_txt).performClick();
		ServerRule.waitFor(() -> add.isFinishing());
		JsonObject saved = server.lastRecord("appointments");
		assertEquals("古荡新村", saved.get("community").getAsString());
		// A new requirement is stored with status "1", the draft state, which is why its detail
		// shows the publish button.
		assertEquals("1", saved.get("status").getAsString());
		assertEquals("1", saved.get("method").getAsString());
		assertEquals("1", saved.get("housestyle").getAsString());
		assertEquals(day + " 08:20:30", saved.get("zxTimestring").getAsString());
		MyNecessaryActivity shown = follow(add, MyNecessaryActivity.class);
		// The detail opens on the id the server gave the new record.
		assertEquals(saved.get("appointmentId").getAsString(), shown.getIntent().getStringExtra("id"));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_publish).getVisibility());
	}

	/** Taps the area of that name once the list holds it. */
	private static void pick(final SelectAreasActivity screen, final String name) throws Exception {
		// Each tap in the area list loads the next level over the network. The name is waited for
		// before it is looked up and tapped.
		final ListView lv = (ListView) screen.findViewById(R.id.lv_select_areas);
		ServerRule.waitFor(() -> position(lv, name) >= 0);
		int at = position(lv, name);
		lv.performItemClick(null, at, at);
	}

	private static int position(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Adapter items are cast to JKKArea, so this only works on the area list.
			if (name.equals(((JKKArea) lv.getAdapter().getItem(i)).getRegionname())) {
				return i;
			}
		}
		// -1 means the name is not loaded yet, and keeps waitFor polling.
		return -1;
	}
	private ProjectOrderActivity project() {
		// setup() runs the full create-to-resume lifecycle, so the project's loading starts at
		// once.
		return Robolectric.buildActivity(ProjectOrderActivity.class,
				new Intent().putExtra("engid", "403")).setup().get();
	}

	/** The view of the project's tab i, once its stage has loaded (its start date shows). */
	private static View tab(final ProjectOrderActivity screen, int i, final String start) throws Exception {
		// Project 403 has four stages, so the pager is ready once its adapter reports four pages.
		ServerRule.waitFor(() -> screen.project_order_pager.getAdapter() != null
				&& screen.project_order_pager.getAdapter().getCount() == 4);
		final Fragment f = ((OrderVpAdapter) screen.project_order_pager.getAdapter()).getItem(i);
		// A page's view exists only after its fragment is created. Showing the stage's start date
		// marks that its data has arrived.
		ServerRule.waitFor(() -> f.getView() != null && Screens.shows(f.getView(), start));
		return f.getView();
	}

	@Test
	public void theProjectShowsEachStageWithItsSupervisorAndEachRowOpensItsScreen() throws Exception {
		ProjectOrderActivity screen = project();
		View start = tab(screen, 0, "2026-03-01");
		assertTrue(Screens.shows(start, "2026-03-05"));
		assertTrue(Screens.shows(start, "张建国"));

		// Stage 0's description screen shows its text but no list rows.
		start.findViewById(R.id.base_project_order_hint).performClick();
		StageDescribeActivity describe = follow(screen, StageDescribeActivity.class);
		assertEquals("开工交底：确认图纸、拆改与保护", text(describe, R.id.stage_describe));
		assertEquals(0, ((ListView) describe.findViewById(R.id.stage_describe_list)).getCount());
		start.findViewById(R.id.base_project_order_supervisor_detail).performClick();
		// The supervisor-detail row of a stage with a picked supervisor passes supervisorId "21".
		assertEquals("21", shadowOf(screen).getNextStartedActivity().getStringExtra("supervisorId"));
		start.findViewById(R.id.base_project_order_plan).performClick();
		Intent plan = Screens.opened(screen, CaseDetailActivity.class);
		assertEquals("204", plan.getStringExtra("appointmentPushId"));

		// Selects page 1 before waiting on it, so its fragment is brought up and loads its stage.
		screen.project_order_pager.setCurrentItem(1);
		View water = tab(screen, 1, "2026-03-06");
		assertTrue(Screens.shows(water, "2026-03-26"));
	}

	@Test
	public void withoutAPickedSupervisorTheStageOffersToBookOneAndHasNoReport() throws Exception {
		JsonObject project = seededProject();
		// Status "0" means no supervisor booked. The stage then offers booking, and its report row
		// answers with a toast instead of opening a report.
		project.addProperty("jlappointment_status", "0");
		ProjectOrderActivity screen = project();
		View start = tab(screen, 0, "2026-03-01");
		assertTrue(Screens.shows(start, "暂无监理"));
		assertTrue(Screens.shows(start, "去预约监理"));
		start.findViewById(R.id.base_project_order_supervisor_report).performClick();
		assertEquals("您还没有选定监理，所以没有监理报告数据", ShadowToast.getTextOfLatestToast());
		start.findViewById(R.id.base_project_order_supervisor_detail).performClick();
		Intent book = Screens.opened(screen, YuyueSupervisorActivity.class);
		// Booking opens with id "503", not the project id 403.
		assertEquals("503", book.getStringExtra("id"));

		// The first screen has already loaded the old status, so a new one is built to see status
		// "10".
		project.addProperty("jlappointment_status", "10"); // booked, none picked yet
		ProjectOrderActivity again = project();
		View booked = tab(again, 0, "2026-03-01");
		assertTrue(Screens.shows(booked, "去选定监理"));
		booked.findViewById(R.id.base_project_order_supervisor_detail).performClick();
		assertEquals(SelectSupervisorActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
	/** The supervisor report of the project's tab i, opened from its row. */
	private HydropowerAcceptanceActivity report(int i, String start) throws Exception {
		ProjectOrderActivity screen = project();
		// Page 0 is shown at start, so only later pages need selecting.
		if (i > 0) {
			screen.project_order_pager.setCurrentItem(i);
		}
		View stage = tab(screen, i, start);
		final ProjectOrderItemFragment f = (ProjectOrderItemFragment) ((OrderVpAdapter) screen.project_order_pager
				.getAdapter()).getItem(i);
		// Waits for the fragment's instanceId before tapping the report row. After the tap it also
		// waits for the acceptance table's adapter, so callers get a loaded report.
		ServerRule.waitFor(() -> f.instanceId != null);
		stage.findViewById(R.id.base_project_order_supervisor_report).performClick();
		final HydropowerAcceptanceActivity report = follow(screen, HydropowerAcceptanceActivity.class);
		ServerRule.waitFor(() -> ((ExpandableListView) report.findViewById(R.id.acceptance_table)).getAdapter() != null);
		return report;
	}

	@Test
	public void theOwnerAgreesToAStagesAcceptanceAndTheProjectMovesOn() throws Exception {
		HydropowerAcceptanceActivity report = report(1, "2026-03-06");
		assertEquals("张建国", text(report, R.id.supervisor_name));
		assertEquals("2026-03-25", text(report, R.id.acceptance_table_time));
		assertTrue(Screens.shows(report.findViewById(R.id.acceptance_table), "水电工程"));

		// Agreeing asks for confirmation first. The server change shows only after the dialog's
		// enter button.
		report.findViewById(R.id.hydropower_acceptance_agree).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
		ServerRule.waitFor(() -> Screens.toastSays("操作成功"));
		JsonObject project = seededProject();
		// Agreeing to stage 1 moves the project's stage to "40", and marks that stage's report
		// qualified.
		assertEquals("40", project.get("stage").getAsString());
		assertEquals("合格", project.getAsJsonArray("stages").get(1).getAsJsonObject().get("reportStatus").getAsString());
		// A second tap is refused with a toast at once. It opens no dialog.
		report.findViewById(R.id.hydropower_acceptance_agree).performClick();
		assertEquals("您已同意验收请求", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void agreeingIsRefusedWhileAnItemIsUnqualified() throws Exception {
		HydropowerAcceptanceActivity report = report(2, "2026-03-27");
		// Stage 2 has an unqualified item. Agreeing is refused on the client side, and its report
		// status stays as it was.
		report.findViewById(R.id.hydropower_acceptance_agree).performClick();
		assertEquals("有不合格项", ShadowToast.getTextOfLatestToast());
		assertEquals("整改", seededProject().getAsJsonArray("stages").get(2).getAsJsonObject()
				.get("reportStatus").getAsString());
	}

	@Test
	public void aChecklistItemOpensItsRectificationReports() throws Exception {
		HydropowerAcceptanceActivity report = report(1, "2026-03-06");
		ExpandableListView table = (ExpandableListView) report.findViewById(R.id.acceptance_table);
		table.expandGroup(0);
		// Expanding group 0 alone builds no views, so the child view is built straight from the
		// adapter. Its inner list holds the checklist items.
		View child = table.getExpandableListAdapter().getChildView(0, 0, true, null, table);
		ListView items = (ListView) child.findViewById(R.id.item_expandable);
		assertTrue(Screens.shows(items.getAdapter().getView(2, null, items), "整改合格"));
		// Item 2 is the one already passed after rectification. Tapping it lists its two
		// inspection rounds.
		items.performItemClick(null, 2, 2);
		final ReplaceRectificationReportActivity rect = follow(report, ReplaceRectificationReportActivity.class);
		final ListView list = (ListView) rect.findViewById(R.id.owner_opinion_list);
		ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View second = list.getAdapter().getView(1, null, list);
		assertTrue(Screens.shows(second, "第2次验收"));
		assertTrue(Screens.shows(second, "接头已重新热熔，保压30分钟无压降"));
	}

	@Test
	public void theOlderReportScreensOpen() throws Exception {
		// This screen takes the project id as an int extra under engineerId, unlike the string
		// engid used elsewhere.
		final SupervisorReportActivity stages = Robolectric.buildActivity(SupervisorReportActivity.class,
				new Intent().putExtra("engineerId", 403)).setup().get();
		ServerRule.waitFor(() -> Screens.shows(stages.findViewById(R.id.supervisor_report_stage_list), "水电验收"));
		RectificationReportActivity older = Robolectric.buildActivity(RectificationReportActivity.class,
				new Intent().putExtra("instanceId", "9202")).setup().get();
		// Asserted straight after setup with no wait, so this list has its rows as soon as the
		// screen is up.
		assertTrue(Screens.shows(older.findViewById(R.id.rectification_report_list), "王监理"));
	}
	/** The phone's album as the media store lists it: files made by album(). */
	public static class Album extends ContentProvider {
		/**
		 * Static so that album() can fill it before the provider instance exists. Each path
		 * becomes one image row.
		 */
		static final List<String> photos = new ArrayList<String>();

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Ignores the uri, columns, selection and sort order. It always returns a single DATA
			// column with one row per path, in insertion order.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			for (String photo : photos) {
				cursor.addRow(new Object[] {photo});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations do nothing: no type, no inserts, nothing deleted or
			// updated.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Puts count photos in the album. */
	private void album(int count) throws Exception {
		// Clears the previous test's paths, which would otherwise remain in the static list.
		Album.photos.clear();
		for (int i = 0; i < count; i++) {
			File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
			// Writes a real 40x30 PNG, so each file has bytes to decode and upload.
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
			Album.photos.add(photo.getAbsolutePath());
		}
		// Registers Album under the media store's authority. The picker's image query then reaches
		// it.
		Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
	}

	/** Picks the first n photos of the album in the picker `from` opened, and hands them back. */
	private void pickPhotos(Activity from, int n) {
		// Peeked, not consumed, before follow() takes the started activity. The original request
		// is needed to route the result back.
		Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
		PhotoPickActivity picker = follow(from, PhotoPickActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
		for (int i = 0; i < n; i++) {
			// Taps the first n cells in order, selecting that many photos.
			grid.performItemClick(null, i, i);
		}
		picker.findViewById(R.id.topbar_right_txt).performClick();
		// receiveResult hands the picker's result code and intent to from's onActivityResult,
		// which is how the picked paths reach the form.
		shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void theOwnerReadsTheOpinionsAndWritesOneWithAPhoto() throws Exception {
		album(1);
		HydropowerAcceptanceActivity report = report(1, "2026-03-06");
		report.findViewById(R.id.hydropower_acceptance_owner_opinion).performClick();
		final OwnerOpinionActivity opinions = follow(report, OwnerOpinionActivity.class);
		ServerRule.waitFor(() -> Screens.shows(opinions.findViewById(R.id.owner_opinion_list), "卫生间插座位置请再确认一次"));

		opinions.findViewById(R.id.topbar_right_txt).performClick();
		final OtherOpinionActivity write = follow(opinions, OtherOpinionActivity.class);
		final GridView pics = (GridView) write.findViewById(R.id.complain_pic);
		// Cell 0 of the photo grid is the add cell, and it opens the picker.
		pics.performItemClick(null, 0, 0);
		pickPhotos(write, 1);
		// One picked photo plus the add cell makes two cells.
		ServerRule.waitFor(() -> pics.getAdapter().getCount() == 2);
		((EditText) write.findViewById(R.id.complain_content)).setText("吊顶前请再做一次打压");
		write.findViewById(R.id.complain_submit).performClick();
		ServerRule.waitFor(() -> write.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = seededProject().getAsJsonArray("stages").get(1).getAsJsonObject()
				.getAsJsonArray("opinions").get(1).getAsJsonObject();
		assertEquals("王小可", saved.get("name").getAsString());
		String url = saved.getAsJsonArray("imagePath").get(0).getAsString();
		// Strips everything up to and including the ten characters "/jkkpFile/". The rest is the
		// stored file's name on the stub server, and its bytes prove the photo was uploaded.
		assertTrue(server.state().file(url.substring(url.indexOf("/jkkpFile/") + 10)).bytes.length > 0);

		// Submitting opens the opinion list again, and the new text must appear there.
		final OwnerOpinionActivity again = follow(write, OwnerOpinionActivity.class);
		ServerRule.waitFor(() -> Screens.shows(again.findViewById(R.id.owner_opinion_list), "吊顶前请再做一次打压"));
	}

	@Test
	public void aComplaintNeedsATitleAndContentAndCarriesItsPhotos() throws Exception {
		album(2);
		ProjectOrderActivity screen = project();
		tab(screen, 0, "2026-03-01").findViewById(R.id.base_project_order_complain).performClick();
		final ComplainActivity complain = follow(screen, ComplainActivity.class);
		// Title is checked before content. Neither refusal sends anything, so the complaint list
		// stays empty.
		complain.findViewById(R.id.complain_submit).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) complain.findViewById(R.id.complain_title)).setText("工人未按时进场");
		complain.findViewById(R.id.complain_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.records("complaints").isEmpty());

		GridView pics = (GridView) complain.findViewById(R.id.complain_pic);
		pics.performItemClick(null, 0, 0);
		// The picker is asked for at most six photos.
		assertEquals(6, shadowOf(complain).peekNextStartedActivityForResult().intent.getIntExtra("EXTRA_MAX", 0));
		pickPhotos(complain, 2);
		// Two picked photos plus the add cell makes three cells.
		assertEquals(3, pics.getAdapter().getCount());
		((EditText) complain.findViewById(R.id.complain_content)).setText("约定周一开工，周三仍无人");
		complain.findViewById(R.id.complain_submit).performClick();
		ServerRule.waitFor(() -> Screens.toastSays("提交成功"));
		JsonObject filed = server.records("complaints").get(0);
		assertEquals("工人未按时进场", filed.get("title").getAsString());
		assertEquals("403", filed.get("gcdid").getAsString());
		// The complaint carries project 403 and company 13 alongside its title and both photo
		// paths.
		assertEquals("13", filed.get("sp_id").getAsString());
		assertEquals(2, filed.getAsJsonArray("imagePath").size());
	}

	@Test
	public void aStagesAcceptanceRequestShowsWhoAskedAndWhoTookItUp() throws Exception {
		ProjectOrderActivity screen = project();
		screen.project_order_pager.setCurrentItem(1);
		// Page 1 is the stage with a handled acceptance request. Its row opens a screen that shows
		// who applied, who handled it, and when.
		tab(screen, 1, "2026-03-06").findViewById(R.id.base_project_order_accept_request).performClick();
		final AcceptanceRequestActivity request = follow(screen, AcceptanceRequestActivity.class);
		ServerRule.waitFor(() -> "水电验收".equals(text(request, R.id.acceptance_request_stage)));
		assertEquals("九鼎家装", text(request, R.id.acceptance_request_supplier_name));
		assertEquals("申请时间：2026-03-24 09:00", text(request, R.id.acceptance_request_supplier_time));
		assertEquals("张建国", text(request, R.id.acceptance_request_supervisor_name));
		assertEquals("受理时间：2026-03-24 16:00", text(request, R.id.acceptance_request_supervisor_update_time));

		final AcceptanceRequestActivity none = Robolectric.buildActivity(AcceptanceRequestActivity.class,
				new Intent().putExtra("gcdId", "403").putExtra("stageId", "50")).setup().get();
		ServerRule.waitFor(() -> none.findViewById(R.id.acceptance_request_empty).getVisibility() == View.VISIBLE);
		assertEquals("该阶段还没有验收申请", ShadowToast.getTextOfLatestToast());
	}
}
