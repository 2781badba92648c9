/*
 * Android payment screen for one order held in the static entity field, which callers set before
 * opening it; when that field is null every payment path only shows a toast. The WeChat, Alipay
 * and bank-card options each post a server request, then pass the signed data from the reply to
 * the WeChat SDK, to Alipay's PayTask on a worker thread, or to a web page in YiBaoPayActivity.
 * Results come back by different routes: Alipay through mHandler, WeChat through the static
 * response in WXPayEntryActivity that onResume checks, and bank card through hasPayed, which
 * triggers a delayed order-state query on return. Every confirmed success shows one dialog, and
 * closing it broadcasts an action and finishes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.PayResultEntity;
import com.solrazo.appjkkc.entity.activities.PayInfoByQrCodeEntity;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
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

/**
 * 付款界面
 */
public class PayActivity extends JKKTopBarActivity implements View.OnClickListener {
	private TextView tv_company, tv_paymoney;
	private LinearLayout paying_yue_pay, paying_weixin, paying_alipay,
			paying_bankcard_pay;
	/**
	 * Payment method last chosen (PAY_BY_ALIPAY or PAY_BY_YIBAO); it is also sent to the server as
	 * pay_type.
	 */
	private int type;
	private String serialCode;  //微信支付流水号
	
	private float sum; // 付款的总金额


	/**
	 * What values for mHandler messages; only SDK_PAY_FLAG is sent in this class, by go2Pay.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private static final int PAY_BY_ALIPAY = 1;    // 1阿里支付
	private static final int PAY_BY_YIBAO = 2;     // 2易宝支付(银行卡支付)
	/**
	 * Static, so the caller sets it directly instead of passing it in the intent; every request
	 * here reads its order code and type.
	 */
	public static PayInfoByQrCodeEntity entity;
	private boolean hasPayed = false; // 是否已经跳转到易宝支付页面
	/**
	 * Set when the server answers doneCode 8888, meaning no outside payment was needed; it changes
	 * the success dialog's button text and whether that button opens PayBillActivity.
	 */
	private boolean isRedPacketPay = false;
	private Dialog dialog;
	/*
	 * 是否扣除订单费用
	 */
	private boolean isDedution;
	/*
	 * 是否支付成功
	 */
	private boolean isPaySuccess;
	/**
	 * Zero means none; only a positive value is sent as memberPackageId.
	 */
	private int redId;


