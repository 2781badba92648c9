/*
 * Drives JKKPushReceiver with broadcasts shaped like the push SDK's and checks what the app does
 * with them. It covers sending the client id at login, storing notices through NoticeDao, and the
 * red dots on the main tab, the requirement list and the project screen. It also checks that
 * opening a project marks its notices read, and that the notification leads through the splash to
 * the named project. Both push and notice send the intent and then idle the main looper, so the
 * receiver has run before any assertion. The receiver's static noticesReceiveObject is cleared
 * before every test.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.igexin.sdk.PushConsts;
import com.solrazo.appjkkc.app.JKKPushReceiver;
import com.solrazo.appjkkc.dao.NoticeDao;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.ProjectOrderActivity;
import com.solrazo.appjkkc.ui.activity.WelcomeActivity;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push notices: the Getui broadcast, the stored notice, the red dots and the notification. */
@RunWith(AppTestRunner.class)
public class PushTest {
	/**
	 * Gives each test a fresh stub server and points the app's hosts at it.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Broadcasts sent through this application context are addressed to JKKPushReceiver by class.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetListenersOfEarlierTests() {
		// noticesReceiveObject is static, so entries left by screens of an earlier test would
		// otherwise stay and see this test's notices.
		JKKPushReceiver.noticesReceiveObject.clear();
	}

	/** Hands the receiver what the push SDK would: a command and its extras. */
	private void push(int action, String key, Object value) {
		// CMD_ACTION tells the receiver which command the extras belong to, such as a client id or
		// message data.
		Intent intent = new Intent(app, JKKPushReceiver.class).putExtra(PushConsts.CMD_ACTION, action);
		// The value type picks the putExtra overload: byte[] for payloads, String otherwise, so
		// any other type fails the String cast.
		if (value instanceof byte[]) {
			intent.putExtra(key, (byte[]) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		app.sendBroadcast(intent);
		// Broadcasts are delivered on the main looper; idling it runs onReceive before the caller
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a message-data payload whose fields are all strings and whose data field is itself
	 * JSON text. For example, notice(app, "n-403", 1, 7, "403") sends uuid n-403, userId "1", type
	 * "7" and data {"engineerId":"403"}. It is static and package-private, so other tests in the
	 * package can call it.
	 */
	static void notice(Context context, String uuid, int userId, int type, String engineerId) {
		Intent intent = new Intent(context, JKKPushReceiver.class)
				.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
				.putExtra("payload", ("{\"uuid\":\"" + uuid + "\",\"userId\":\"" + userId + "\",\"type\":\"" + type
						+ "\",\"title\":\"工程进度\",\"mess\":\"水电验收已提交\",\"isNotice\":\"1\",\"timeStamp\":\"1700000000000\","
						+ "\"data\":\"{\\\"engineerId\\\":\\\"" + engineerId + "\\\"}\"}").getBytes());
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void clientIdIsSentAtLogin() throws Exception {
		// The client id arrives before login; the login request is then expected to carry it to
		// the server, which keeps it on member 1.
		push(PushConsts.GET_CLIENTID, "clientid", "cid-4711");
		ServerRule.loginThroughTheLoginScreen();
		assertEquals("cid-4711", server.state().findMemberById(1).cid);
	}

	@Test
	public void aNoticeIsStoredAndShowsTheRedDotsOfItsMemberOnly() {
		// Stores the seed member, id 1, as logged in without any request.
		ServerRule.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The unread dot of tab 4; mTabButtons is static on MainActivity.
		View meDot = MainActivity.mTabButtons[4].findViewById(R.id.tab_unread_notify);
		assertEquals(View.GONE, meDot.getVisibility());

		// userId 2 is not the logged-in member, so the notice is stored but the dot stays hidden.
		notice(app, "n-other", 2, 5, "7");
		assertNotNull(new NoticeDao(app).query("n-other"));
		assertEquals(View.GONE, meDot.getVisibility());

		notice(app, "n-mine", 1, 5, "7");
		NoticeEntity stored = new NoticeDao(app).query("n-mine");
		assertEquals("水电验收已提交", stored.getMess());
		// "0" is the unread value a fresh notice is stored with.
		assertEquals("0", stored.getIsRead());
		assertEquals(View.VISIBLE, meDot.getVisibility());
		// Executing the pending transactions makes tab 4's fragment view exist, so house_notice
		// can be looked up.
		MainActivity.mTabButtons[4].performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(View.VISIBLE,
				MainActivity.mFragments[4].getView().findViewById(R.id.house_notice).getVisibility());
	}

	/** Whether the requirement list flags its first row, project 403. */
	private static boolean projectRowFlagged(YuyueOrderListActivity screen) {
		// getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper.
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.lv_yuyueorder)).getRefreshableView();
		// Position getHeaderViewsCount() is the first data row, past any header views. Building
		// the row from the adapter reflects its current data even if nothing was laid out yet.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		// Makes sure the row checked is project 403's, which has the status 工程进行.
		assertEquals("工程进行", Screens.text(row, R.id.tv_status));
		return row.findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aProjectsNoticeFlagsItsRequirementUntilTheProjectIsRead() throws Exception {
		ServerRule.login();
		ActivityController<YuyueOrderListActivity> list = Robolectric.buildActivity(YuyueOrderListActivity.class).setup();
		// The list fills from the stub server asynchronously; waitFor idles the looper until the
		// row appears.
		ServerRule.waitFor(() -> Screens.shows(list.get().findViewById(R.id.lv_yuyueorder), "工程进行"));
		assertFalse(projectRowFlagged(list.get()));

		// A type 7 notice naming engineer 403 for the logged-in member.
		notice(app, "n-403", 1, 7, "403");
		assertTrue(projectRowFlagged(list.get()));

		ListView lv = ((PullToRefreshListView) list.get().findViewById(R.id.lv_yuyueorder)).getRefreshableView();
		// Tapping the first data row starts ProjectOrderActivity; building it from that intent
		// opens project 403 and marks its stored notice read.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent open = shadowOf(list.get()).getNextStartedActivity();
		ProjectOrderActivity project = Robolectric.buildActivity(ProjectOrderActivity.class, open).setup().get();
		assertEquals("1", new NoticeDao(app).query("n-403").getIsRead());
		// A notice for the open project lights its red point and is stored already read.
		notice(app, "n-403-open", 1, 8, "403");
		assertEquals(View.VISIBLE, project.findViewById(R.id.project_red_point).getVisibility());
		assertEquals("1", new NoticeDao(app).query("n-403-open").getIsRead());
		// The flag is expected to clear only after the list goes through pause and resume.
		list.pause().resume();
		assertFalse(projectRowFlagged(list.get()));
	}

	@Test
	public void theNotificationOpensTheProjectItNames() {
		ServerRule.login();
		// With isNotFirst set, the splash goes to the main screen instead of the guide.
		app.getSharedPreferences("Guide", Context.MODE_PRIVATE).edit().putBoolean("isNotFirst", true).commit();
		notice(app, "n-open", 1, 6, "7");
		// contentIntent is a PendingIntent; its shadow returns the intent it wraps.
		Intent tapped = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(WelcomeActivity.class.getName(), tapped.getComponent().getClassName());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tapped).setup().get();
		// 600 ms of looper time lets the splash finish its delay and start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent toMain = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// MainActivity, started with the extras the notification carried, starts
		// ProjectOrderActivity with engid equal to the notice's engineerId, "7".
		Intent opened = Screens.opened(main, ProjectOrderActivity.class);
		assertEquals("7", opened.getStringExtra("engid"));
	}
}
