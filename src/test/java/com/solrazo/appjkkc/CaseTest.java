/*
 * Drives the case (decoration plan) screen the way a nearby site's card opens it, with a supplier
 * id and an appointmentPushId extra, and checks what the loaded plan puts on screen and what each
 * tap starts. openCase builds the activity and waits until its MultiStateView leaves LOADING, so
 * every test begins from a finished load. Taps are checked either by reading the started Intent
 * through Screens.opened, or by starting that screen through follow or followController and
 * checking it in turn. Dialogs and toasts are read through Robolectric's shadows.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static com.solrazo.appjkkc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.CompanyInfoActivity;
import com.solrazo.appjkkc.ui.activity.ContractActivity;
import com.solrazo.appjkkc.ui.activity.DesignerInformationActivity;
import com.solrazo.appjkkc.ui.activity.PayDetailActivity;
import com.solrazo.appjkkc.ui.activity.PaymentActivity;
import com.solrazo.appjkkc.ui.activity.PictureShowActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSeeSiteAct;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A site's case (decoration plan) and what it opens: contract, pictures, company, designer. */
@RunWith(AppTestRunner.class)
public class CaseTest {
	/**
	 * JUnit creates a new CaseTest instance for each test method, so each test gets its own rule
	 * instance.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** The case screen as a nearby site's card opens it, loaded. */
	private static CaseDetailActivity openCase(String spId, String pushId) throws Exception {
		// Both extras are Strings, and the push id selects the plan state the tests see: 201 for a
		// plan to pay, 202 for a paid deposit, 204 for a refund under review, 203 for a deposit
		// being confirmed, and 999 for no plan.
		final CaseDetailActivity a = Robolectric.buildActivity(CaseDetailActivity.class, new Intent()
				.putExtra("id", spId).putExtra("appointmentPushId", pushId)).setup().get();
		final MultiStateView state = (MultiStateView) a.findViewById(R.id.multiStateView);
		// Until the view leaves LOADING the text views hold no plan yet, so assertions made right
		// after setup would race the request. The load can end as content or as EMPTY, and both
		// end the wait.
		ServerRule.waitFor(() -> state.getViewState() != MultiStateView.ViewState.LOADING);
		return a;
	}

	@Test
	public void caseShowsThePlanPicturesAndButtons() throws Exception {
		CaseDetailActivity a = openCase("11", "201");
		// Each field is read only after the load. The price carries a ¥ prefix and the time limit
		// a 天 suffix, so the check compares the full shown strings.
		assertEquals("西溪花园", text(a, R.id.tv_name));
		assertEquals("98㎡/三室两厅/现代简约/半包", text(a, R.id.tv_xuqiu));
		assertEquals("¥120000", text(a, R.id.tv_casedetail_price));
		assertEquals("30天", text(a, R.id.tv_time_limit));
		assertEquals("杭州美居装饰", text(a, R.id.tv_casedetail_company_name));
		assertEquals("林雅", text(a, R.id.tv_designer));
		// Two scene pictures and three design pictures. The radio group holds one dot per design
		// page.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager_scene)).getAdapter().getCount());
		ViewPager design = (ViewPager) a.findViewById(R.id.viewpager_design);
		assertEquals(3, design.getAdapter().getCount());
		RadioGroup dots = (RadioGroup) a.findViewById(R.id.focus_point);
		assertEquals(3, dots.getChildCount());
		// Clicking the dot at index 2 moves the design pager to page 2, so dots and pages share
		// their indexes.
		dots.getChildAt(2).performClick();
		assertEquals(2, design.getCurrentItem());

		// A scene picture opens full-screen at that picture.
		((ViewPager) a.findViewById(R.id.viewpager_scene)).getChildAt(0).performClick();
		// Screens.opened returns the Intent the tap started, for the given screen class. The
		// viewer receives the whole scene list of 2 pictures, not only the tapped one.
		Intent pictures = Screens.opened(a, PictureShowActivity.class);
		assertEquals(2, pictures.getStringArrayExtra("images").length);

		// For push 201 the button reads 先交定金 and starts PaymentActivity. Its bundle, under the key
		// "bundle", holds paytype 1, the deposit "2000" and the push id "201".
		a.findViewById(R.id.tv_dingjin).performClick();
		assertEquals("先交定金", text(a, R.id.tv_dingjin));
		Bundle pay = Screens.opened(a, PaymentActivity.class).getBundleExtra("bundle");
		assertEquals(1, pay.getInt("paytype"));
		assertEquals("2000", pay.getString("dingjinMoney"));
		assertEquals("201", pay.getString("id"));

		// The supervision button starts PayDetailActivity instead, with paytype 2 and the amount
		// "120000".
		assertEquals("马上装修", text(a, R.id.tv_jianguankuan));
		a.findViewById(R.id.tv_jianguankuan).performClick();
		Bundle supervision = Screens.opened(a, PayDetailActivity.class).getBundleExtra("bundle");
		assertEquals(2, supervision.getInt("paytype"));
		assertEquals("120000", supervision.getString("yingfuMoney"));

		a.findViewById(R.id.btn_scheme_yuyue_seesite).performClick();
		// The site-visit form receives the supplier id 11 under spid, not the push id.
		assertEquals("11", Screens.opened(a, YuyueSeeSiteAct.class).getStringExtra("spid"));
	}

