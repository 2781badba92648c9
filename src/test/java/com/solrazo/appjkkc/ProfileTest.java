/*
 * Drives UserInfoActivity and the screens it starts (password reset, nickname edit, city picker,
 * head image pick, clip and preview, log out). Each change is checked on screen and on the member
 * that seed() finds on the stub server by mobile number. Robolectric neither starts activities nor
 * returns results by itself, so each test builds the started activity from its intent and hands
 * results back with receiveResult. All tests first log in through the login screen; the log-out
 * test then relaunches WelcomeActivity to see the state last.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solrazo.appjkkc.entity.Region;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.stubserver.Member;
import com.solrazo.appjkkc.ui.activity.BigPictureActivity;
import com.solrazo.appjkkc.ui.activity.ClipActivity;
import com.solrazo.appjkkc.ui.activity.EditNicknameActivity;
import com.solrazo.appjkkc.ui.activity.LocationActivity;
import com.solrazo.appjkkc.ui.activity.ResetPasswordActivity;
import com.solrazo.appjkkc.ui.activity.ShowImageActivity;
import com.solrazo.appjkkc.ui.activity.UserInfoActivity;
import com.solrazo.appjkkc.ui.activity.WelcomeActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen and what it opens: password, nickname, city, head image, log out. */
@RunWith(AppTestRunner.class)
public class ProfileTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The stub server's member for the login mobile; it is read after each change to see what the
	 * server stored.
	 */
	private Member seed() {
		return server.state().findMemberByMobile("13800000001");
	}

	private static UserInfoActivity profile() {
		return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void changePasswordRefusesAWrongOldOne() throws Exception {
		ServerRule.loginThroughTheLoginScreen();
		UserInfoActivity info = profile();
		info.findViewById(R.id.layout_alter_pwd).performClick();
		final ResetPasswordActivity reset = follow(info, ResetPasswordActivity.class);
		type(reset, R.id.et_old_pwd, "111111");
		type(reset, R.id.et_new_pwd1, "654321");
		type(reset, R.id.et_new_pwd2, "654321");
		reset.findViewById(R.id.topbar_right_txt).performClick();
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		// A wrong old password leaves the screen open, so only the old field is changed and the
		// same screen submits again.
		assertFalse(reset.isFinishing());

		type(reset, R.id.et_old_pwd, "123456");
		reset.findViewById(R.id.topbar_right_txt).performClick();
		ServerRule.waitFor(() -> reset.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The server keeps the MD5 made by BaseParams.EncoderByMd5, not the plain password.
		assertEquals(BaseParams.EncoderByMd5("654321"), seed().password);
	}

	@Test
	public void profileShowsTheUserAndEditsTheNickname() throws Exception {
		ServerRule.loginThroughTheLoginScreen();
		ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = c.get();
		assertTrue(Screens.shows(info, "王小可"));
		assertTrue(Screens.shows(info, "杭州市"));

		info.findViewById(R.id.layout_name).performClick();
		final EditNicknameActivity edit = follow(info, EditNicknameActivity.class);
		assertEquals("王小可", ((EditText) edit.findViewById(R.id.edit_nickname_et)).getText().toString());
		type(edit, R.id.edit_nickname_et, "可可新名");
		edit.findViewById(R.id.topbar_right_txt).performClick();
		ServerRule.waitFor(() -> edit.isFinishing());
		assertEquals("可可新名", seed().nickname);

		// Pause and resume make the profile show the stored nickname.
		c.pause().resume();
		assertTrue(Screens.shows(info, "可可新名"));
	}

	@Test
	public void cityIsChosenFromTheOpenCities() throws Exception {
		ServerRule.loginThroughTheLoginScreen();
		ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = c.get();
		info.findViewById(R.id.layout_address).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		// The profile's city row sets the state extra to true.
		assertTrue(intent.getBooleanExtra("state", false));
		final LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
		final ListView cities = (ListView) location.findViewById(R.id.location_opened_cities);
		ServerRule.waitFor(() -> cities.getAdapter().getCount() > 0);
		int ningbo = -1;
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			// Every listed city is checked, and 苏州市 must not be among the open cities.
			assertFalse("苏州市".equals(((Region) cities.getAdapter().getItem(i)).getRegionname()));
			if ("宁波市".equals(((Region) cities.getAdapter().getItem(i)).getRegionname())) {
				ningbo = i;
			}
		}
		cities.performItemClick(null, ningbo, ningbo);
		ServerRule.waitFor(() -> location.isFinishing());
		// The picker saves the chosen city on the server as cityDomain before it finishes.
		assertEquals("宁波市", seed().cityDomain);

		c.pause().resume();
		assertTrue(Screens.shows(info, "宁波市"));
	}

	@Test
	public void newHeadImageIsUploadedAndShown() throws Exception {
		ServerRule.loginThroughTheLoginScreen();
		final UserInfoActivity info = profile();
		info.findViewById(R.id.to_change_img).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.getWindow().findViewById(R.id.select_from_album).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 300 by 200 RGB PNG in the cache dir is the picked file; its file Uri is the picker's
		// result data.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// The pick result starts ClipActivity, the clip result starts ShowImageActivity, and the
		// upload comes after the preview's confirm.
		Intent toClip = shadowOf(info).getNextStartedActivity();
		final ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip).setup().get();
		clip.findViewById(R.id.topbar_right_btn).performClick();
		ServerRule.waitFor(() -> clip.isFinishing());
		shadowOf(info).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

		Intent toShow = shadowOf(info).getNextStartedActivity();
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, toShow).setup().get();
		show.findViewById(R.id.topbar_right_txt).performClick();
		shadowOf(info).receiveResult(toShow, Activity.RESULT_OK, shadowOf(show).getResultIntent());

		ServerRule.waitFor(() -> Screens.toastSays("提交成功"));
		final String url = seed().headImg;
		assertNotNull(url);
		// The url is held both on the server and in the local user info read through Globle.
		assertEquals(url, new Globle(info).getUserInfo().getHeadImg());
		final ImageView logo = (ImageView) info.findViewById(R.id.item_logo);
		ServerRule.waitFor(() -> shown(logo, url));

		logo.performClick();
		BigPictureActivity big = follow(info, BigPictureActivity.class);
		final ImageView large = (ImageView) big.findViewById(R.id.big_picture);
		ServerRule.waitFor(() -> shown(large, url));
	}

	/** Whether the view shows the image loaded from url. */
	static boolean shown(ImageView view, String url) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).contains(b);
	}

	@Test
	public void logOutLastsToTheNextLaunch() throws Exception {
		ServerRule.loginThroughTheLoginScreen();
		final UserInfoActivity info = profile();
		info.findViewById(R.id.btn_logout).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_enter).performClick();
		// Confirming the dialog finishes the profile and clears the login at once.
		assertTrue(info.isFinishing());
		assertFalse(new Globle(info).isLogin());

		// The guide flag is set so WelcomeActivity is built with isNotFirst true before the second
		// login check.
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", Context.MODE_PRIVATE)
				.edit().putBoolean("isNotFirst", true).commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		final long until = System.currentTimeMillis() + 1000;
		// This wait only lets a second pass, so whatever the welcome screen does in that time
		// happens before the login is checked again.
		ServerRule.waitFor(() -> System.currentTimeMillis() > until);
		assertFalse(new Globle(info).isLogin());
	}
}
