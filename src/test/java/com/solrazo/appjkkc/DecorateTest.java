/*
 * Exercises MainActivity's 装修 tab and the screens a posted requirement leads to: the company
 * sheet, the favourite match, site visits booked from a case, and company detail with its reviews,
 * followed by forms and screens that only need to open. Each test fills the form as a user would,
 * through SelectAreasActivity and the date PickerDialogFragment. It then checks both the screen
 * the app starts and the records the server keeps under appointments, appointmentPushes and
 * supplierCollects. form and laidOut measure and lay out the views before they are searched, and
 * find walks only visible views. push and row set up and locate the rows of the order sheet.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrazo.appjkkc.entity.JKKArea;
import com.solrazo.appjkkc.net.RequestParams.yuyue.YuyueInfoParam;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.CompanyCommentActivity;
import com.solrazo.appjkkc.ui.activity.CompanyDetailActivity;
import com.solrazo.appjkkc.ui.activity.CompanyMatchAct;
import com.solrazo.appjkkc.ui.activity.ConsultingActivity;
import com.solrazo.appjkkc.ui.activity.DesignerDetailActivity2;
import com.solrazo.appjkkc.ui.activity.DesignerListActivity;
import com.solrazo.appjkkc.ui.activity.FreeLiangFangActivity;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.SelectAreasActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity2;
import com.solrazo.appjkkc.ui.activity.SmartMatchActivity;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSeeSiteAct;
import com.view.widget.PickerDialogFragment;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The 装修 tab: posting a requirement, the favourite match, the order sheet, site visits, companies. */
@RunWith(AppTestRunner.class)
public class DecorateTest {
	@Rule
	public ServerRule server = new ServerRule();

	private MainActivity decorateTab() throws Exception {
		// Opens MainActivity on tab 2. The wait ends only when the counter equals the current
		// number of appointments and the style grid is filled, so the form's own loads are done
		// before anything is typed.
		MainActivity main = Screens.mainOnTab(2);
		ServerRule.waitFor(() -> Screens.shows(form(), "目前已有" + server.records("appointments").size() + "人免费量房")
				&& ((android.widget.GridView) form().findViewById(R.id.gv_style)).getAdapter().getCount() > 0);
		return main;
	}

