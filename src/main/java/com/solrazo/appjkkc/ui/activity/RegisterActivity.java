/*
 * Sign-up screen that sends an SMS code and then registers a member. Tapping send code needs a
 * phone number, creates a fresh countdown helper on the send button and posts member_getCode.do;
 * the countdown starts only after the server answers 0000, so a failed send leaves the button
 * ready for another try. Tapping register checks name, phone, password, repeated password, their
 * match and the code in that order, stopping at the first problem with a toast. It then posts
 * member_regist.do with the password MD5-hashed; a 0000 reply closes the screen, and anything else
 * shows the server message or a fallback.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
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
import com.solrazo.appjkkc.net.RequestParams.RegistParams;
import com.solrazo.appjkkc.net.ResponseResult.GetCodeResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CountDownButtonHelper;

/**
 * @ClassName RegisterActivity
 * @Description 注册
 */
public class RegisterActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	private EditText etName;
	private EditText etCode;
	private EditText etPass;
	private EditText etRepass;
	private EditText etPhone;
	private Button btSendCode;
	private String responseCode;
	private CountDownButtonHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_register,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("注册");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		findViewById(R.id.to_protocol).setOnClickListener(this);
		btSendCode = ((Button) findViewById(R.id.bt_reg_send_code));
		btSendCode.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_reg_name);
		etCode = (EditText) findViewById(R.id.et_reg_code);
		etPass = (EditText) findViewById(R.id.et_reg_pass);
		etRepass = (EditText) findViewById(R.id.et_reg_repass);
		etPhone = (EditText) findViewById(R.id.et_reg_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back icon and the back text fall through to finish.
		case R.id.topbar_left_btn:// 返回按钮
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.bt_reg_send_code:// 发送验证码
			String phone = etPhone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}

			// Each tap replaces any earlier helper with a new one; its finish listener restores
			// the button label when the countdown ends.
			helper = new CountDownButtonHelper(this, btSendCode, "", 60, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
					btSendCode.setText("发送短信");
				}
			});

			getCode(phone);
			break;
		case R.id.bt_register:// 注册
			String name = etName.getText().toString();

			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入用户", Toast.LENGTH_SHORT).show();
				return;
			}
			// phone was declared in the send-code case; all cases share the switch block's scope,
			// so here it is only reassigned.
			phone = etPhone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}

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
			// Compared only after both fields are known to be non-empty, so the mismatch toast
			// never fires for a blank field.
			if (!pass.equals(repass)) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			String code = etCode.getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}

			userRegist(name, pass, phone, code);
			break;
		case R.id.to_protocol: // 用户协议
			Intent intent = new Intent(this,ProtocolActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 注册
	 */
	private void userRegist(String name, String pass, String phone, String code) {
			NetTask<RegistParams> registTask = new NetTask<RegistParams>() {
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					Log.d("TAG", String.valueOf(result));
					Gson gson = new Gson();
					// Gson returns null for a null or empty body, which the null check below turns
					// into the 注册失败 fallback message.
					BaseResult res = gson.fromJson(result, BaseResult.class);
					if (res != null && res.getDoneCode().equals("0000")) {

						Toast.makeText(RegisterActivity.this, "注册成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(RegisterActivity.this,
								res != null ? res.getMess() : "注册失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			};

			RegistParams params = new RegistParams();
			params.setMemberMobile(phone);
			params.setMemberNickName(name);
			// The password goes out as the hash returned by BaseParams.EncoderByMd5 rather than as
			// typed.
			params.setMemberPasswd(BaseParams.EncoderByMd5(pass));
			params.setSmsCode(code);// 验证码由服务端核对
			params.setLogin_user("member_regist");
			// Runs asynchronously; the onPostExecute override above handles the reply when it
			// arrives.
			registTask.execute("member_regist.do", params);
	}

	/**
	 * 获取验证码
	 */
	private void getCode(String phone) {
			NetTask<GetCodeParams> getCodeTask = new NetTask<GetCodeParams>() {
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					Gson gson = new Gson();
					GetCodeResult res = gson.fromJson(result,
							GetCodeResult.class);
					if (res != null && res.getDoneCode().equals("0000")) {
						// Reads data.smsCode from the reply; getData() is reached only after the
						// 0000 done code has been confirmed.
						responseCode = res.getData().getSmsCode();
						Toast.makeText(RegisterActivity.this, "发送成功",
								Toast.LENGTH_SHORT).show();
						if(helper != null){
						 helper.start();
						}

					} else {
						Toast.makeText(RegisterActivity.this, "发送失败 请重试",
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			GetCodeParams params = new GetCodeParams();
			params.setMemberMobile(phone);
			// The login_user value matches the endpoint name, just as the register call pairs
			// member_regist with member_regist.do.
			params.setLogin_user("member_getCode");
			getCodeTask.execute("member_getCode.do", params);
	}
}
