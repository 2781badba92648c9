/*
 * Both a fresh start and a reused instance pass their intent to the SDK's handleIntent, with this
 * activity as handler, and the SDK then calls onResp with the pay result.
 */
package com.solrazo.appjkkc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @ClassName WXPayEntryActivity
 * @Description 微信支付回调页：只把支付结果存进静态变量 wxpay_resp 后关闭，
 *              由发起支付的页面（PayActivity、PaymentActivity）在 onResume 里向服务器查询真实状态
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/** 最近一次微信支付的返回，errCode：0 成功，-1 错误，-2 用户取消；读取后由调用方置空 */
	public static BaseResp wxpay_resp;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		// If the SDK does not take the intent, no callback will close the screen, so it closes
		// itself here.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "微信支付返回 errCode = " + resp.errCode);
		wxpay_resp = resp;
		// Only the stored response outlives this screen; nothing is shown to the user.
		finish();
	}
}