	private static View form() {
		// Measures the fragment's view at exactly 720 px wide and at most 4000 px high, then lays
		// it out. This runs on every call, so views changed during loading get bounds before they
		// are searched.
		View v = MainActivity.mFragments[2].getView();
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 720, v.getMeasuredHeight());
		return v;
	}

	/** Area, community, space and budget, through the area picker as a user fills them. */
	private static void fill(Activity main, View form, String city, String district, String budget) throws Exception {
		// The area row opens SelectAreasActivity, where 浙江省, then the city, then the district are
		// tapped in turn.
		form.findViewById(R.id.layout_decorate_townname).performClick();
		pickArea(main, "浙江省", city, district);
		((EditText) form.findViewById(R.id.et_decorate_village_name)).setText("翠苑一区");
		((EditText) form.findViewById(R.id.et_decorate_space)).setText("90");
		((EditText) form.findViewById(R.id.et_decorate_budget)).setText(budget);
	}

	private static void pickArea(Activity from, String... names) throws Exception {
		SelectAreasActivity picker = follow(from, SelectAreasActivity.class);
		final ListView list = (ListView) picker.findViewById(R.id.lv_select_areas);
		// The list is searched again for each name after the previous click, so every level is
		// read from the adapter as it stands at that point.
		ServerRule.waitFor(() -> list.getAdapter().getCount() > 0);
		for (String name : names) {
			int row = -1;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Keeps the last row whose region name equals the given name. If none matches, row
				// stays -1, and that is the position clicked.
				row = name.equals(((JKKArea) list.getAdapter().getItem(i)).getRegionname()) ? i : row;
			}
			list.performItemClick(null, row, row);
		}
		// The last pick finishes the picker.
		assertTrue(picker.isFinishing());
	}

	/** Moves the open picker (tag "dialog") a year ahead and presses OK. */
	private static void pickNextYear(FragmentManager fm) {
		pickYearsAhead(fm, 1);
	}

	private static void pickYearsAhead(FragmentManager fm, int years) {
		// The click that showed the picker commits its fragment without running it. Running
		// pending transactions first lets findFragmentByTag("dialog") find it.
		fm.executePendingTransactions();
		PickerDialogFragment picker = (PickerDialogFragment) fm.findFragmentByTag("dialog");
		NumberPicker year = (NumberPicker) picker.getView().findViewById(R.id.picker_year);
		int now = year.getValue();
		// NumberPicker.setValue does not call the change listener, so onValueChange is called by
		// hand with the old and new year before OK is pressed.
		year.setValue(now + years);
		picker.onValueChange(year, now, now + years);
		picker.getView().findViewById(R.id.picker_ok).performClick();
	}

	/** The shown view whose text, trimmed, is text (null when none). */
	static View find(View root, String text) {
		// An invisible or GONE view ends the search for its whole subtree. The first match in
		// depth-first order is returned.
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View laidOut(Activity a) {
		// Lays the window out at exactly 720 by 2400 so that list rows are created before find or
		// Screens.shows look at them.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 2400);
		return root;
	}

	private String pushStatus(String appointmentId, int spId) {
		// Returns the status of the push that links the appointment to supplier spId, or null when
		// the requirement was not sent to that supplier.
		for (JsonObject p : server.records("appointmentPushes")) {
			if (p.get("appointmentId").getAsString().equals(appointmentId) && p.get("spId").getAsInt() == spId) {
				return p.get("status").getAsString();
			}
		}
		return null;
	}

	@Test
	public void memberPostsARequirementAndTheCountCountsIt() throws Exception {
		ServerRule.login();
		MainActivity main = decorateTab();
		View form = form();
		// Budget 12 in 杭州市 西湖区. The recorded regionid for this district is 330106.
		fill(main, form, "杭州市", "西湖区", "12");
		form.findViewById(R.id.layout_decorate_more_hide).performClick();
		android.widget.GridView styles = (android.widget.GridView) form.findViewById(R.id.gv_style);
		// The grid's first cell is built directly through its adapter. Clicking it picks 现代简约,
		// which the record stores as housestyle "1".
		TextView style = (TextView) styles.getAdapter().getView(0, null, styles).findViewById(R.id.cb_style);
		assertEquals("现代简约", style.getText().toString());
		style.performClick();
		form.findViewById(R.id.layout_decorate_visit_time).performClick();
		pickNextYear(main.getSupportFragmentManager());
		// The visit time is read as shown. The record stores it with ":30" appended, as the check
		// below shows.
		String visit = Screens.text(form, R.id.tv_decorate_visit_time);
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();

		// The next screen is started only after the request returns, so the test waits for any
		// started activity before reading it.
		ServerRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent sheet = Screens.opened(main, SelecteCompanyActivity2.class);
		JsonObject a = server.lastRecord("appointments");
		assertEquals(a.get("appointmentId").getAsString(), sheet.getStringExtra("id"));
		assertEquals("1", a.get("memberId").getAsString());
		assertEquals("330106", a.get("regionid").getAsString());
		assertEquals("翠苑一区", a.get("community").getAsString());
		assertEquals("1", a.get("housestyle").getAsString());
		assertEquals(visit + ":30", a.get("reviewTimestring").getAsString());
		assertEquals("0", a.get("status").getAsString());
		String id = sheet.getStringExtra("id");
		// The requirement went to supplier 11 with status 10 and to supplier 12 with status 15,
		// but not to supplier 13.
		assertEquals("10", pushStatus(id, 11));
		assertEquals("15", pushStatus(id, 12));
		assertEquals(null, pushStatus(id, 13));
		// The counter rises to 3 and the city field returns to its prompt, which shows that the
		// form was cleared.
		ServerRule.waitFor(() -> Screens.shows(form(), "目前已有3人免费量房"));
		assertEquals("请选择城市", Screens.text(form, R.id.tv_decorate_townname));

		// the cleared form sends no style until one is picked again
		fill(main, form(), "杭州市", "西湖区", "12");
		form().findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		ServerRule.waitFor(() -> server.records("appointments").size() == 4);
		// No style was picked for the second post, so housestyle is the empty string. The
		// appointment count has reached 4.
		assertEquals("", server.lastRecord("appointments").get("housestyle").getAsString());
	}

	@Test
	public void requirementNoCompanyTakesIsKeptAsADraft() throws Exception {
		ServerRule.login();
		MainActivity main = decorateTab();
		// 宁波市 海曙区 matches no supplier. The requirement is kept with status "1" and no push, and
		// the app opens YuyueOrderListActivity with a toast.
		fill(main, form(), "宁波市", "海曙区", "12");
		form().findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		ServerRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(YuyueOrderListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("没有找到匹配的商家，已保存到未发布的需求单", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.lastRecord("appointments").get("status").getAsString());
		assertTrue(server.records("appointmentPushes").isEmpty());
	}

	@Test
	public void visitorPostsWithAMobileAndGetsAnAccount() throws Exception {
		MainActivity main = decorateTab();
		View form = form();
		((EditText) form.findViewById(R.id.et_decorate_mobile)).setText("13900000009");
		fill(main, form, "杭州市", "西湖区", "12");
		((EditText) form.findViewById(R.id.visitor_name_et)).setText("赵女士");
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();

		// The dialog must exist and also hold its content view before its text is read.
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String content = Screens.text(dialog, R.id.dialog_content);
		assertTrue(content, content.contains("13900000009"));
		dialog.findViewById(R.id.dialog_enter).performClick();
		Intent login = Screens.opened(main, LoginActivity.class);
		// LoginActivity receives the generated password under password, and the dialog text shows
		// it too.
		String password = login.getStringExtra("password");
		assertTrue(content, content.contains(password));
		int id = server.state().findMemberByMobile("13900000009").id;
		// The server stores the member's password as the Base64 of its MD5 digest, computed the
		// same way by md5.
		assertEquals(md5(password), server.state().findMemberById(id).password);
		assertEquals(String.valueOf(id), server.lastRecord("appointments").get("memberId").getAsString());
		assertEquals("赵女士", server.lastRecord("appointments").get("user").getAsString());
	}

	private static String md5(String s) throws Exception {
		// Takes the UTF-8 bytes, computes the MD5 digest, then applies standard padded Base64; the
		// 16 digest bytes give 24 characters.
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
	}

	@Test
	public void emptyOrBadFieldsAreRefused() throws Exception {
		MainActivity main = decorateTab();
		View form = form();
		// The refusals are checked in the order the form validates: a 7-digit mobile, then the
		// missing city, then the empty budget, then the missing name.
		int before = server.records("appointments").size();
		((EditText) form.findViewById(R.id.et_decorate_mobile)).setText("1390000");
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_decorate_mobile)).setText("13900000009");
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

		fill(main, form, "杭州市", "西湖区", "");
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		assertEquals("请输入装修预算", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_decorate_budget)).setText("12");
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		assertEquals("请填您的姓名", ShadowToast.getTextOfLatestToast());
		// Idling the main looper runs anything the clicks queued. The record count must be
		// unchanged.
		ShadowLooper.idleMainLooper();
		assertEquals(before, server.records("appointments").size());
	}

	@Test
	public void favouritesOnlyGoToTheMatchingOnes() throws Exception {
		// Supplier 13 is added as a favourite of user 1, who has supplier 11 collected already.
		// That gives the two favourites the match screen counts.
		JsonObject fav = new JsonObject();
		fav.addProperty("uid", 1);
		fav.addProperty("spid", 13);
		server.records("supplierCollects").add(fav);
		ServerRule.login();
		MainActivity main = decorateTab();
		View form = form();
		fill(main, form, "杭州市", "西湖区", "12");
		((android.widget.CheckBox) form.findViewById(R.id.cb_fav)).setChecked(true);
		form.findViewById(R.id.btn_commit_yuyue_decorate).performClick();

		final CompanyMatchAct match = follow(main, CompanyMatchAct.class);
		ServerRule.waitFor(() -> Screens.shows(laidOut(match), "您收藏夹里有2个商家，匹配成功1个"));
		View root = laidOut(match);
		assertNotNull(find(root, "成功匹配的商家列表"));
		assertNotNull(find(root, "杭州美居装饰"));
		assertNotNull(find(root, "地理位置不在接单范围"));
		match.findViewById(R.id.btn_commit).performClick();

		ServerRule.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
		String id = shadowOf(match).getNextStartedActivity().getStringExtra("id");
		// Only supplier 11 gets a push. Supplier 12 is not a favourite, and supplier 13 is shown
		// as outside the service area.
		assertEquals("10", pushStatus(id, 11));
		assertEquals(null, pushStatus(id, 12));
		assertEquals(null, pushStatus(id, 13));
		ServerRule.waitFor(() -> Screens.shows(form(), "目前已有3人免费量房"));
	}

	private JsonObject push(String appointmentId, int spId, String status) {
		JsonObject p = new JsonObject();
		// Push ids are 900 plus the supplier id, so supplier 13 gets 913, the id checked when its
		// row opens the plan.
		p.addProperty("appointmentPushId", 900 + spId);
		p.addProperty("appointmentId", appointmentId);
		p.addProperty("spId", spId);
		p.addProperty("status", status);
		p.addProperty("random", "0");
		p.addProperty("amountTime", "");
		server.records("appointmentPushes").add(p);
		return p;
	}

	/** The order-sheet row (or any row) that shows the company's name. */
	private static View row(View root, String name) {
		View v = find(root, name);
		// Climbs from the name's text view to the first ancestor that holds a
		// tv_cancle_appointment view, which is the row. It returns null when the name is not shown
		// or no ancestor has that view.
		while (v != null && v.findViewById(R.id.tv_cancle_appointment) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void orderSheetBooksChangesAndCancelsTheMeasuring() throws Exception {
		JsonObject a = new JsonObject();
		a.addProperty("appointmentId", 900);
		a.addProperty("memberId", 1);
		a.addProperty("status", "0");
		server.records("appointments").add(a);
		// Appointment 900 of user 1 has pushes to suppliers 11, 12 and 13 with statuses 10, 15 and
		// 30. Only the first is kept, because its fields are checked as the sheet changes them.
		JsonObject booked = push("900", 11, "10");
		push("900", 12, "15");
		push("900", 13, "30");
		ServerRule.login();
		final SelecteCompanyActivity2 sheet = Robolectric.buildActivity(SelecteCompanyActivity2.class,
				new Intent().putExtra("id", "900").putExtra("item", 1)).setup().get();
		ServerRule.waitFor(() -> Screens.shows(laidOut(sheet), "已发送给3个商家,2个商家已应单"));
		View root = laidOut(sheet);
		assertNotNull(find(root, "商家列表"));
		assertNotNull(find(root, "已上门量房"));
		// The button on the status-15 row, 西子装饰工程, is disabled.
		assertFalse(row(root, "西子装饰工程").findViewById(R.id.tv_cancle_appointment).isEnabled());

		// On the status-10 row the button books a date. Its picker lives in the first fragment's
		// child manager, and after OK the push turns to status 20 with an amountTime.
		row(root, "杭州美居装饰").findViewById(R.id.tv_cancle_appointment).performClick();
		android.support.v4.app.Fragment orders = sheet.getSupportFragmentManager().getFragments().get(0);
		pickNextYear(orders.getChildFragmentManager());
		ServerRule.waitFor(() -> Screens.shows(laidOut(sheet), "等待上门"));
		assertEquals("20", booked.get("status").getAsString());
		String first = booked.get("amountTime").getAsString();
		// The row shows the first ten characters of amountTime, the date part of its yyyy-MM-dd
		// HH:mm:ss form.
		assertTrue(Screens.shows(laidOut(sheet), "预约时间:" + first.substring(0, 10)));

		row(laidOut(sheet), "杭州美居装饰").findViewById(R.id.tv_afresh_appointment).performClick();
		// Re-booking uses a picker under the activity's own manager. Two years ahead makes the
		// stored time differ from the first one.
		pickYearsAhead(sheet.getSupportFragmentManager(), 2);
		ServerRule.waitFor(() -> !first.equals(booked.get("amountTime").getAsString()));

		// The same button now cancels after the confirm dialog, and the push turns to status 11.
		row(laidOut(sheet), "杭州美居装饰").findViewById(R.id.tv_cancle_appointment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
		ServerRule.waitFor(() -> Screens.shows(laidOut(sheet), "订单被取消"));
		assertEquals("11", booked.get("status").getAsString());

		// On the status-30 row the button opens the plan, passing push id 913.
		row(laidOut(sheet), "九鼎家装").findViewById(R.id.tv_cancle_appointment).performClick();
		Intent plan = Screens.opened(sheet, CaseDetailActivity.class);
		assertEquals("913", plan.getStringExtra("appointmentPushId"));
	}

	@Test
	public void siteVisitIsBookedFromACase() throws Exception {
		CaseDetailActivity plan = Robolectric.buildActivity(CaseDetailActivity.class,
				new Intent().putExtra("id", "11").putExtra("appointmentPushId", "201")).setup().get();
		plan.findViewById(R.id.btn_scheme_yuyue_seesite).performClick();
		YuyueSeeSiteAct visit = follow(plan, YuyueSeeSiteAct.class);
		visit.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		// Without a login the submit only toasts 您未登录 and starts LoginActivity.
		assertEquals("您未登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(visit).getNextStartedActivity().getComponent().getClassName());

		ServerRule.login();
		// The visit form lies in the activity's own window and is filled like the tab's form. 上城区
		// is recorded as 330102.
		fill(visit, visit.getWindow().getDecorView(), "杭州市", "上城区", "20");
		visit.findViewById(R.id.layout_decorate_visit_time).performClick();
		pickNextYear(visit.getSupportFragmentManager());
		visit.findViewById(R.id.btn_commit_yuyue_decorate).performClick();
		// The screen finishes once the booking is posted, after starting the sheet for the new
		// appointment.
		ServerRule.waitFor(() -> visit.isFinishing());
		Intent sheet = Screens.opened(visit, SelecteCompanyActivity2.class);
		JsonObject a = server.lastRecord("appointments");
		assertEquals(a.get("appointmentId").getAsString(), sheet.getStringExtra("id"));
		// A site visit is recorded with distype 2, and its last push goes to supplier 11 with an
		// amountTime whose seconds are 50.
		assertEquals("2", a.get("distype").getAsString());
		assertEquals("330102", a.get("regionid").getAsString());
		JsonObject p = server.lastRecord("appointmentPushes");
		assertEquals(11, p.get("spId").getAsInt());
		assertTrue(p.get("amountTime").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:50"));
	}

	private boolean collected(int uid, int spid) {
		// True when a supplierCollects record links this uid to this spid.
		for (JsonObject c : server.records("supplierCollects")) {
			if (c.get("uid").getAsInt() == uid && c.get("spid").getAsInt() == spid) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void companyIsCollectedAndUncollectedAndItsReviewsFiltered() throws Exception {
		ServerRule.login();
		final CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class,
				new Intent().putExtra("id", "11")).setup().get();
		final TextView fav = (TextView) detail.findViewById(R.id.tv_favorite);
		// Waits until the detail has loaded and reads 已收藏, because supplier 11 is already
		// collected for user 1.
		ServerRule.waitFor(() -> Screens.shows(laidOut(detail), "杭州美居装饰") && "已收藏".equals(fav.getText().toString()));
		assertEquals("96%", Screens.text(detail, R.id.tv_haoping));
		// Each tap flips both the label and the server record. The label is waited on before each
		// record check.
		fav.performClick();
		ServerRule.waitFor(() -> "收藏".equals(fav.getText().toString()));
		assertFalse(collected(1, 11));
		fav.performClick();
		ServerRule.waitFor(() -> "已收藏".equals(fav.getText().toString()));
		assertTrue(collected(1, 11));

		detail.findViewById(R.id.to_comment).performClick();
		final CompanyCommentActivity reviews = follow(detail, CompanyCommentActivity.class);
		ServerRule.waitFor(() -> Screens.shows(laidOut(reviews), "陈先生"));
		assertNotNull(find(laidOut(reviews), "黄先生"));
		// The 中评 filter drops 陈先生 and keeps 黄先生, and a view inside comment_button_favorable shows
		// 2.
		reviews.findViewById(R.id.comment_button_average).performClick();
		ServerRule.waitFor(() -> !Screens.shows(laidOut(reviews), "陈先生"));
		assertNotNull(find(laidOut(reviews), "黄先生"));
		assertNotNull(find(reviews.findViewById(R.id.comment_button_favorable), "2"));
	}

	/** The older free-measuring form sends the time it shows with the requirement it was given. */
	@Test
	public void freeMeasuringSendsTheTimeItShows() throws Exception {
		ServerRule.login();
		// This form gets its requirement as a YuyueInfoParam extra, so only the community needs
		// typing.
		YuyueInfoParam info = new YuyueInfoParam();
		info.setRegionid("330106");
		info.setBudget("20");
		info.setSpace("90");
		final FreeLiangFangActivity a = Robolectric.buildActivity(FreeLiangFangActivity.class,
				new Intent().putExtra("info", info)).setup().get();
		((EditText) a.findViewById(R.id.et_xiaoquname)).setText("西溪花园");
		a.findViewById(R.id.btn_commit_liangfang).performClick();
		ServerRule.waitFor(() -> a.isFinishing());
		// The time shown in tv_time must equal the zxTimestring sent with the appointment.
		assertEquals(Screens.text(a, R.id.tv_time),
				server.lastRecord("appointments").get("zxTimestring").getAsString());
	}

	@Test
	public void olderScreensOpen() {
		Class<?>[] older = {FreeLiangFangActivity.class, SelecteCompanyActivity.class, SmartMatchActivity.class,
				DesignerListActivity.class, DesignerDetailActivity2.class, ConsultingActivity.class};
		// Each listed activity must pass setup without finishing itself.
		for (Class<?> cls : older) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) cls).setup().get();
			assertFalse(cls.getName(), a.isFinishing());
		}
	}
}