	@Test
	public void depositButtonsFollowTheStatus() throws Exception {
		// Paid deposit: the refund goes through the service phone.
		CaseDetailActivity paid = openCase("12", "202");
		// Push 202 has a paid deposit, so the label offers a refund. Tapping it starts no payment
		// screen; it shows the 温馨提示 dialog instead.
		assertEquals("退定金", text(paid, R.id.tv_dingjin));
		paid.findViewById(R.id.tv_dingjin).performClick();
		Dialog tips = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", text(tips, R.id.dialog_title));
		// The dialog's confirm button starts an ACTION_CALL whose data is tel: followed by the
		// phone_service string resource.
		tips.findViewById(R.id.dialog_enter).performClick();
		Intent call = shadowOf(paid).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + paid.getString(R.string.phone_service), call.getDataString());

		// A refund under review stops the supervision payment.
		CaseDetailActivity review = openCase("13", "204");
		// Push 204 on supplier 13 has its refund under review. Tapping the supervision button only
		// shows a toast, and the null next-started Intent proves that no screen was opened.
		assertEquals("退定金审核中", text(review, R.id.tv_dingjin));
		review.findViewById(R.id.tv_jianguankuan).performClick();
		assertEquals("退定金审核中，请等待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(review).getNextStartedActivity());

		// Deposit awaiting confirmation, supervision hidden, no contract and no design pictures.
		CaseDetailActivity pending = openCase("11", "203");
		// Push 203 has a deposit still being confirmed, so tapping the label starts nothing. The
		// supervision button, the contract and the design pictures are all GONE rather than merely
		// empty.
		assertEquals("定金支付确认中", text(pending, R.id.tv_dingjin));
		pending.findViewById(R.id.tv_dingjin).performClick();
		assertNull(shadowOf(pending).getNextStartedActivity());
		assertEquals(View.GONE, pending.findViewById(R.id.tv_jianguankuan).getVisibility());
		assertEquals(View.GONE, pending.findViewById(R.id.layout_contract).getVisibility());
		assertEquals(View.GONE, pending.findViewById(R.id.layout_design_img).getVisibility());

		// No such plan: the empty state.
		CaseDetailActivity none = openCase("11", "999");
		// An unknown push id leaves the view in EMPTY, which openCase also counts as loaded.
		assertEquals(MultiStateView.ViewState.EMPTY,
				((MultiStateView) none.findViewById(R.id.multiStateView)).getViewState());
	}