	/**
	 * Last WeChat pay request built from the server's signed data; it is kept on the activity but
	 * not read again after sending.
	 */
	PayReq req;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_paying,
				topContentView);
		
		// A missing extra defaults to false, so the full final_fee is shown; redId and sum default
		// to 0.
		isDedution = getIntent().getBooleanExtra("isDedution", false);
		redId=getIntent().getIntExtra("redId", 0);//红包于优惠券使用的Id
		sum=getIntent().getFloatExtra("sum", 0);
		initView();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg2 == null) {
			return;
		}
		// A return that carries hasPayed=true starts the same delayed state query that onResume
		// uses.
		hasPayed = arg2.getBooleanExtra("hasPayed", false);
		if (hasPayed) {
			sendRequest();
		}
	}

	/**
	 * Clears hasPayed first so a later onResume does not start a second query, then waits 3000 ms
	 * before asking the server, which gives the payment gateway time to record the result.
	 */
	private void sendRequest() {
		hasPayed = false;
		showProgressBar(true);
		// mHandler is bound to the main thread, so requestPayState runs there and can update
		// views.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestPayState();
			}
		}, 3000);
	}

	private void initView() {
		setTitle("付款");
		setLeftButton(R.drawable.kk_top_back);

		setLeftButtonListener(this);

		paying_yue_pay = (LinearLayout) findViewById(R.id.paying_yue_pay);
		paying_weixin = (LinearLayout) findViewById(R.id.paying_weixin);
		paying_alipay = (LinearLayout) findViewById(R.id.paying_alipay);

		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);
		paying_bankcard_pay = (LinearLayout) findViewById(R.id.paying_bankcard_pay);

		paying_yue_pay.setOnClickListener(this);
		paying_alipay.setOnClickListener(this);
		paying_bankcard_pay.setOnClickListener(this);
		paying_weixin.setOnClickListener(this);
		// The balance option stays hidden; its click branch would only show a "not yet open" toast
		// anyway.
		paying_yue_pay.setVisibility(View.GONE);
		if (entity != null) {
			tv_company.setText(entity.getSpName());
			// With deduction, the amount is final_fee minus order_fee, for example 100.0 - 20.0
			// gives "80.0元".
			if (!isDedution) {
				tv_paymoney.setText(entity.getFinal_fee() + "元");
			} else {
				tv_paymoney.setText((entity.getFinal_fee() - entity
						.getOrder_fee())
						+ "元");
			}
		} else {
			tv_company.setText("");
			tv_paymoney.setText("0.00元");
		}

		tv_paymoney.setText(sum+"元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paying_yue_pay:// 余额支付
			Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
			break;
		case R.id.paying_weixin:
			// Checks the WeChat package first so no signing request is sent when the app cannot
			// handle it.
			if (!Util.isAppInstalled(this, "com.tencent.mm")) {
				Toast.makeText(this, "您没有安装微信", Toast.LENGTH_LONG).show();
				return;
			}
			getWeiXinSign();
			break;
		case R.id.paying_alipay: // 阿里支付
			type = PAY_BY_ALIPAY;
			submitPayment(type);
			break;
		case R.id.paying_bankcard_pay:
			type = PAY_BY_YIBAO;
			submitPayment(type);
			break;
		// The top-bar back button asks for the same confirmation as the hardware back key.
		case R.id.topbar_left_btn:
			showDialog("提示", "您正在支付，确定退出吗？");
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the server to create a WeChat order. On doneCode 0000 it copies the signed fields into
	 * a PayReq, keeps serialCode for queryWXPayResult, and sends the request through msgApi. On
	 * 8888 it shows success without opening WeChat.
	 */
	private void getWeiXinSign() {
		if (entity != null) {
			NetTask<CommonParams> task = new NetTask<CommonParams>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true);
				}

				@Override
				protected void onPostExecute(String json) {
					super.onPostExecute(json);

					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = JSONObject
								.parseObject(json);
						if (jsonObject.containsKey("doneCode")
								&& "0000".equals(jsonObject.getString("doneCode"))) {
							final String signdata = jsonObject
									.getString("data");
							org.json.JSONObject weixinJson;

							try {
								// data is a JSON string nested inside the reply, so it is parsed a
								// second time; a missing key throws JSONException, which is
								// caught, so nothing is sent to WeChat.
								weixinJson = new org.json.JSONObject(signdata);
								req = new PayReq();
								req.appId = weixinJson.getString("appid");
								req.partnerId = weixinJson
										.getString("partnerid");
								req.prepayId = weixinJson.getString("prepayid");
								req.packageValue = weixinJson
										.getString("package");
								req.nonceStr = weixinJson.getString("noncestr");
								req.timeStamp = weixinJson
										.getString("timestamp");
								req.sign = weixinJson.getString("sign");
								serialCode = weixinJson.getString("serialCode");
								Gson gson = new Gson();
								String reqJson = gson.toJson(req);
								Log.d("TAG", "转回的数据:" + reqJson);
								// The app id is registered from the same reply just before sendReq
								// so the SDK accepts the request.
								msgApi.registerApp(weixinJson.getString("appid"));
								msgApi.sendReq(req);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (jsonObject.containsKey("doneCode")
								&& "8888".equals(jsonObject.getString("doneCode"))) {
							isRedPacketPay = true;
							showPayDingjinSuccessDialog();
						} else {
							Toast.makeText(PayActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
						// Hides the progress bar only when a body arrived; onFinish, onCancle and
						// onError also hide it for the other outcomes.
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
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					showProgressBar(false);
					ToastUtil.showToast(PayActivity.this,
							getString(R.string.net_error));
				}
			};

			CommonParams params = new CommonParams();
			params.setLogin_user("unitPayOrder");
			params.putParam("orderCode", entity.getOrderCode());
			params.putParam("source", 2);
			// The server gets businessType 8 when the order type is 1 and 9 for any other type;
			// the code constants are sent as they are.
			params.putParam("businessType", entity.getType() == 1 ? 8 : 9);
			params.putParam("payway", 32);
			if(redId>0){
				params.putParam("memberPackageId",redId);
			}
			
			
			
			// This endpoint is sent getRealTypeJson, while the Alipay/bank-card and state-query
			// requests use getJson.
			task.execute("unitPayOrder.do", params.getRealTypeJson());
		} else {
			Toast.makeText(this, "未找到需要支付的订单", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Before success, back asks for confirmation; after success it does nothing here, so
		// leaving goes through the success dialog or onKeyDown.
		if (!isPaySuccess) {
			showDialog("提示", "您正在支付，确定退出吗？");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("PayActivity", "requestCode = " + isPaySuccess + ",resultCode = "
				+ isPaySuccess);
		// Back is consumed before success so the confirmation dialog decides whether to leave;
		// after success it cancels the success dialog, whose cancel listener calls closeLastPage.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isPaySuccess) {
				showDialog("提示", "您正在支付，确定退出吗？");
				return true;
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// hasPayed is true after returning from the bank-card page.
		if (hasPayed) {
			sendRequest();
		}
		if(WXPayEntryActivity.wxpay_resp!=null){
			// Codes -1 and 0 both query the server instead of trusting the client result, because
			// case 0 falls through to default; other codes, for example -2, are dropped silently.
			switch (WXPayEntryActivity.wxpay_resp.errCode) {
			case -1:
				queryWXPayResult();
				break;
			case 0:
				queryWXPayResult();
			default:
				break;
			}
			// Cleared so the same response is not handled again on the next resume.
			WXPayEntryActivity.wxpay_resp=null;
		}
	}
	
	/**
	 * Asks the server for the status of the WeChat order identified by serialCode, which
	 * getWeiXinSign saved. Only data.status equal to "SUCCESS" counts as paid and sets
	 * isPaySuccess.
	 */
	private void queryWXPayResult(){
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

				org.json.JSONObject json;
				try {
					json = new org.json.JSONObject(response);
					// A reply without doneCode throws JSONException, which is caught, so no toast
					// appears.
					String doneCode = (String) json.get("doneCode");
					if (doneCode != null && "0000".equals(doneCode)) {
						String signdata = json.getString("data");
						org.json.JSONObject wxCodeJson;
						wxCodeJson = new org.json.JSONObject(signdata);
						String status = wxCodeJson.getString("status");
						if ("SUCCESS".equals(status)) {
							UmengShare.umengAnalyticsCount(PayActivity.this, "微信支付");
							isPaySuccess = true;
							showPayDingjinSuccessDialog();
						} else {
							Toast.makeText(PayActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(PayActivity.this,
								"获取地址失败--" + doneCode + json.getString("mess"),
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
				ToastUtil.showToast(PayActivity.this,
						getString(R.string.net_error));
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("serialCode", serialCode);
		queryTask.execute("unitQueryOrder.do", map);
	}
	
	/**
	 * Confirmation dialog: cancel only dismisses it, while enter dismisses it and finishes the
	 * activity without broadcasting.
	 */
	public void showDialog(final String title, final String content) {
		Tools.showDialog(PayActivity.this, R.layout.dialog_title_content_dou_btn,
				true, false, new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						window.findViewById(R.id.dialog_cancel).setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});

						window.findViewById(R.id.dialog_enter).setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										finish();
									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText(title);
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText(content);
					}
				});
	}
	
	/**
	 * 支付宝和易宝支付
	 * 
	 * @param type
	 */
	private void submitPayment(final int type) {
		if (entity != null) {
			NetTask<CommonParams> task = new NetTask<CommonParams>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true);
				}

				@Override
				protected void onPostExecute(String json) {
					super.onPostExecute(json);
					showProgressBar(false);

					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = JSONObject
								.parseObject(json);
						if (jsonObject.containsKey("doneCode")
								&& "0000".equals(jsonObject.getString("doneCode"))) {
							String signdata = jsonObject.getString("data");
							if (type == PAY_BY_ALIPAY) {

								go2Pay(signdata);
							} else if (type == PAY_BY_YIBAO) {
								// 根据返回的数据调用相应的支付方式
								hasPayed = true;
								if (Util.isNetworkAvailable(PayActivity.this)) {
									Intent intent = new Intent(PayActivity.this,
											YiBaoPayActivity.class);
									intent.putExtra("paytype", 1);
									intent.putExtra("url", signdata);
									startActivity(intent);
								} else {
									ToastUtil.showToast(PayActivity.this,
											getString(R.string.net_error));
								}
							}
						} else if (jsonObject.containsKey("doneCode")
								&& "8888".equals(jsonObject.getString("doneCode"))) {
							isRedPacketPay = true;
							showPayDingjinSuccessDialog();
						} else {
							Toast.makeText(PayActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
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
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					showProgressBar(false);
				}
			};

			CommonParams params = new CommonParams();
			params.setLogin_user("paymentByQrCode");
			params.putParam("orderCode", entity.getOrderCode());
			params.putParam("source", 2);
			params.putParam("memberId", globle.getUserId());
			params.putParam("type", entity.getType());
			params.putParam("pay_type", type);  // 支付方式1、支付宝 2、易宝快捷
			if(redId>0){
				params.putParam("memberPackageId",redId);
			}
			task.execute("paymentByQrCode.do", params.getJson());
		} else {
			Toast.makeText(this, "未找到需要支付的订单", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 查询支付状态
	 */
	private void requestPayState() {
		if (entity != null) {
			NetTask<CommonParams> task = new NetTask<CommonParams>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true);
				}

				@Override
				protected void onPostExecute(String json) {
					super.onPostExecute(json);
					showProgressBar(false);
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = JSONObject
								.parseObject(json);
						if (jsonObject.containsKey("doneCode")
								&& "0000".equals(jsonObject.getString("doneCode"))) {
							// This local entity hides the static order field, so inside this block
							// it means the parsed result.
							PayResultEntity entity = JSONObject.parseObject(
									jsonObject.getString("data"),
									PayResultEntity.class);
							if (entity != null) {
								switch (entity.getPaymentresult()) {
								case 0:
									Toast.makeText(PayActivity.this, "交易失败",
											Toast.LENGTH_SHORT).show();
									break;
								case 1:
									UmengShare.umengAnalyticsCount(PayActivity.this, "易宝支付");
									showPayDingjinSuccessDialog();
									break;
								case 2:
									Toast.makeText(PayActivity.this, "交易正在进行中",
											Toast.LENGTH_SHORT).show();
									break;
								case 3:
									Toast.makeText(PayActivity.this, "交易已关闭",
											Toast.LENGTH_SHORT).show();
									break;
								default:
									break;
								}
							}
						} else {
							Toast.makeText(PayActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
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
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					showProgressBar(false);
				}
			};
			CommonParams params = new CommonParams();
			params.setLogin_user("qry_OneBill");
			params.putParam("serialCode", entity.getOrderCode());
			task.execute("qry_OneBill.do", params.getJson());
		} else {
			Toast.makeText(this, "未找到需要支付的订单", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理阿里支付
	 * 
	 * @param signdata
	 */
	private void go2Pay(final String signdata) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(signdata);
				Log.v("PayActivity", "signdata--" + result);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);

		payThread.start();
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs there and may
	 * show toasts and dialogs; sendRequest also uses it for the 3000 ms delay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw Alipay string; only resultStatus is used to choose the
				// outcome.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					UmengShare.umengAnalyticsCount(PayActivity.this, "支付宝支付");
					// Setting isPaySuccess changes the back key to close the success dialog
					// instead of asking for confirmation.
					isPaySuccess = true;
					showPayDingjinSuccessDialog();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, "6001")) {// 6001
																		// 用户中途取消(点返回键)
						Toast.makeText(PayActivity.this, "用户中途取消支付",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) { // 6002
																			// 网络连接出错
						Toast.makeText(PayActivity.this, "网络连接错误",
								Toast.LENGTH_SHORT).show();
					} else {
						// 做兜底处理，出了异常在这里提示失败
						Toast.makeText(PayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 付款成功界面
	 */
	private void showPayDingjinSuccessDialog() {
		Tools.showDialog(PayActivity.this, R.layout.dialog_paydingjin_success,
				false, false, new DialogHandleListener() {

					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						PayActivity.this.dialog = dialog;
						// dismiss() does not call this cancel listener, so the button handler
						// calls closeLastPage itself and the page closes only once on either path.
						PayActivity.this.dialog
								.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface cancelledDialog) {
										closeLastPage();
									}
								});

						window.findViewById(R.id.dialog_to_paydetail)
								.setVisibility(View.GONE);
						window.findViewById(R.id.line_3).setVisibility(
								View.GONE);
						TextView dialog_enter = (TextView) window
								.findViewById(R.id.dialog_review_case_detail);
						if (!isRedPacketPay) {
							dialog_enter.setText(R.string.go_back_activities_page_string);
						} else {
							dialog_enter.setText(R.string.ok);
						}

						dialog_enter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								if (!isRedPacketPay) {
									startActivity(new Intent(PayActivity.this,
											PayBillActivity.class));
								}
								closeLastPage();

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
	 * Broadcasts an intent with this action string so any receiver registered for it can react,
	 * then finishes this activity.
	 */
	private void closeLastPage() {
		
		Intent intent=new Intent();
		intent.setAction("com.solrazo.appjkkc.ui.activity.Pay2MerchantActivity");
		sendBroadcast(intent);
		PayActivity.this.finish();
		
		
	}
}
