/*
 * Takes an order code typed by the user and asks the server for the pending payment on it. On the
 * "0000" done code, the parsed order goes to Pay2MerchantActivity through a static field, that
 * screen starts and this one closes. Other codes show the server's message, and network failures
 * show a generic error toast. The loading dialog is shown in onPreExecute and hidden again on
 * every exit path.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.activities.PayInfoByQrCodeEntity;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

/**
 * @ClassName QRCodeActivity
 * @Description 扫码支付：输入商家收款二维码上的订单号，查询待支付订单（getPayInfoByQrCode.do），
 *              把订单交给 Pay2MerchantActivity 选择红包并付款
 */
public class QRCodeActivity extends JKKTopBarActivity implements View.OnClickListener {
	private EditText qrcode_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.kk_activity_qrcode, topContentView);
		setTitle("扫码支付");
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		qrcode_input = (EditText) findViewById(R.id.qrcode_input);
		findViewById(R.id.qrcode_enter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.qrcode_enter:
			// Trimming first means input made only of spaces counts as empty and is rejected
			// before any request is sent.
			String code = qrcode_input.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
				return;
			}
			requestPayInfo(code);
			break;
		default:
			break;
		}
	}

	/**
	 * 按订单号查询待支付的订单
	 */
	private void requestPayInfo(String orderCode) {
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
				// An empty response ends the handling silently; the dialog has already been hidden
				// above.
				if (TextUtils.isEmpty(response)) {
					return;
				}
				JSONObject jsonObject = JSONObject.parseObject(response);
				// Only the "0000" done code counts as success; the order itself is nested as a
				// JSON string under "data".
				if ("0000".equals(jsonObject.getString("doneCode"))) {
					PayInfoByQrCodeEntity entity = JSONObject.parseObject(
							jsonObject.getString("data"), PayInfoByQrCodeEntity.class);
					// A success code with no "data" still means there is nothing to pay, so the
					// user is told and stays on this screen.
					if (entity == null) {
						Toast.makeText(QRCodeActivity.this, "未找到需要支付的订单", Toast.LENGTH_SHORT).show();
						return;
					}
					// The order is handed over through a static field rather than intent extras,
					// so it must be set before startActivity.
					Pay2MerchantActivity.entity = entity;
					startActivity(new Intent(QRCodeActivity.this, Pay2MerchantActivity.class));
					// Finishing here means pressing back from the payment screen skips this input
					// screen.
					finish();
				} else {
					String mess = jsonObject.getString("mess");
					// Falls back to a fixed failure text when the server sends no "mess".
					Toast.makeText(QRCodeActivity.this,
							TextUtils.isEmpty(mess) ? "请求失败" : mess, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				// Hides the dialog again in onFinish as well, so it is dismissed even on a path
				// that skips onPostExecute.
				showProgressBar(false);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(QRCodeActivity.this, getString(R.string.net_error));
			}
		};
		CommonParams params = new CommonParams();
		// The request names its server method through setLogin_user, matching the
		// "getPayInfoByQrCode.do" path below.
		params.setLogin_user("getPayInfoByQrCode");
		params.putParam("orderCode", orderCode);
		params.putParam("memberId", globle.getUserId());
		// Sends the parameters as the JSON string built by CommonParams rather than as the params
		// object.
		task.execute("getPayInfoByQrCode.do", params.getJson());
	}
}
