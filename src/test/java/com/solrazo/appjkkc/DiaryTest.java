/*
 * Robolectric tests drive the diary screens against the stub server behind ServerRule. They cover
 * opening a diary from my diaries and checking its four detail tabs, collecting a diary while
 * logged in and logged out, and publishing or refusing a new diary. Each test builds its first
 * activity directly or follows the intent a click started. It waits with ServerRule.waitFor for
 * asynchronous loads, then checks what the screen shows and, for writes, the records the server
 * stored. Tests that need a member call ServerRule.login before building any activity.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrazo.appjkkc.entity.ImageInfo;
import com.solrazo.appjkkc.ui.activity.DiaryDetailActivity;
import com.solrazo.appjkkc.ui.activity.EditDiaryActivity;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectionDiaryActivity;
import com.solrazo.appjkkc.ui.activity.MyDiaryActivity;
import com.solrazo.appjkkc.ui.activity.PhotoPickActivity;
import com.solrazo.appjkkc.ui.activity.ShoppingListActivity;
import com.solrazo.appjkkc.ui.fragment.diarydetail.CaseDiaryFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.CompanyDetailFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.JianliDetailFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.YeZhuDetailFragment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Diaries: a diary's four tabs, collecting one, writing one and my diaries. */
@RunWith(AppTestRunner.class)
public class DiaryTest {
	/**
	 * Gives each test the stub server's stored records, such as diaries and diaryCollects, so a
	 * test can check what the app sent.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Waits until the list shows the text, then clicks the first laid-out row that shows it. The
	 * child index serves as both position and id, which matches the adapter only while the list is
	 * scrolled to its top. If no laid-out row matches after the wait, it returns without clicking.
	 */
	private static void clickRow(final Activity a, final String text) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.listview);
		ServerRule.waitFor(() -> Screens.shows(list, text));
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.shows(list.getChildAt(i), text)) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
	}

	/** The view of the diary tab of that class. */
	private static View tab(DiaryDetailActivity detail, Class<?> type) {
		// Scans every fragment the activity's manager holds and returns the view of the first one
		// of that type. It returns null when no such fragment is attached yet.
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	/**
	 * The diary is reached by its title in my diaries, and each of the four tabs loads on its own.
	 */
	@Test
	public void aDiaryOpenedFromMyDiariesShowsItsOwnOwnerSupervisorCompanyAndPlan() throws Exception {
		ServerRule.login();
		MyDiaryActivity mine = Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
		clickRow(mine, "钱江新城公寓");
		final DiaryDetailActivity detail = follow(mine, DiaryDetailActivity.class);
		// All four tabs must have loaded before the checks below. The case tab shows the full plan
		// line with area, budget, rooms and style, while the header checked next shows a shorter
		// form of it.
		ServerRule.waitFor(() -> Screens.shows(tab(detail, YeZhuDetailFragment.class), "陈先生")
				&& Screens.shows(tab(detail, JianliDetailFragment.class), "李卫东")
				&& Screens.shows(tab(detail, CompanyDetailFragment.class), "西子装饰工程")
				&& Screens.shows(tab(detail, CaseDiaryFragment.class), "140m2/20万/四室两厅/北欧"));
		assertTrue(Screens.shows(detail, "140/四室两厅/北欧"));
		assertTrue(Screens.shows(tab(detail, YeZhuDetailFragment.class), "北欧风的客厅"));
		assertTrue(Screens.shows(tab(detail, JianliDetailFragment.class), "北欧风的客厅"));
		// 张建国 is the name the collecting test waits for on diary 5001. Its absence shows this
		// screen did not pick up that other diary's data.
		assertFalse(Screens.shows(detail, "张建国"));
	}

	@Test
	public void collectingADiaryShowsItAmongTheCollectedAndTheListOpens() throws Exception {
		ServerRule.login();
		// The extras name the diary and its related ids directly, so the list is skipped.
		Intent it = new Intent().putExtra("topicId", "5001").putExtra("aid", "201")
				.putExtra("spid", "11").putExtra("jlid", "21");
		final DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class, it)
				.setup().get();
		// The details must be loaded before the collect button is clicked.
		ServerRule.waitFor(() -> Screens.shows(detail, "张建国")
				&& Screens.shows(detail, "杭州美居装饰"));
		detail.findViewById(R.id.iv_fav_title).performClick();
		ServerRule.waitFor(() -> Screens.toastSays("收藏成功"));

		detail.findViewById(R.id.tv_shoppinglist).performClick();
		// Only checks that the shopping list screen was started from the diary.
		follow(detail, ShoppingListActivity.class);

		MyCollectionDiaryActivity collected = Robolectric.buildActivity(MyCollectionDiaryActivity.class)
				.setup().get();
		// A freshly built collected-diaries screen must list both 西溪花园 and 钱江新城公寓 once its data
		// arrives.
		final ListView list = (ListView) collected.findViewById(R.id.listview);
		ServerRule.waitFor(() -> Screens.shows(list, "西溪花园") && Screens.shows(list, "钱江新城公寓"));
	}

	/**
	 * There is no login here, so clicking collect must start LoginActivity, and afterwards exactly
	 * one diaryCollects record exists.
	 */
	@Test
	public void collectingWhenLoggedOutOpensTheLogin() {
		DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class,
				new Intent().putExtra("topicId", "5001")).setup().get();
		detail.findViewById(R.id.iv_fav_title).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, server.records("diaryCollects").size());
	}

	/**
	 * Opens the editor from the top bar of my diaries and fills in the title and content, but does
	 * not submit. Callers choose when to press publish.
	 */
	private EditDiaryActivity write(MyDiaryActivity mine, String title, String content) {
		mine.findViewById(R.id.topbar_right_txt).performClick();
		EditDiaryActivity edit = follow(mine, EditDiaryActivity.class);
		((EditText) edit.findViewById(R.id.et_title)).setText(title);
		((EditText) edit.findViewById(R.id.et_content)).setText(content);
		return edit;
	}

	@Test
	public void aPublishedDiaryShowsInMyDiaries() throws Exception {
		ServerRule.login();
		ActivityController<MyDiaryActivity> controller = Robolectric.buildActivity(MyDiaryActivity.class).setup();
		MyDiaryActivity mine = controller.get();
		final EditDiaryActivity edit = write(mine, "铺好了地砖", "客厅铺了\"仿古砖\"");

		edit.findViewById(R.id.layout_status).performClick();
		ListView stages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Row 1 of the stage dialog is the stage the server later records as 施工中.
		stages.performItemClick(null, 1, 1);
		// Taken before the date picker opens. Confirming the picker without changes must yield
		// today's date in yyyy-MM-dd form.
		final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		edit.findViewById(R.id.layout_time).performClick();
		// Runs the pending show transaction so that findFragmentByTag can find the date dialog.
		edit.getSupportFragmentManager().executePendingTransactions();
		((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
				.findViewById(R.id.picker_ok).performClick();
		assertEquals(today, Screens.text(edit, R.id.tv_time));

		GridView grid = (GridView) edit.findViewById(R.id.gv_pic);
		// Tapping cell 0 opens the photo picker. The test answers it by delivering a result
		// holding one ImageInfo for a temporary file.
		grid.performItemClick(null, 0, 0);
		Intent pick = Screens.opened(edit, PhotoPickActivity.class);
		File photo = File.createTempFile("floor", ".jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
		ArrayList<ImageInfo> picked = new ArrayList<ImageInfo>();
		picked.add(new ImageInfo("file://" + photo.getAbsolutePath()));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));

		edit.findViewById(R.id.topbar_right_txt).performClick();
		// The editor finishing is the signal that publishing has completed and the record can be
		// read.
		ServerRule.waitFor(() -> edit.isFinishing());
		JsonObject d = server.lastRecord("diaries");
		// Quotes in the content must reach the server unchanged.
		assertEquals("客厅铺了\"仿古砖\"", d.get("content").getAsString());
		assertEquals("施工中", d.get("stage").getAsString());
		assertEquals(today, d.get("sj").getAsString());
		assertEquals(1, d.get("uid").getAsInt());
		assertEquals("75", d.get("mianji").getAsString()); // the member's newest requirement, 302
		String img = d.get("img").getAsString();
		// "jkkpFile/" is 9 characters, so the substring is the stored file's key. For example,
		// …/jkkpFile/x.jpg yields x.jpg, which must exist in the server state.
		assertNotNull(server.state().file(img.substring(img.indexOf("jkkpFile/") + 9)));

		// Cycling the controller through restart brings my diaries back to the foreground. After
		// that, the list must show the new entry's date.
		controller.pause().stop().restart().start().resume();
		final ListView list = (ListView) mine.findViewById(R.id.listview);
		ServerRule.waitFor(() -> Screens.shows(list, today));
	}

	@Test
	public void anEmptyTitleOrContentIsRefused() {
		ServerRule.login();
		MyDiaryActivity mine = Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
		// Counted before writing so that the final check proves nothing was stored.
		int before = server.records("diaries").size();
		EditDiaryActivity edit = write(mine, "", "内容");
		// The title is checked first: with an empty title the toast asks for a title even though
		// content is filled.
		edit.findViewById(R.id.topbar_right_txt).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_title)).setText("标题");
		((EditText) edit.findViewById(R.id.et_content)).setText("");
		// Now only the content is empty.
		edit.findViewById(R.id.topbar_right_txt).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals(before, server.records("diaries").size());
	}
}
