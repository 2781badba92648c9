/*
 * Stand-in for the WeChat SDK's WXAPIFactory (an outside billing SDK that can't be had here).
 * There is no WeChat app: sendReq takes no money, answers false and nothing comes back, so a
 * payment stays unpaid. Only tests may make it answer, through testRespErrCode, and tell the
 * merchant's server of a paid order, through testNotifyUrl.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
	/** Extra that carries the stand-in's answer to the app's WXPayEntryActivity. */
	static final String EXTRA_ERR_CODE = "_wxapi_stand_in_errcode";

	/**
	 * Tests only: when set, sendReq answers like WeChat does, by starting the app's
	 * <package>.wxapi.WXPayEntryActivity with this errCode (0 paid, -1 error, -2 cancelled).
	 * Production code never sets it, so sendReq answers false and no result arrives.
	 */
	public static volatile Integer testRespErrCode = null;

	/**
	 * Tests only: where WeChat's server tells the merchant's server of a paid order (the address
	 * that the merchant's server registered with WeChat). On a paid answer sendReq posts the
	 * PayReq's prepayid there, as result_code=SUCCESS.
	 */
	public static volatile String testNotifyUrl = null;

	public static IWXAPI createWXAPI(Context context, String appId) {
		// Only stores the context: it may be an Activity whose base context is not attached yet.
		return new StandInApi(context, appId);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Integer errCode = testRespErrCode;
			Log.i("WXAPI", "stand-in sendReq for app " + appId + ", answer " + errCode);
			if (errCode == null || context == null) {
				return false;
			}
			if (errCode.intValue() == 0 && req instanceof PayReq) {
				notifyServer(((PayReq) req).prepayId);
			}
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			intent.putExtra(EXTRA_ERR_CODE, errCode.intValue());
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		/** Posts the paid order to testNotifyUrl, off the calling thread; a failure only goes to the log. */
		private void notifyServer(final String prepayId) {
			final String url = testNotifyUrl;
			if (url == null) {
				return;
			}
			Thread post = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
						c.setDoOutput(true);
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = c.getOutputStream();
						out.write(("result_code=SUCCESS&prepay_id=" + URLEncoder.encode(prepayId, "UTF-8")).getBytes("UTF-8"));
						out.close();
						Log.i("WXAPI", "notify " + c.getResponseCode());
						c.disconnect();
					} catch (Exception e) {
						Log.w("WXAPI", "notify failed: " + e);
					}
				}
			});
			post.start();
			try {
				post.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
