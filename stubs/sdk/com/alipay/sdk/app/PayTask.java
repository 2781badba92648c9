/*
 * Stand-in for the Alipay SDK's PayTask (an outside billing SDK that can't be had here).
 * pay() never takes money: it returns at once with an Alipay-style result string whose
 * resultStatus means "not paid" (6001, the user cancelled). Production code never changes that.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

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
		Log.i("PayTask", "stand-in pay, answering resultStatus " + status + " for "
				+ (activity == null ? "" : activity.getClass().getSimpleName()));
		return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "用户取消")
				+ "};result={}";
	}
}
