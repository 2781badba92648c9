/*
 * Drives the login screen through Screens against the server run by the rule and checks both
 * outcomes. A correct password finishes the screen, marks the app logged in with the server's
 * nickname, and stores a token the server knows. A wrong password leaves the screen open, shows
 * the server's message as a toast, and leaves the app logged out.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrazo.appjkkc.ui.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Logging in against the stand-in server. */
@RunWith(AppTestRunner.class)
public class AccountTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void loginStoresTheUserAndItsToken() throws Exception {
		final LoginActivity login = Screens.logIn("13800000001", "123456");
		// Login finishes asynchronously, so the test polls until the screen finishes before
		// reading stored state.
		ServerRule.waitFor(() -> login.isFinishing());
		Globle globle = new Globle(login);
		assertTrue(globle.isLogin());
		assertEquals("王小可", globle.getUserInfo().getNickname());
		String token = login.getSharedPreferences("Guide", Context.MODE_PRIVATE).getString("TOKENID", "");
		// The token saved under TOKENID in the Guide preferences must map to 1 in the server's
		// token table.
		assertEquals(Integer.valueOf(1), server.state().tokens.get(token));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		final LoginActivity login = Screens.logIn("13800000001", "654321");
		// The toast is the only signal that the failed reply arrived, so the test waits for it
		// before checking.
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(new Globle(login).isLogin());
	}
}
