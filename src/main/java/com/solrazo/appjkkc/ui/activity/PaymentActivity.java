/*
 * Lets the user pay either a deposit (paytype 1) or a supervised payment (paytype 2) for the item
 * whose id arrives in the "bundle" extra, through Alipay, WeChat or a separate bank-card screen.
 * For Alipay, a signed order string is fetched from the server and handed to PayTask on a worker
 * thread, and the result comes back to the main thread through mHandler. For WeChat, the server
 * returns the PayReq fields plus a serialCode. The WeChat result is then picked up from a static
 * field in onResume and confirmed by querying the server with that serialCode. Either success path
 * sets isPaySuccess and routes by payType, and that flag also decides where the top-bar back
 * button leads.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.utils.PayResult;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.utils.Util;
import com.solrazo.appjkkc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	/**
	 * Order number from the last successful WeChat sign response; queryWXPayResult sends it, so it
	 * stays null until getWeiXinSign has succeeded once.
	 */
	private String serialCode;
	/**
	 * Created with a null appid when the instance is constructed, before onCreate; the real appid
	 * is registered just before each sendReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * Rebuilt by each successful WeChat sign response and sent immediately after being filled.
	 */
	PayReq req;
	/** 支付宝支付结果的消息标识 **/
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private TextView mTvPayMoney;
	/**
	 * Caller extras read here: "paytype" (int), "id" (string, parsed as an int for WeChat),
	 * "dingjinMoney" or "shifuMoney"; the same bundle is forwarded to the agreement screen.
	 */
	private Bundle bundle;

	/** 1支付定金 2支付首付 **/
	private int payType;
	// 是否是本次支付成功（不考虑其它支付方式）
	private boolean isPaySuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager, whose list the later finishSomeActFromList calls act on.
		AppManager.addActToList(this);
		bundle = getIntent().getBundleExtra("bundle");
		// bundle 不会为空，但还是加上空的验证
		if (bundle == null) {
			bundle = new Bundle();
		}
		// initView reads bundle, so the null fallback must run first; with an empty bundle getInt
		// returns 0, and neither paytype branch matches, leaving payType at 0.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 这个WXPayEntryActivity只负责更新静态变量，真正的业务在这里做
		if (WXPayEntryActivity.wxpay_resp != null) {
			switch (WXPayEntryActivity.wxpay_resp.errCode) {
			case 0:
				// 支付成功，查询服务器验证是否支付成功
				queryWXPayResult();
				break;
			case -1:
				// -1 also goes to the server query, because the server's order status decides the
				// outcome; -2 is ignored.
				queryWXPayResult();
				break;
			case -2:
				break;
			}
			// Cleared so that a later resume does not query the same result again.
			WXPayEntryActivity.wxpay_resp = null;
		}

	}

	/**
	 * 查询我们服务器，用户的支付状态
	 */
	private void queryWXPayResult() {
		// The response is JSON whose "data" is itself a JSON string; for example doneCode "0000"
		// with data {"status":"SUCCESS"} sets isPaySuccess and routes by payType, while any other
		// status only shows a failure toast.
		NetTaskForMapParams<Map<String, String>> queryTask = new NetTaskForMapParams<Map<String, String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.d("llj", "查询微信支付状态的返回数据:" + response);
				showProgressBar(false);
				try {
					JSONObject result = new JSONObject(response);
					// get throws JSONException when doneCode is absent; that exception is caught
					// below and only printed, after the progress bar has already been hidden.
					String doneCode = (String) result.get("doneCode");
					if (doneCode != null && "0000".equals(doneCode)) {
						String signdata = result.getString("data");
						JSONObject json = new JSONObject(signdata);
						String status = json.getString("status");
						if ("SUCCESS".equals(status)) {
							isPaySuccess = true;
							if (payType == 1) {
								// 只有一种情况：看详情
								showPayDingjinSuccessDialog();
							} else if (payType == 2) {
								toPaySuccessAct();
							}
						} else {
							Toast.makeText(PaymentActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(PaymentActivity.this,
								"获取地址失败--" + doneCode + result.getString("mess"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(PaymentActivity.this,
						getString(R.string.net_error));
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("serialCode", this.serialCode);
		// Posts the serialCode saved by getWeiXinSign.
		queryTask.execute("unitQueryOrder.do", map);
	}

	private void initView() {
		LayoutInflater.from(this)
				.inflate(R.layout.activity_payment, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");

		mTvPayMoney = (TextView) findViewById(R.id.tv_paymoney);
		// paytype 1 also adds the top-bar link to the agreement screen; paytype 2 shows the other
		// amount key and has no right text.
		if (1 == bundle.getInt("paytype")) {
			setTitle("支付定金");
			payType = 1;
			setRightText("定金协议");
			setRightTextListener(this);
			mTvPayMoney.setText(bundle.getString("dingjinMoney") + "元");
		} else if (2 == bundle.getInt("paytype")) {
			setTitle("支付监管款");
			payType = 2;
			mTvPayMoney.setText(bundle.getString("shifuMoney") + "元");
		}

		setLeftButtonListener(this);
		setLeftTextListener(this);
		// Only these three payment rows get this listener.
		findViewById(R.id.layout_alipay).setOnClickListener(this);
		findViewById(R.id.layout_bankcard_pay).setOnClickListener(this);
		findViewById(R.id.layout_weixin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Top-bar back depends on isPaySuccess. After success, a deposit returns to the case
		// detail screen and a supervised payment calls finishSomeActFromList(0). Before success,
		// the screen just finishes.
		switch (v.getId()) {
		case R.id.layout_yue_pay:// 余额支付
			showYueNotEnoughtDialog();
			break;
		case R.id.layout_bankcard_pay:
			if (Util.isNetworkAvailable(this)) {
				// The bank-card flow runs in its own screen, which receives only paytype and id.
				Intent intent = new Intent(this, YiBaoPayActivity.class);
				intent.putExtra("paytype", bundle.getInt("paytype"));
				intent.putExtra("id", bundle.getString("id"));
				startActivity(intent);
			} else {
				ToastUtil.showToast(this, getString(R.string.net_error));
			}
			break;
		case R.id.layout_weixin:
			// Without the WeChat app, sendReq has nothing to open, so the sign request is skipped
			// entirely.
			boolean isPaySupported = Util.isAppInstalled(this,
					"com.tencent.mm");
			if (!isPaySupported) {
				Toast.makeText(this, "您没有安装微信", Toast.LENGTH_LONG).show();
			} else {
				getWeiXinSign();
			}
			break;
		case R.id.layout_alipay:// 支付宝支付
			getSingData();
			break;
		case R.id.topbar_right_txt:// 定金协议
			// Passes this same bundle so that the agreement screen can reopen this screen with
			// identical extras.
			startActivity(new Intent(this, PaymentAgreementActivity.class).putExtra("bundle", bundle));
			break;
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			if (isPaySuccess) {
				// 支付成功就要返回到别的界面
				if (payType == 1) {
					// ！跳转的地方和微信支付回调不同
					// 微信是支付成功后返回，不管支付成功与否，返回主界面
					// 支付宝是支付成功后留在支付页，待用户点击返回箭头，返回详情页
					goBackCaseDetail();
				} else if (payType == 2) {
					// 首付需要让用户返回主页，由用户自己点击“申请监管”
					// 与微信的情况一样
					AppManager.finishSomeActFromList(0);
				}
			} else {
				// 在支付结果还未出来时，用户仍不会是支付成功状态，不过定金/首付支付所在的界面不影响
				finish();
			}
			break;
		}
	}

	/**
	 * 微信支付获取参数
	 */
	private void getWeiXinSign() {
		// The outer response is parsed with fastjson, and the nested "data" string with org.json.
		NetTask<CommonParams> task = new NetTask<CommonParams>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// An empty response skips everything here, including hiding the progress bar;
				// onFinish also hides it.
				if (!TextUtils.isEmpty(response)) {
					com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
							.parseObject(response);
					if (jsonObject.containsKey("doneCode")
							&& "0000".equals(jsonObject.getString("doneCode"))) {
						String signdata = jsonObject.getString("data");
						try {
							JSONObject json = new JSONObject(signdata);
							// Each key of the server's data object maps one-to-one onto a PayReq
							// field; any missing key throws JSONException, and then no request is
							// sent.
							req = new PayReq();
							req.appId = json.getString("appid");
							req.partnerId = json.getString("partnerid");
							req.prepayId = json.getString("prepayid");
							req.packageValue = json.getString("package");
							req.nonceStr = json.getString("noncestr");
							req.timeStamp = json.getString("timestamp");
							req.sign = json.getString("sign");
							// 记录订单号后续查询订单状态
							serialCode = json.getString("serialCode");
							Gson gson = new Gson();
							String data = gson.toJson(req);
							Log.d("TAG", "转回的数据:" + data);
							// The appid comes from this order's response, because msgApi was
							// created without one.
							msgApi.registerApp(json.getString("appid"));
							msgApi.sendReq(req);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(PaymentActivity.this,
								"获取地址失败--" + jsonObject.getString("doneCode"),
								Toast.LENGTH_SHORT).show();
					}
					showProgressBar(false);
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
				showProgressBar(false);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
			};

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(PaymentActivity.this,
						getString(R.string.net_error));
			}
		};

		// businessType is remapped from paytype: 1 stays 1 and 2 becomes 3, following the code
		// list below. Any other paytype shows a toast and returns before the task runs.
		CommonParams params = new CommonParams();
		params.setLogin_user("unitPayOrder");
		// 1.定金 2.首付 3.监管
		if (1 == bundle.getInt("paytype")) {
			params.putParam("businessType", 1);
		} else if (2 == bundle.getInt("paytype")) {
			params.putParam("businessType", 3);
		} else {
			Toast.makeText(this, "支付类型错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// Integer.parseInt throws NumberFormatException if id is missing or not numeric, before
		// any request is made.
		params.putParam("businessId", Integer.parseInt(bundle.getString("id")));
		// 业务订单来源 1、PC 2、APP端
		params.putParam("source", 2);
		// 支付方式 32：微信APP支付
		params.putParam("payway", 32);
		// 若是PC端需要填写同步跳转url
		params.putParam("returnUrl", "");
		task.execute("unitPayOrder.do", params.getRealTypeJson());
	}

	/**
	 * 获取支付宝签名, 定金与首付的签名获取有差别
	 */
	private void getSingData() {
		// The two payment kinds use different endpoints and id keys. paytype 1 sends appointmentId
		// to alipay_app_deposit.do, and paytype 2 sends projectId plus an empty returnUrl to
		// alipay_app_project.do. Both carry type "2".
		NetTaskForMapParams<Map<String, String>> payTask = new NetTaskForMapParams<Map<String, String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				System.out.println("Tag---" + response);
				showProgressBar(false);
				try {
					JSONObject result = new JSONObject(response);
					String doneCode = (String) result.get("doneCode");
					// Only doneCode "0000" proceeds to payment; otherwise doneCode and "mess" are
					// shown together in a toast.
					if (doneCode != null && "0000".equals(doneCode)) {
						String signdata = result.getString("data");
						Log.v("PaymentActivity", "signdata--" + signdata);
						// 获取签名之后立即调用支付
						go2Pay(signdata);
					} else {
						Toast.makeText(PaymentActivity.this,
								"获取地址失败--" + doneCode + result.getString("mess"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(PaymentActivity.this,
						getString(R.string.net_error));
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "2");// 1、手机端支付宝 2、安卓端支付宝

		if (1 == bundle.getInt("paytype")) {
			map.put("appointmentId", bundle.getString("id"));
			payTask.execute("alipay_app_deposit.do", map);
		} else if (2 == bundle.getInt("paytype")) {
			map.put("projectId", bundle.getString("id"));
			map.put("returnUrl", "");
			payTask.execute("alipay_app_project.do", map);
		} else {
			Toast.makeText(this, "支付类型错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread. Its
	 * raw result string is posted to mHandler, because the UI may only be touched on the main
	 * thread.
	 */
	private void go2Pay(final String signdata) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PaymentActivity.this);
				String result = alipay.pay(signdata);

				Log.v("PaymentActivity", "signdata--" + result);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				// mHandler casts obj back to String before parsing it with PayResult.
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝支付的 handler
	 */
	private Handler mHandler = new Handler() {
		// The handler is created with the activity on the main thread, so handleMessage runs
		// there. "9000" marks success and routes by payType exactly as the WeChat server query
		// does; every other status only shows a toast.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// A status that matches none of the listed codes, null included, falls through to
				// the generic failure toast.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					isPaySuccess = true;
					// 用于判断是支付定金/首付返回
					if (payType == 1) {
						showPayDingjinSuccessDialog();
					} else if (payType == 2) {
						toPaySuccessAct();
					}
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PaymentActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(PaymentActivity.this, "用户中途取消支付",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(PaymentActivity.this, "网络连接错误",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PaymentActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PaymentActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Both buttons only dismiss the dialog.
	 */
	private void showYueNotEnoughtDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("余额不足");
		builder.setNegativeButton("其它方式付款", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Same two-button shape as the dialog above, and both buttons only dismiss it.
	 */
	private void showPaySuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("支付成功。\n商家将为您出具具体的装修方案\n装修时请使用家可宝，为您提供免费监理，保障您的利益");
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("了解", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * 通用支付定金成功Dialog,点击跳转至支付账单
	 */
	private void showPayDingjinSuccessDialog() {
		// Tools.showDialog inflates the given layout with two false flags and passes the dialog
		// and its window to the listener. One button opens the pay bill screen and the other
		// returns to case detail, and each then dismisses the dialog.
		Tools.showDialog(this, R.layout.dialog_paydingjin_success, false, false,
				new DialogHandleListener() {

					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						window.findViewById(R.id.dialog_to_paydetail)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 定金：已支付 首付：未支付
										toPayBillActivity();
										dialog.dismiss();
									}
								});
						window.findViewById(R.id.dialog_review_case_detail)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// payType = 1的情况
										goBackCaseDetail();
										dialog.dismiss();
									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText("提示");
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText("支付成功");
					}
				});
	}

	/**
	 * 跳转 支付成功
	 */
	private void toPaySuccessAct() {
		Intent intent = new Intent(this, PaySuccessActivity.class);
		// The id is passed under the key "pushId", and then the same finishSomeActFromList(0) runs
		// as on back after a supervised payment.
		intent.putExtra("pushId", bundle.getString("id"));
		startActivity(intent);
		AppManager.finishSomeActFromList(0);
	}

	/**
	 * 跳转 支付账单
	 */
	private void toPayBillActivity() {
		Intent intent = new Intent(this, PayBillActivity.class);
		// 标记是从支付页跳转过来的
		intent.putExtra("from", "paymentAct");
		startActivity(intent);
		// Uses 1 instead of the 0 passed in toPaySuccessAct, matching goBackCaseDetail.
		AppManager.finishSomeActFromList(1);
	}

	/** 返回案例详情（仍在栈底的那个，它在 onNewIntent 里重新加载） ！在有些地方点返回和点箭头返回不同 */
	private void goBackCaseDetail() {
		Intent intent = new Intent(this, CaseDetailActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses the existing CaseDetailActivity and removes
		// the screens above it, instead of creating a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		AppManager.finishSomeActFromList(1);
	}
}
