/*
 * Shows a payment summary taken from the "bundle" extra and decides how payment proceeds. The
 * "shifuMoney" string drives both the button text and the click path. When it is zero or negative,
 * doPay posts "depositPayProject.do" directly. Otherwise the bundle is forwarded unchanged to
 * PaymentActivity. A "0000" doneCode opens PaySuccessActivity and hands closing of screens to
 * AppManager, where this activity registered itself in onCreate.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.umeng.socialize.utils.Log;

public class PayDetailActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	private TextView mTvCommunity;
	private TextView mTvCompany;
	private TextView mTvMoneyYingfu;
	private TextView mTvMoneyDingjin;
	private TextView mTvMoneyShifu;

	private TextView mTvNext;
	private TextView mTvTips;// 提示

	/**
	 * Holds every string shown on the screen. When it is null nothing is filled in and the pay
	 * button only shows an error toast.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets AppManager close this screen after a successful direct payment.
		AppManager.addActToList(this);
		bundle = getIntent().getBundleExtra("bundle");
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_pay_detail,
				topContentView);

		mTvNext = (TextView) findViewById(R.id.pay_detail_go);

		setLeftButton(R.drawable.kk_top_back);
		setTitle("支付详情");
		setLeftButtonListener(this);
		mTvNext.setOnClickListener(this);

		mTvTips = (TextView) findViewById(R.id.tv_tips);

		mTvCommunity = (TextView) findViewById(R.id.pay_detail_area);
		mTvCompany = (TextView) findViewById(R.id.pay_detail_pay_merchant);

		mTvMoneyYingfu = (TextView) findViewById(R.id.tv_money_yingfu);
		mTvMoneyDingjin = (TextView) findViewById(R.id.tv_money_dingjin);
		mTvMoneyShifu = (TextView) findViewById(R.id.tv_money_shifu);

		// 显示数据
		if (bundle != null) {
			// 小区
			mTvCommunity.setText(bundle.getString("community"));

			// 公司
			mTvCompany.setText(bundle.getString("company"));

			// 应缴费用
			mTvMoneyYingfu.setText(bundle.getString("yingfuMoney") + "元");

			// 实付金额
			if (bundle.getString("shifuMoney").startsWith("-")) {
				// 以负号开头时实付金额显示为0
				mTvMoneyShifu.setText("0元");

			} else {
				// A negative amount shows "0元" instead of the signed value.
				mTvMoneyShifu.setText(bundle.getString("shifuMoney") + "元");

			}

			// 定金金额
			if ("2".equals(bundle.getString("payDingjinStatus"))) {
				// The deposit counts only when payDingjinStatus is exactly "2"; any other value,
				// including a missing one, shows 0.
				mTvMoneyDingjin.setText(bundle.getString("dingjinMoney") + "元");

			} else {
				mTvMoneyDingjin.setText("0元");

			}

			// 实付金额为负数或0
			if (bundle.getString("shifuMoney").startsWith("-")
					|| "0".equals(bundle.getString("shifuMoney"))) {
				// 直接点确定，发送支付请求
				mTvNext.setText("确定");
				// The tip and the "确定" text appear only for a leading "-" or the exact string "0".
				mTvTips.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_detail_go :
				// 点击去支付按钮，带着充足的信息获取支付方式
				if (bundle == null) {
					ToastUtil.showToast(this, "传递数据异常");
					return;
				} else {
					// 如果实付金额不大于0，就直接发送支付网络请求
					Log.d("llj", "实付金额:" + bundle.getString("shifuMoney"));

					// A negative amount is caught by its sign and zero by parsing it. For example,
					// "0.00" goes to doPay here, even though initView left the button text
					// unchanged for that value.
					if (bundle.getString("shifuMoney").startsWith("-")
							|| new Float(bundle.getString("shifuMoney")) <= 0) {
						doPay();
						return;
					}

					Intent intent = new Intent();
					intent.setClass(PayDetailActivity.this,
							PaymentActivity.class);
					// The whole bundle is passed on under the same "bundle" key that this screen
					// reads.
					intent.putExtra("bundle", bundle);
					startActivity(intent);

				}

				break;

			case R.id.topbar_left_btn :

				finish();
				break;

		}
	}

	private void doPay() {
		NetTask<CommonParams> task = new NetTask<CommonParams>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				JSONObject jObject = JSONObject.parseObject(response);

				// Success requires doneCode to be exactly "0000"; any other code or a missing key
				// shows the failure toast.
				if (jObject.containsKey("doneCode")
						&& "0000".equals(jObject.getString("doneCode"))) {
					ToastUtil.showToast(PayDetailActivity.this, "操作成功");

					Intent intent = new Intent(PayDetailActivity.this,
							PaySuccessActivity.class);
					// The success screen receives the bundle's "id", while the request below is
					// keyed by "appointmentPushId".
					intent.putExtra("pushId", bundle.getString("id"));

					startActivity(intent);
					// Runs after the new screen is started, so AppManager's cleanup does not leave
					// the app without a visible activity.
					AppManager.finishSomeActFromList(0);
				} else {
					ToastUtil.showToast(PayDetailActivity.this,
							getString(R.string.operate_failure));
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(PayDetailActivity.this,
						getString(R.string.request_failure));
			}
		};
		CommonParams param = new CommonParams();
		param.setLogin_user("depositPayProject");
		param.putParam("appointmentPushId", bundle.getString("appointmentPushId"));

		// Unlike the other screens, which pass the param object, this one passes getJson().
		task.execute("depositPayProject.do", param.getJson());
	}

}
