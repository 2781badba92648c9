/*
 * Runs the payment flows of the case, pay detail, payment, QR code and wallet screens against the
 * stub server, with the Alipay and WeChat SDK results set through static test fields. Each test
 * logs in first through logIn, and unpaidAgain resets those fields afterwards so that no later
 * test starts with a success set. Each result is checked on screen and also in the server's
 * records (cases, bills, payOrders, engineerings, qrOrders, redPackets). A payment counts as made
 * only where the server state changed.
 */
package com.solrazo.appjkkc;

import static com.solrazo.appjkkc.Screens.follow;
import static com.solrazo.appjkkc.Screens.followController;
import static com.solrazo.appjkkc.Screens.text;
import static com.solrazo.appjkkc.Screens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.solrazo.appjkkc.ui.activity.BillDetailActivity;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MyWalletActivity;
import com.solrazo.appjkkc.ui.activity.Pay2MerchantActivity;
import com.solrazo.appjkkc.ui.activity.PayActivity;
import com.solrazo.appjkkc.ui.activity.PayBillActivity;
import com.solrazo.appjkkc.ui.activity.PayDetailActivity;
import com.solrazo.appjkkc.ui.activity.PaySuccessActivity;
import com.solrazo.appjkkc.ui.activity.PaymentActivity;
import com.solrazo.appjkkc.ui.activity.PaymentAgreementActivity;
import com.solrazo.appjkkc.ui.activity.ProjectOrderActivity;
import com.solrazo.appjkkc.ui.activity.QRCodeActivity;
import com.solrazo.appjkkc.ui.activity.RedPacketActivity;
import com.solrazo.appjkkc.ui.activity.YiBaoPayActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSupervisorActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Paying the deposit, the supervision money and a merchant's order; the wallet, bills and red packets. */
@RunWith(AppTestRunner.class)
public class PayTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void logIn() {
		// Runs before each test; the deposit test later expects its bill's memberId to be 1.
		ServerRule.login();
	}

	@After
	public void unpaidAgain() {
		// The tests pair 6001 with the cancel toast and set 9000 where a payment must succeed.
		// These fields are static, so resetting them here keeps a success from leaking into the
		// next test.
		PayTask.testResultStatus = "6001";
		// Clearing the WeChat reply code and notify URL makes each test set its own.
		WXAPIFactory.testRespErrCode = null;
		WXAPIFactory.testNotifyUrl = null;
		WXPayEntryActivity.wxpay_resp = null;
	}

	/** The case screen of the push id, loaded. */
	private static CaseDetailActivity openCase(String spId, String pushId) throws Exception {
		// id and appointmentPushId pick the case on the stub server, for example 12 and 205 for
		// the unpaid deposit case.
		CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, new Intent()
				.putExtra("id", spId).putExtra("appointmentPushId", pushId)).setup().get();
		MultiStateView state = (MultiStateView) detail.findViewById(R.id.multiStateView);
		// Waiting for the content state means the buttons clicked next act on loaded data.
		ServerRule.waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
		return detail;
	}

	/** The case screen of the push id, loaded, and the pay screen its button opens. */
	private static ActivityController<PaymentActivity> payFromCase(String spId, String pushId, int button)
			throws Exception {
		CaseDetailActivity detail = openCase(spId, pushId);
		detail.findViewById(button).performClick();
		// A controller is returned so tests can pause and resume the pay screen, which the WeChat
		// and card tests need after returning from the outside page.
		return followController(detail, PaymentActivity.class);
	}

	@Test
	public void depositByAlipayIsPaidOnlyWhenAlipaySaysSo() throws Exception {
		PaymentActivity pay = payFromCase("12", "205", R.id.tv_dingjin).get();
		assertEquals("2000元", text(pay, R.id.tv_paymoney));

		pay.findViewById(R.id.layout_alipay).performClick();
		// With the default 6001, the payment is cancelled, the case stays at 0 and only the one
		// seeded bill exists.
		ServerRule.waitFor(() -> toastSays("用户中途取消支付"));
		assertEquals("0", server.record("cases", "appointmentPushId", "205").get("payDepositSatus").getAsString());
		assertEquals(1, server.records("bills").size());

		// 9000 makes the Alipay call succeed; the server then moves the case to 2 and adds a
		// second bill.
		PayTask.testResultStatus = "9000";
		pay.findViewById(R.id.layout_alipay).performClick();
		// The success dialog follows a server round trip; the wait also needs its dialog_content
		// view, because the latest dialog may not yet be the one that has it.
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("支付成功", text(done, R.id.dialog_content));
		assertEquals("2", server.record("cases", "appointmentPushId", "205").get("payDepositSatus").getAsString());
		// Index 1 is the new bill, after the one seeded bill counted above.
		JsonObject bill = server.records("bills").get(1);
		assertEquals("支付定金", bill.get("paynameString").getAsString());
		assertEquals(2000, bill.get("amount").getAsDouble(), 0);
		assertEquals("1", bill.get("memberId").getAsString());
	}

	@Test
	public void depositByWeChatIsPaidOnlyWhenWeChatSaysSo() throws Exception {
		// WeChat is registered as installed in the shadow package manager, and -1 makes its pay
		// reply a failure.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		WXAPIFactory.testRespErrCode = -1;
		ActivityController<PaymentActivity> pay = payFromCase("12", "205", R.id.tv_dingjin);

		pay.get().findViewById(R.id.layout_weixin).performClick();
		// follow builds the started WXPayEntryActivity, which handles the reply and finishes at
		// once.
		ServerRule.waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
		assertTrue(follow(pay.get(), WXPayEntryActivity.class).isFinishing());
		// Pause and resume play the return from WeChat, after which the pay screen shows the
		// failure toast.
		pay.pause().resume();
		ServerRule.waitFor(() -> toastSays("支付失败"));
		// A payOrders record exists even for the failed payment, marked wxpay and NOTPAY.
		JsonObject order = server.records("payOrders").get(0);
		assertEquals("wxpay", order.get("payway").getAsString());
		assertEquals("NOTPAY", order.get("status").getAsString());
		assertEquals("0", server.record("cases", "appointmentPushId", "205").get("payDepositSatus").getAsString());

		WXAPIFactory.testRespErrCode = 0;
		// For the second attempt the reply code is 0 and the notify URL points at the stub
		// server's host; afterwards the case reads 2.
		WXAPIFactory.testNotifyUrl = server.server.host() + "wxpay_notify.do";
		pay.get().findViewById(R.id.layout_weixin).performClick();
		ServerRule.waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
		follow(pay.get(), WXPayEntryActivity.class);
		pay.pause().resume();
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		assertEquals("支付成功", text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
		assertEquals("2", server.record("cases", "appointmentPushId", "205").get("payDepositSatus").getAsString());
	}

	@Test
	public void depositByCardOpensTheCardPageAndStaysUnpaid() throws Exception {
		PaymentActivity pay = payFromCase("12", "205", R.id.tv_dingjin).get();
		pay.findViewById(R.id.layout_bankcard_pay).performClick();
		WebView page = (WebView) follow(pay, YiBaoPayActivity.class).findViewById(R.id.pay_url);
		ServerRule.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		// The card page URL carries the order's serial code and the amount with two decimals.
		assertEquals(server.server.htmlHost() + "yeepay/pay.xhtml?serialCode=JKK00000001&amount=2000.00",
				shadowOf(page).getLastLoadedUrl());
		// Opening the card page alone leaves the order NOTPAY and the case unpaid.
		assertEquals("NOTPAY", server.records("payOrders").get(0).get("status").getAsString());
		assertEquals("0", server.record("cases", "appointmentPushId", "205").get("payDepositSatus").getAsString());
	}

	@Test
	public void depositAgreementOpensFromThePaymentScreen() throws Exception {
		PaymentActivity pay = payFromCase("12", "205", R.id.tv_dingjin).get();
		pay.findViewById(R.id.topbar_right_txt).performClick();
		PaymentAgreementActivity agreement = follow(pay, PaymentAgreementActivity.class);
		assertTrue(text(agreement, R.id.tv_content).startsWith("尊敬的业主，这里2000元定金"));
		agreement.findViewById(R.id.btn_next).performClick();
		// The agreement sends the user back with paytype 1 in a bundle and
		// FLAG_ACTIVITY_CLEAR_TOP, so an existing PaymentActivity below it is brought back instead
		// of stacking another.
		Intent back = Screens.opened(agreement, PaymentActivity.class);
		assertEquals(1, back.getBundleExtra("bundle").getInt("paytype"));
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void supervisionMoneyCoveredByTheDepositOpensTheBookingAndTheProject() throws Exception {
		CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, new Intent()
				.putExtra("id", "11").putExtra("appointmentPushId", "201")).setup().get();
		MultiStateView state = (MultiStateView) detail.findViewById(R.id.multiStateView);
		ServerRule.waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
		detail.findViewById(R.id.tv_jianguankuan).performClick();
		PayDetailActivity payDetail = follow(detail, PayDetailActivity.class);
		// For case 201 the button reads as a confirm, and pressing it pays on the server with no
		// PaymentActivity in between.
		assertEquals("确定", text(payDetail, R.id.pay_detail_go));

		payDetail.findViewById(R.id.pay_detail_go).performClick();
		ServerRule.waitFor(() -> shadowOf(payDetail).peekNextStartedActivity() != null);
		assertEquals("2", server.record("cases", "appointmentPushId", "201").get("payJianLiSatus").getAsString());
		assertEquals("支付监管款", server.records("bills").get(1).get("paynameString").getAsString());
		PaySuccessActivity success = follow(payDetail, PaySuccessActivity.class);
		// The button is clicked again on each check until some activity starts, which covers the
		// time before the success screen's data has loaded.
		ServerRule.waitFor(() -> {
			success.findViewById(R.id.pay_success_order_superisor).performClick();
			return shadowOf(success).peekNextStartedActivity() != null;
		});
		Intent booking = Screens.opened(success, YuyueSupervisorActivity.class);
		// 501 and 401 are the supervisor and project ids the stub data gives case 201.
		assertEquals("501", booking.getStringExtra("id"));
		success.findViewById(R.id.pay_success_jump_2_project_order).performClick();
		Intent project = Screens.opened(success, ProjectOrderActivity.class);
		assertEquals("401", project.getStringExtra("engid"));
	}

	@Test
	public void supervisionMoneyByAlipayIsPaidOnlyWhenAlipaySaysSoAndOpensTheProject() throws Exception {
		CaseDetailActivity detail = openCase("12", "202");
		detail.findViewById(R.id.tv_jianguankuan).performClick();
		PayDetailActivity payDetail = follow(detail, PayDetailActivity.class);
		// Case 202 owes 3000 yuan, shown the same on the detail and on the pay screen.
		assertEquals("3000元", text(payDetail, R.id.tv_money_shifu));
		payDetail.findViewById(R.id.pay_detail_go).performClick();
		PaymentActivity pay = follow(payDetail, PaymentActivity.class);
		assertEquals("3000元", text(pay, R.id.tv_paymoney));

		pay.findViewById(R.id.layout_alipay).performClick();
		ServerRule.waitFor(() -> toastSays("用户中途取消支付"));
		assertEquals("0", server.record("cases", "appointmentPushId", "202").get("payJianLiSatus").getAsString());
		assertEquals(1, server.records("bills").size());
		// Three engineerings exist before payment; the successful one below adds a fourth, with
		// pushid 202.
		assertEquals(3, server.records("engineerings").size());

		PayTask.testResultStatus = "9000";
		pay.findViewById(R.id.layout_alipay).performClick();
		ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("2", server.record("cases", "appointmentPushId", "202").get("payJianLiSatus").getAsString());
		JsonObject bill = server.records("bills").get(1);
		assertEquals("支付监管款", bill.get("paynameString").getAsString());
		assertEquals(3000, bill.get("amount").getAsDouble(), 0);
		// lastRecord is the newest record, the project made by this payment.
		JsonObject project = server.lastRecord("engineerings");
		assertEquals("202", project.get("pushid").getAsString());
		PaySuccessActivity success = follow(pay, PaySuccessActivity.class);
		ServerRule.waitFor(() -> {
			success.findViewById(R.id.pay_success_jump_2_project_order).performClick();
			return shadowOf(success).peekNextStartedActivity() != null;
		});
		Intent opened = Screens.opened(success, ProjectOrderActivity.class);
		// The project screen gets the id of the record just created, not a fixed one.
		assertEquals(project.get("id").getAsString(), opened.getStringExtra("engid"));
	}

	@Test
	public void merchantOrderByQrCodeAndCardStaysUnpaid() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// mFragments[3] is the tab holding the floating button that opens the QR code screen.
		View tab = MainActivity.mFragments[3].getView();
		ServerRule.waitFor(() -> tab.findViewById(R.id.single_product_hint).getVisibility() == View.VISIBLE);
		tab.findViewById(R.id.activity_float_wind).performClick();
		QRCodeActivity qr = follow(main, QRCodeActivity.class);
		((EditText) qr.findViewById(R.id.qrcode_input)).setText("QR201512010002");
		qr.findViewById(R.id.qrcode_enter).performClick();
		ServerRule.waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);

		Pay2MerchantActivity confirm = follow(qr, Pay2MerchantActivity.class);
		assertEquals("西子装饰工程", text(confirm, R.id.pay_2_merchant_company));
		assertEquals("尾款", text(confirm, R.id.pay_2_merchant_type));
		ListView packets = (ListView) confirm.findViewById(R.id.jiakeke_view_listview);
		assertEquals(1, packets.getAdapter().getCount());
		// 3000 less the 500 deposit paid and the 100 red packet
		assertEquals("2400.00元", text(confirm, R.id.pay_2_merchant_price));
		confirm.findViewById(R.id.pay_2_merchant_enter).performClick();

		ActivityController<PayActivity> pay = followController(confirm, PayActivity.class);
		// PayActivity shows the same amount with one decimal, 2400.0, unlike the 2400.00 of the
		// confirm screen.
		assertEquals("2400.0元", text(pay.get(), R.id.tv_paymoney));
		pay.get().findViewById(R.id.paying_bankcard_pay).performClick();
		ServerRule.waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
		Intent card = shadowOf(pay.get()).getNextStartedActivity();
		assertEquals(server.server.htmlHost() + "yeepay/pay.xhtml?serialCode=JKK00000001&amount=2400.00",
				card.getStringExtra("url"));
		// Pause and resume play the return from the card page.
		pay.pause().resume();
		// the pay state is asked for 3 s after the return from the card page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ServerRule.waitFor(() -> toastSays("交易失败"));
		// The failed card payment leaves the QR order at status 0, the red packet's usedMoney at 0
		// and no new bill.
		assertEquals("0", server.record("qrOrders", "orderCode", "QR201512010002").get("status").getAsString());
		assertEquals(0, server.record("redPackets", "id", "1").get("usedMoney").getAsDouble(), 0);
		assertEquals(1, server.records("bills").size());
	}

	@Test
	public void unknownQrCodeIsRefusedWithTheServersMessage() throws Exception {
		QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		((EditText) qr.findViewById(R.id.qrcode_input)).setText("QR000");
		qr.findViewById(R.id.qrcode_enter).performClick();
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("无效的二维码，没有该订单", ShadowToast.getTextOfLatestToast());
		// Nothing is started for an unknown code.
		assertNull(shadowOf(qr).getNextStartedActivity());
	}

	@Test
	public void walletShowsBalanceBillsAndRedPackets() throws Exception {
		// Tab 4 holds the wallet entry.
		MainActivity main = Screens.mainOnTab(4);
		MainActivity.mFragments[4].getView().findViewById(R.id.layout_me_wallet).performClick();
		MyWalletActivity wallet = follow(main, MyWalletActivity.class);
		// The balance loads asynchronously; waiting on the exact text also checks the ¥ sign and
		// two decimals.
		ServerRule.waitFor(() -> "¥1280.50".equals(text(wallet, R.id.tv_yuee)));

		wallet.findViewById(R.id.zhangdan).performClick();
		PayBillActivity bills = follow(wallet, PayBillActivity.class);
		ListView list = (ListView) bills.findViewById(R.id.pay_bill_list);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		// getView with a null convertView builds row 0 straight from the adapter, without relying
		// on the list having laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("支付定金", text(row, R.id.payment_title));
		list.performItemClick(row, 0, 0);
		BillDetailActivity bill = follow(bills, BillDetailActivity.class);
		// The first bill's detail shows 3000.00元 and a success result.
		assertEquals("3000.00元", text(bill, R.id.bill_detail_money));
		assertEquals("支付成功", text(bill, R.id.bill_detail_result));

		wallet.findViewById(R.id.redpacket).performClick();
		RedPacketActivity redPackets = follow(wallet, RedPacketActivity.class);
		ListView cards = (ListView) redPackets.findViewById(R.id.jiakeke_view_listview);
		ServerRule.waitFor(() -> cards.getAdapter() != null);
		// Four red packets: row 1 is partly used, with 30.00 left, and row 2 is expired.
		assertEquals(4, cards.getAdapter().getCount());
		View partlyUsed = cards.getAdapter().getView(1, null, cards);
		assertEquals("建材节红包", text(partlyUsed, R.id.red_packet_theme));
		assertEquals("余额：30.00", text(partlyUsed, R.id.red_packet_state));
		View expired = cards.getAdapter().getView(2, null, cards);
		assertEquals(View.VISIBLE, expired.findViewById(R.id.red_packet_expire).getVisibility());
	}
}
