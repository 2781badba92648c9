/*
 * Drives the login, three-step registration and password-recovery screens against the stub server.
 * It then checks both the server's state (members, pending codes, tokens) and the login the app
 * saved. Verification codes are read from server.state().pendingCodes, so a test can type the
 * right code or one that is surely wrong. Screens are chained with Screens.follow, which builds
 * the activity the previous one started and asserts its class. Answers to requests arrive on the
 * main looper, so every step after a request waits with ServerRule.waitFor before it goes on.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.stubserver.Member;
import com.solrazo.appjkkc.ui.activity.ForgetPasswordActivity;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;
import com.solrazo.appjkkc.ui.activity.RegisterActivity;
import com.solrazo.appjkkc.ui.activity.RegisterActivity02;
import com.solrazo.appjkkc.ui.activity.RetrievePwdStepOneAct;
import com.solrazo.appjkkc.ui.activity.RetrievePwdStepThreeAct;
import com.solrazo.appjkkc.ui.activity.RetrievePwdStepTwoAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a bad phone, registering in three steps and recovering a forgotten password. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
	/**
	 * Starts a fresh stub server for each test and stops it afterwards.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * RegisterActivity02 adds one fragment per step, in order, so index 0 is step one. Pending
	 * transactions are executed first so a just-added step is in the list. The step must not be
	 * hidden, and its view is returned for typing and taps.
	 */
	private static View step(RegisterActivity02 reg, int index) {
		reg.getSupportFragmentManager().executePendingTransactions();
		Fragment f = reg.getSupportFragmentManager().getFragments().get(index);
		assertFalse(f.isHidden());
		return f.getView();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Reads the code the server generated for the mobile; it throws NullPointerException when no
	 * code is pending for it.
	 */
	private String code(String mobile) {
		return server.state().pendingCodes.get(mobile).code;
	}

	@Test
	public void registerInThreeStepsEndsLoggedIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The top bar's right text on the login screen opens registration.
		login.findViewById(R.id.topbar_right_txt).performClick();
		final RegisterActivity02 reg = follow(login, RegisterActivity02.class);

		View one = step(reg, 0);
		one.findViewById(R.id.user_xieyi).performClick();
		// The agreement link opens ProtocolActivity, which loads a page bundled in the assets.
		ProtocolActivity protocol = follow(reg, ProtocolActivity.class);
		assertEquals("file:///android_asset/protocol.html",
				shadowOf((WebView) protocol.findViewById(R.id.protocol_web)).getLastLoadedUrl());
		assertTrue(Screens.shows(protocol, reg.getString(R.string.user_protocol_string)));

		// Ten digits keep the next button disabled; the eleven-digit number below is accepted.
		type(one, R.id.et_phone, "1390000000");
		assertFalse(one.findViewById(R.id.tv_next).isEnabled());
		type(one, R.id.et_phone, "13900000002");
		one.findViewById(R.id.tv_next).performClick();
		// The second fragment is only added once the server has answered the code request.
		ServerRule.waitFor(() -> reg.getSupportFragmentManager().getFragments().size() == 2);
		View two = step(reg, 1);
		// The resend button is asserted disabled right after the first code went out.
		assertFalse(two.findViewById(R.id.bt_reg_send_code).isEnabled());

		// A wrong code is refused with the dialog and the screen stays on step two.
		String good = code("13900000002");
		// Picks a code that surely differs from the real one: 111111 when the server's code is
		// 000000, else 000000.
		type(two, R.id.et_code, good.equals("000000") ? "111111" : "000000");
		two.findViewById(R.id.tv_next).performClick();
		// Waits until the error dialog exists with its confirm button.
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_confirm) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.tv_confirm).performClick();
		assertFalse(dialog.isShowing());
		// Still two fragments: the wrong code did not open step three.
		assertEquals(2, reg.getSupportFragmentManager().getFragments().size());

		type(two, R.id.et_code, good);
		two.findViewById(R.id.tv_next).performClick();
		ServerRule.waitFor(() -> reg.getSupportFragmentManager().getFragments().size() == 3);
		View three = step(reg, 2);
		type(three, R.id.et_pwd, "abc123");
		type(three, R.id.et_repeat_pwd, "abc124");
		three.findViewById(R.id.tv_commit).performClick();
		// The mismatch is caught on the device, so the toast is there without waiting.
		assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		type(three, R.id.et_repeat_pwd, "abc123");
		three.findViewById(R.id.tv_commit).performClick();
		// The activity finishes once the server has accepted the registration.
		ServerRule.waitFor(() -> reg.isFinishing());

		// The login screen that opened registration finishes with it.
		assertTrue(login.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Member m = server.state().findMemberByMobile("13900000002");
		// The server keeps the password as BaseParams.EncoderByMd5 gives it, not in plain text.
		assertEquals(BaseParams.EncoderByMd5("abc123"), m.password);
		// Registering creates no diary record for the new member.
		assertNull(server.record("diaries", "uid", String.valueOf(m.id)));
		// Globle reads the login the app saved on the device.
		Globle globle = new Globle(reg);
		assertTrue(globle.isLogin());
		assertEquals(m.id, globle.getUserId());
		// The token is saved in the Guide preferences under TOKENID; the server maps it to the new
		// member's id.
		String token = reg.getSharedPreferences("Guide", Context.MODE_PRIVATE).getString("TOKENID", "");
		assertEquals(Integer.valueOf(m.id), server.state().tokens.get(token));
	}

	@Test
	public void anAlreadyRegisteredPhoneGetsNoCode() throws Exception {
		// Opened directly, without the login screen before it.
		RegisterActivity02 reg = Robolectric.buildActivity(RegisterActivity02.class).setup().get();
		View one = step(reg, 0);
		// This is the seed member's mobile.
		type(one, R.id.et_phone, "13800000001");
		one.findViewById(R.id.tv_next).performClick();
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// One fragment only: step two never opened.
		assertEquals(1, reg.getSupportFragmentManager().getFragments().size());
		// The server generated no code for the registered number.
		assertNull(server.state().pendingCodes.get("13800000001"));
	}

	/**
	 * Types only the password; the phone field must already hold the number.
	 */
	private static LoginActivity logIn(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	@Test
	public void loginRefusesABadPhone() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText("12800000001");
		logIn(login, "123456");
		assertEquals(login.getString(R.string.please_input_the_right_phone), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void recoveredPasswordReplacesTheOldOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forget-password link opens step one of recovery.
		login.findViewById(R.id.to_forget_pass).performClick();
		RetrievePwdStepOneAct one = follow(login, RetrievePwdStepOneAct.class);
		type(one.getWindow().getDecorView(), R.id.et_phone, "13800000001");
		one.findViewById(R.id.tv_next).performClick();
		final RetrievePwdStepTwoAct two = follow(one, RetrievePwdStepTwoAct.class);
		// Step two requests a code when it starts, so the test waits until the server holds one.
		ServerRule.waitFor(() -> server.state().pendingCodes.containsKey("13800000001"));
		type(two.getWindow().getDecorView(), R.id.et_code, code("13800000001"));
		two.findViewById(R.id.tv_next).performClick();
		// Waits until step two, having checked the code with the server, starts step three.
		ServerRule.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
		final RetrievePwdStepThreeAct three = follow(two, RetrievePwdStepThreeAct.class);
		type(three.getWindow().getDecorView(), R.id.et_pwd, "newpass1");
		type(three.getWindow().getDecorView(), R.id.et_repeat_pwd, "newpass1");
		three.findViewById(R.id.tv_commit).performClick();
		ServerRule.waitFor(() -> three.isFinishing());
		// Finishing step three also finishes steps one and two.
		assertTrue(one.isFinishing() && two.isFinishing());

		// Step three returns to a login screen with the recovered phone filled in.
		final LoginActivity again = follow(three, LoginActivity.class);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_login_phone)).getText().toString());
		// Clears earlier toasts so the wait below sees only the answer to this attempt.
		ShadowToast.reset();
		// The old password, 123456, is now refused.
		logIn(again, "123456");
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		logIn(again, "newpass1");
		ServerRule.waitFor(() -> again.isFinishing());
		assertTrue(new Globle(again).isLogin());
	}

	@Test
	public void recoveringAnUnknownPhoneIsRefused() throws Exception {
		// Step two is started directly with a phone the server has no member for; its code request
		// fails.
		Intent intent = new Intent().putExtra("phone", "13900000009");
		final RetrievePwdStepTwoAct two = Robolectric.buildActivity(RetrievePwdStepTwoAct.class, intent).setup().get();
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		// The screen itself also shows the failure text.
		assertTrue(Screens.shows(two, "获取验证码失败"));
	}

	/** The older register and reset screens send the code typed in; the server checks it. */
	@Test
	public void olderScreensRegisterAndResetWithTheCodeTheServerChecks() throws Exception {
		// RegisterActivity asks for the name, password, repeated password and code on a single
		// screen.
		final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View root = reg.getWindow().getDecorView();
		type(root, R.id.et_reg_phone, "13900000003");
		// Requests the code, then waits until the server holds it before typing it.
		reg.findViewById(R.id.bt_reg_send_code).performClick();
		ServerRule.waitFor(() -> server.state().pendingCodes.containsKey("13900000003"));
		type(root, R.id.et_reg_name, "小周");
		type(root, R.id.et_reg_pass, "abc123");
		type(root, R.id.et_reg_repass, "abc123");
		type(root, R.id.et_reg_code, code("13900000003"));
		reg.findViewById(R.id.bt_register).performClick();
		ServerRule.waitFor(() -> reg.isFinishing());

		// ForgetPasswordActivity resets the password from a single screen.
		final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		root = forget.getWindow().getDecorView();
		type(root, R.id.et_fg_phone, "13900000003");
		forget.findViewById(R.id.bt_fg_send_cod).performClick();
		ServerRule.waitFor(() -> server.state().pendingCodes.containsKey("13900000003"));
		type(root, R.id.et_fg_pass, "xyz789");
		type(root, R.id.et_fg_repass, "xyz789");
		type(root, R.id.et_fg_code, code("13900000003"));
		forget.findViewById(R.id.bt_reset).performClick();
		// Finishing means the server accepted the reset.
		ServerRule.waitFor(() -> forget.isFinishing());
		// the new password is the one the login screen sends
		final LoginActivity login = Screens.logIn("13900000003", "xyz789");
		ServerRule.waitFor(() -> login.isFinishing());
	}
}
