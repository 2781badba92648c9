package com.solrazo.appjkkc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.stubserver.State;
import com.solrazo.appjkkc.stubserver.StubServer;
import com.solrazo.appjkkc.ui.activity.LoginActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in API server on a free port and points the app at it. */
public class ServerRule extends ExternalResource {
	public StubServer server;

	@Override
	protected void before() throws Exception {
		server = StubServer.start(0);
		Constant.HOST = server.host();
		Constant.HOST_HTML = server.htmlHost();
	}

	@Override
	protected void after() {
		// Runs the main looper a little longer, so that the answers to requests that the test's
		// screens still have under way arrive in this test, not in the next one, whose looper
		// would run them on screens long gone.
		try {
			for (int i = 0; i < 30; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server.stop();
	}

	/** Runs the main looper until the condition holds (the app's network answers arrive there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** What the server holds: members, codes, files and the sections of records. */
	public State state() {
		return server.state();
	}

	/** The records the server holds in one section of its state. */
	public List<JsonObject> records(String section) {
		return state().records(section);
	}

	/** The first record of the section whose key reads value (null when none). */
	public JsonObject record(String section, String key, String value) {
		for (JsonObject o : records(section)) {
			if (o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** The record last added to the section. */
	public JsonObject lastRecord(String section) {
		List<JsonObject> list = records(section);
		return list.get(list.size() - 1);
	}

	/** Logs the seed member in, as the login screen would leave it. */
	static void login() {
		UserInfo user = new Gson().fromJson(
				"{\"id\":1,\"nickname\":\"王小可\",\"mobile\":\"13800000001\"}", UserInfo.class);
		new Globle(RuntimeEnvironment.getApplication()).saveUserInfo(user);
	}

	/** Logs the seed member in through the login screen. */
	static void loginThroughTheLoginScreen() throws Exception {
		final LoginActivity login = Screens.logIn("13800000001", "123456");
		waitFor(() -> login.isFinishing());
	}
}
