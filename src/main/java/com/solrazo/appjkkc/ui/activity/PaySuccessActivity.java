/*
 * Confirms a finished payment and looks up the ids that the follow-up actions need. onCreate sends
 * the "pushId" extra to "qry_eng_pushid.do", and a "0000" reply stores engineeringsid and
 * jlappointmentid in fields. The two buttons read those fields when clicked and show a toast
 * instead of navigating while they are empty. An inline link in the first button's text opens
 * MainActivity with the engineering id.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueryEngidByPushIdParam;
import com.solrazo.appjkkc.tools.TextViewHyperLinkHandler;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	private TextView pay_success_jump_2_project_order;
	private TextView pay_success_ad;
	private TextView pay_success_order_superisor;

	private String pushId;
	/**
	 * Stays null until the lookup succeeds, because the value is read only when a click happens.
	 */
	private String engIdStr;
	private String jlAppointmentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		pushId = getIntent().getStringExtra("pushId");
		// Without a pushId no request is sent, so both id fields stay empty and each button only
		// shows its failure toast.
		if (!TextUtils.isEmpty(pushId)) {
			queryEngidByPushid(pushId);
		}
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_pay_success,
				topContentView);
		setTitle(getResources().getString(R.string.pay_success_string));
		pay_success_jump_2_project_order = (TextView) findViewById(R.id.pay_success_jump_2_project_order);
		pay_success_ad = (TextView) findViewById(R.id.pay_success_ad);
		pay_success_order_superisor = (TextView) findViewById(R.id.pay_success_order_superisor);
		setLeftButton(R.drawable.kk_top_back);
		pay_success_ad.setText(pay_success_ad.getText());
		setLeftButtonListener(this);
		pay_success_jump_2_project_order.setOnClickListener(this);
		pay_success_order_superisor.setOnClickListener(this);
		// The view gets its own click listener and also this embedded link, so a tap on the link
		// text triggers the span's handler.
		processHyperLinkClick(pay_success_jump_2_project_order);

	}

	private void queryEngidByPushid(String pushId) {
		NetTask<QueryEngidByPushIdParam> task = new NetTask<QueryEngidByPushIdParam>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				// An empty body is dropped with no message; the progress bar has already been
				// hidden.
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject JObject = new JSONObject(response);
						// org.json's getString throws JSONException when the key is missing; the
						// catch below logs it, and the fields keep their previous values.
						if ("0000".equals(JObject.getString("doneCode"))) {
							JSONObject itemObject = JObject.getJSONObject("data");
							engIdStr = itemObject.getString("engineeringsid");
							jlAppointmentId = itemObject.getString("jlappointmentid");
							Log.e("TAG", "==paySuccess==engid==="+engIdStr);
							Log.e("TAG", "==paySuccess==jlAppoitmentid==="+jlAppointmentId);
						} else {
							// On any other code, the server's "mess" text is shown as given.
							Toast.makeText(PaySuccessActivity.this,
									JObject.getString("mess"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Log.e("TAG", "=======json解析异常========");
						e.printStackTrace();
					}

				}

			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(PaySuccessActivity.this, getString(R.string.net_error));
			}

		};

		QueryEngidByPushIdParam params = new QueryEngidByPushIdParam();
		params.setAppPushId(pushId);
		params.setLogin_user("qry_eng_pushid");

		task.execute("qry_eng_pushid.do", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.pay_success_jump_2_project_order:
			if (TextUtils.isEmpty(engIdStr)) {
				ToastUtil.showToast(this, "获取数据失败");
				Log.e("TAG", "获取工程单id失败");
			} else {
				Intent intent = new Intent(this, ProjectOrderActivity.class);
				intent.putExtra("engid", engIdStr);
				startActivity(intent);
				// The screen finishes only on this successful path; on failure the user stays here
				// and can retry.
				finish();
			}
			break;
		case R.id.pay_success_order_superisor:
			if (TextUtils.isEmpty(jlAppointmentId)) {
				ToastUtil.showToast(this, "获取数据失败");
				Log.e("TAG", "获取预约监理id失败");
			} else {
				Intent intent = new Intent(this, YuyueSupervisorActivity.class);
				intent.putExtra("id", jlAppointmentId);
				startActivity(intent);
				finish();
			}

			break;
		default:

			break;
		}
	}

	private void processHyperLinkClick(TextView view) {
		String clickString = getResources().getString(
				R.string.project_order_string);
		// The span covers all of project_order_string, from index 0 to its length.
		SpannableString paySuccessString = new SpannableString(clickString);
		ClickableSpan clickSpan = new TextViewHyperLinkHandler(clickString,
				getApplicationContext(),
				new TextViewHyperLinkHandler.OnHyperLinkClickListener() {

					@Override
					public void onHyperLinkClick() {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								MainActivity.class);
						intent.putExtra("index", 1);
						// Passes engIdStr as it is at tap time, which can still be null if the
						// lookup has not finished.
						intent.putExtra("engid", engIdStr);
						intent.putExtra("to", "jkb");
						startActivity(intent);
						finish();
					}

				});
		paySuccessString.setSpan(clickSpan, 0, clickString.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// The prefix text is set first and the span appended after it, so only the middle string
		// becomes clickable and the suffix stays plain.
		view.setText(getResources().getString(
				R.string.pay_success_jump_2_project_order_string_1));
		view.append(paySuccessString);
		view.append(getResources().getString(
				R.string.pay_success_jump_2_project_order_string_2));
		// Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
