/*
 * Stand-in for the Alipay SDK's PayTask (an outside billing SDK that can't be had here).
 * pay() never takes money: it returns at once with an Alipay-style result string whose
 * resultStatus means "not paid" (6001, the user cancelled). Production code never changes that.
 * When a test has set it to paid, it also sends the merchant's server Alipay's notice of the
 * trade (trade_status=TRADE_SUCCESS) at the order's notify_url, as Alipay does.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {
	/**
	 * Tests only: the resultStatus that pay() answers. Production code never sets it, so every
	 * payment stays unpaid ("6001"). A test may set "9000" to walk the paid branch.
	 */
	public static volatile String testResultStatus = "6001";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Answers without paying; safe to call off the UI thread, never throws. */
	public String pay(String orderInfo) {
		String status = testResultStatus;
		if ("9000".equals(status)) {
			notifyServer(orderInfo);
		}
		Log.i("PayTask", "stand-in pay, answering resultStatus " + status + " for "
				+ (activity == null ? "" : activity.getClass().getSimpleName()));
		return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "用户取消")
				+ "};result={}";
	}

	/** Posts the paid trade to the order's notify_url; a failure only goes to the log. */
	private static void notifyServer(String orderInfo) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(("trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
					+ "&total_fee=" + URLEncoder.encode(field(orderInfo, "total_fee"), "UTF-8")).getBytes("UTF-8"));
			out.close();
			Log.i("PayTask", "notify " + c.getResponseCode());
			c.disconnect();
		} catch (Exception e) {
			Log.w("PayTask", "notify failed: " + e);
		}
	}

	/** A value of the order string: key="value" between '&'. */
	private static String field(String orderInfo, String key) {
		for (String pair : String.valueOf(orderInfo).split("&")) {
			if (pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1).replace("\"", "");
			}
		}
		return "";
	}
}