	@Test
	public void contractShowsItsPicturesFullScreen() throws Exception {
		CaseDetailActivity a = openCase("11", "201");
		a.findViewById(R.id.layout_contract).performClick();
		// follow starts the ContractActivity that the tap asked for. That screen runs its own
		// request, so its remark text is the sign that the contract pictures are set.
		final ContractActivity contract = follow(a, ContractActivity.class);
		ServerRule.waitFor(() -> "合同已由双方签字确认".equals(text(contract, R.id.tv_remark)));
		// Tapping the third contract image sends all five pictures to the viewer and starts it at
		// that image, as the 3/5 counter below confirms.
		contract.findViewById(R.id.iv_contract_03).performClick();
		Intent big = Screens.opened(contract, PictureShowActivity.class);
		assertEquals(5, big.getStringArrayExtra("images").length);

		// The captured Intent is started by hand, because Screens.opened only reads it.
		ActivityController<PictureShowActivity> shown = Robolectric.buildActivity(PictureShowActivity.class, big).setup();
		PictureShowActivity viewer = shown.get();
		assertEquals("3/5", text(viewer, R.id.indexTextView));
		ViewPager pages = (ViewPager) viewer.findViewById(R.id.pictureViewPager);
		// The counter is 1-based, so page index 4 reads 5/5.
		pages.setCurrentItem(4);
		assertEquals("5/5", text(viewer, R.id.indexTextView));
		// Each page carries its index as a tag, so findViewWithTag(4) finds the shown page.
		// Tapping its image finishes the viewer.
		pages.findViewWithTag(4).findViewById(R.id.picImageView).performClick();
		assertTrue(viewer.isFinishing());
		// Taking the controller through pause, stop and destroy ends the viewer's lifecycle inside
		// the test.
		shown.pause().stop().destroy();
	}

	@Test
	public void companyInfoShowsBaseAndCertificateTabs() throws Exception {
		CaseDetailActivity a = openCase("11", "201");
		a.findViewById(R.id.layout_company).performClick();
		// The controller is kept because recreate is needed at the end of the test.
		ActivityController<CompanyInfoActivity> shown = Screens.followController(a, CompanyInfoActivity.class);
		final CompanyInfoActivity info = shown.get();
		ServerRule.waitFor(() -> "杭州美居装饰".equals(text(info, R.id.company_name)));
		assertEquals("美居装饰", text(info, R.id.company_name_short));
		assertEquals("杭州市西湖区文三路199号", text(info, R.id.company_address));
		assertEquals("120", text(info, R.id.company_employee_count));
		assertEquals("家装设计、施工", text(info, R.id.company_business));

		((ViewPager) info.findViewById(R.id.jiakeke_viewpager)).setCurrentItem(1);
		// The second tab's grids get adapters only after that tab's own load, hence the wait on
		// field_images. The field grid then holds 2 pictures and the register grid 1.
		final GridView field = (GridView) info.findViewById(R.id.field_images);
		ServerRule.waitFor(() -> field.getAdapter() != null);
		assertEquals(2, field.getAdapter().getCount());
		assertEquals(1, ((GridView) info.findViewById(R.id.register_images)).getAdapter().getCount());

		// a turn of the screen recreates both tabs, which ask for the same company again
		final CompanyInfoActivity turned = shown.recreate().get();
		ServerRule.waitFor(() -> "杭州美居装饰".equals(text(turned, R.id.company_name))
				&& ((GridView) turned.findViewById(R.id.field_images)).getAdapter() != null);
	}

	@Test
	public void designerInformationShowsTheDesigner() throws Exception {
		CaseDetailActivity a = openCase("11", "201");
		a.findViewById(R.id.layout_designer).performClick();
		final DesignerInformationActivity d = follow(a, DesignerInformationActivity.class);
		ServerRule.waitFor(() -> "林雅".equals(text(d, R.id.designer_name)));
		assertEquals("首席设计师", text(d, R.id.designer_job));
		assertEquals("从事室内设计十年，擅长现代简约与北欧风格", text(d, R.id.designer_introduce));
		assertEquals("让空间回归生活", text(d, R.id.designer_concept));

		// Designer id 999 has no record. The screen opened for it shows the toast 没找到信息, which
		// Screens.toastSays detects while waiting.
		Robolectric.buildActivity(DesignerInformationActivity.class, new Intent().putExtra("designerId", "999")).setup();
		ServerRule.waitFor(() -> Screens.toastSays("没找到信息"));
	}
}
