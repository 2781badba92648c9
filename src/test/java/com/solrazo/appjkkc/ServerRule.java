package com.solrazo.appjkkc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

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
		server.stop();
	}

	/** Runs the main looper until the condition holds (the app's network answers arrive there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
