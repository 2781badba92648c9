/*
 * Resets a forgotten password in two server calls. The send-code button posts the phone number to
 * member_getCode.do. When the reply's doneCode is "0000", a countdown starts on that button. The
 * reset button checks the phone, both password fields and the code locally, then posts them to
 * member_resetPw.do and closes the screen on success. helper is created by the click handler and
 * started by the code task's callback, so the countdown begins only after a successful send.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.GetCodeParams;
import com.solrazo.appjkkc.net.RequestParams.ResetPasswordParams;
import com.solrazo.appjkkc.net.ResponseResult.GetCodeResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.NumberUtil;
import com.solrazo.appjkkc.widget.CountDownButtonHelper;

public class ForgetPasswordActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	private EditText etPhone;
	private Button btSendCode;
	private EditText etCode;
	private EditText etPass;
	private EditText etRepass;
	/**
	 * This is recreated on every send-code click and started only from a successful getCode
	 * response.
	 */
	private CountDownButtonHelper helper;
	private String responseCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_forget_password,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("修改密码");
		setLeftButtonListener(this);
		setLeftTextListener(this);

		findViewById(R.id.bt_reset).setOnClickListener(this);
		btSendCode = (Button) findViewById(R.id.bt_fg_send_cod);
		btSendCode.setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.et_fg_phone);
		etCode = (EditText) findViewById(R.id.et_fg_code);
		etPass = (EditText) findViewById(R.id.et_fg_pass);
		etRepass = (EditText) findViewById(R.id.et_fg_repass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.bt_fg_send_cod:
			// The button, an empty string, 60 and 1 are handed to the helper; nothing counts down
			// until helper.start() runs in getCode.
			helper = new CountDownButtonHelper(this, btSendCode, "", 60, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
					// When the countdown ends, the button label goes back to "发送短信" (send SMS).
					btSendCode.setText("发送短信");
				}
			});
			String phone = etPhone.getText().toString();
			// The phone number goes out as typed; the format check applies only to the reset
			// button.
			getCode(phone);
			break;

		case R.id.bt_reset:
			String phone1 = etPhone.getText().toString();

			// The checks run in order: phone, password, repeat, match, code. The first failure
			// shows its toast and returns, so each click shows at most one message.
			if (TextUtils.isEmpty(phone1) || !NumberUtil.isCellPhone(phone1)) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else {
				String pass = etPass.getText().toString();
				if (TextUtils.isEmpty(pass)) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();

					return;
				}
				String repass = etRepass.getText().toString();
				if (TextUtils.isEmpty(repass)) {
					Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The comparison is exact with no trimming, so a trailing space makes the two
				// entries differ.
				if (!pass.equals(repass)) {
					Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				String code = etCode.getText().toString();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				resetPassword(phone1, pass, code);

			}

		}

	}

	private void resetPassword(String phone, String pass, String code) {
		NetTask<ResetPasswordParams> resetPwTask = new NetTask<ResetPasswordParams>() {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.d("TAG", result);
				Gson gson = new Gson();
				BaseResult baseResult = gson.fromJson(result, BaseResult.class);
				// Gson returns null for an empty body, and that case is treated as failure along
				// with any doneCode other than "0000".
				if (baseResult != null && baseResult.getDoneCode().equals("0000")) {
					Toast.makeText(ForgetPasswordActivity.this, "重置密码成功",
							Toast.LENGTH_SHORT).show();
					ForgetPasswordActivity.this.finish();
				} else {
					Toast.makeText(ForgetPasswordActivity.this, "重置密码失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		ResetPasswordParams params = new ResetPasswordParams();
		params.setMemberMobile(phone);
		// The password is passed through BaseParams.EncoderByMd5 before sending, so its plain text
		// is never put in the request.
		params.setMemberPasswd(BaseParams.EncoderByMd5(pass));
		params.setSmsCode(code);// 验证码由服务端核对
		params.setLogin_user("member_resetPw");
		resetPwTask.execute("member_resetPw.do", params);
	}

	private void getCode(String phone) {
		NetTask<GetCodeParams> getCodeTask = new NetTask<GetCodeParams>() {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Gson gson = new Gson();
				GetCodeResult baseResult = gson.fromJson(result,
						GetCodeResult.class);
				if (baseResult != null && baseResult.getDoneCode().equals("0000")) {
					// The server's copy of the code is kept in responseCode; the reset request
					// sends the code the user typed.
					responseCode = baseResult.getData().getSmsCode();
					Toast.makeText(ForgetPasswordActivity.this, "发送成功",
							Toast.LENGTH_SHORT).show();
					// Starting the countdown here rather than on click means a failed send leaves
					// the button free to retry at once.
					helper.start();
				} else {
					Toast.makeText(ForgetPasswordActivity.this,
							"发送失败 请重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
		GetCodeParams params = new GetCodeParams();
		params.setMemberMobile(phone);
		params.setLogin_user("member_getCode");
		getCodeTask.execute("member_getCode.do", params);
	}

}
