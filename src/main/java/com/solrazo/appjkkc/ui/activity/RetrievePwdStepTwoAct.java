/*
 * Drives the second step of password recovery: it reads the phone number passed in the intent,
 * asks the server to text a verification code, and then checks the code the user types before
 * opening step three. The phone number and its masked form are kept in fields that are shared by
 * the request callbacks and the click handler. A countdown on the resend control starts only after
 * the server confirms the code was sent, and any failure resets it. The next button is enabled
 * only while the input holds six characters.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.GetCodeParams;
import com.solrazo.appjkkc.net.RequestParams.ValidateParams;
import com.solrazo.appjkkc.net.ResponseResult.GetCodeResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.widget.CountDownButtonHelper;

/**
 * 忘记密码 步骤二
 * 
 */
public class RetrievePwdStepTwoAct extends JKKTopBarActivity implements
		View.OnClickListener {
	/**
	 * Mobile number read from the "phone" intent extra. It is sent with both the get-code request
	 * and the validate request, and it is forwarded to step three.
	 */
	private String phone;
	/**
	 * Number with the characters at indices 3 to 6 replaced by asterisks. It is shown in the tip
	 * after a successful send.
	 */
	private String mHidePhone;
	private String mResponseCode;
	private String mCode;
	private Context context;
	private TextView mTvGetCode;
	private EditText mEtCode;
	private TextView mTvTip;
	private TextView mTvNext;
	/**
	 * Counts down 60 steps of 1 on the resend control. It is started on a successful send and
	 * reset on any failure.
	 */
	private CountDownButtonHelper mCountDownHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将Activity添加到找回密码管理类中
		Globle.addRetrievePwdUI(this);
		context = this;
		initView();
		setListener();
		getPhone();
		// Requests a code as soon as the screen opens. The user does not have to tap resend first.
		getCode(phone);
	}

	private void getPhone() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");// 获取手机号码
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LayoutInflater.from(this).inflate(
				R.layout.regstep_02_fragment, topContentView);
		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mEtCode = (EditText) findViewById(R.id.et_code);
		mTvNext = (TextView) findViewById(R.id.tv_next);
		// Stays disabled until the text watcher sees exactly six characters.
		mTvNext.setEnabled(false);
		mTvGetCode = (TextView) findViewById(R.id.bt_reg_send_code);
		mTvGetCode.setBackgroundColor(Color.GRAY);
		mTvGetCode.setText("重新发送(60)");
		mTvGetCode.setOnClickListener(this);
		mTvNext.setOnClickListener(this);

		mCountDownHelper = new CountDownButtonHelper(this, mTvGetCode,
				"重新发送", 60, 1);
		mCountDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
			@Override
			public void finish() {

				mTvGetCode.setText(R.string.send_msg);
			}
		});
		// 初始化头部
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("找回密码");
		setLeftButtonListener(this);
		setLeftTextListener(this);

		// initView runs before onCreate's own getPhone call, so phone has to be read here first
		// for getHidePhone to have a value to mask.
		getPhone();// 获取手机号码
		getHidePhone(phone);// 获取点号手机号码
	}

	private void setListener() {
		mEtCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString().trim();
				// Counts the length after trimming. For example, "12345 " trims to five characters
				// and keeps the button disabled, while "123456" enables it.
				if (code.length() == 6) {
					mTvNext.setBackgroundResource(R.drawable.btn_blue_bg);
					mTvNext.setTextColor(getResources().getColor(R.color.white));
					mTvNext.setEnabled(true);
					mTvNext.setOnClickListener(RetrievePwdStepTwoAct.this);
				} else {
					mTvNext.setBackgroundResource(R.drawable.btn_disable_gray_bg);
					mTvNext.setTextColor(getResources().getColor(
							R.color.gray_btn_disable_textcolor));
					mTvNext.setEnabled(false);

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.tv_next:// 下一步
			String code = mEtCode.getText().toString();
			validateCode(code);// 验证验证码
			break;
		case R.id.bt_reg_send_code:// 获取验证码
			// Recomputes the masked number before requesting again, so the tip set on success
			// shows the current value.
			getHidePhone(phone);// 获取点号手机号码
			getCode(phone);// 获取验证码
			break;

		default:
			break;
		}
	}
	/**
	 * 获取隐藏电话号码
	 * @param phone
	 */
	private void getHidePhone(String phone) {

		if (!TextUtils.isEmpty(phone)) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < phone.length(); i++) {
				// Masks indices 3 through 6 and copies every other character. For example,
				// "13812345678" becomes "138****5678".
				if (i >= 3 && i <= 6) {
					sb.append("*");
				} else {
					char c = phone.charAt(i);
					sb.append(c);
				}
			}
			mHidePhone = sb.toString();
		} else {
			// On an empty number mHidePhone keeps its previous value, which is null if it was
			// never set.
			return;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode(String phone) {
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(context, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		NetTask<GetCodeParams> getCodeTask = new NetTask<GetCodeParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				GetCodeResult getCodeResult = gson.fromJson(result,
						GetCodeResult.class);
				// "0000" means the code was sent, "0018" gets a user-not-found message, and any
				// other reply or an unparseable one gets a generic failure.
				if (getCodeResult != null
						&& getCodeResult.getDoneCode().equals("0000")) {// 获取验证成功

					// Keeps the code returned in the server's reply.
					mResponseCode = getCodeResult.getData().getSmsCode();// 获取后台验证码
					mTvTip.setText(Html.fromHtml("已经发送验证码到您的手机 "
							+ "<font color='#00a2ea'>" + mHidePhone + "</font>"));
					if (mCountDownHelper != null) {
						mCountDownHelper.start();
					}
				} else if (getCodeResult != null
						&& getCodeResult.getDoneCode().equals("0018")) {
					Toast.makeText(context, "用户不存在", Toast.LENGTH_LONG).show();
					mTvTip.setText("获取验证码失败");
					if (mCountDownHelper != null) {
						mCountDownHelper.reset();
					}
				} else {
					Toast.makeText(context, "获取验证码失败", Toast.LENGTH_LONG)
							.show();
					mTvTip.setText("获取验证码失败");
					if (mCountDownHelper != null) {
						mCountDownHelper.reset();
					}
				}
			}

			@Override
			protected void onError(VolleyError e) {
				super.onError(e);
				showProgressBar(false);
				Toast.makeText(context, getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
				mTvTip.setText("获取验证码失败");
				if (mCountDownHelper != null) {
					mCountDownHelper.reset();
				}

			};
		};
		// 网络请求参数设置
		GetCodeParams getCodeParams = new GetCodeParams();
		getCodeParams.setMemberMobile(phone);
		getCodeParams.setLogin_user("member_getCode");
		getCodeParams.setType("1");// 类型：1忘记密码
		// 请求网络数据
		getCodeTask.execute("member_getCode.do", getCodeParams);
	}

	/**
	 * 验证验证码
	 * 
	 * @param code
	 */
	private void validateCode(String code) {
		NetTask<ValidateParams> validateCodeTask = new NetTask<ValidateParams>() {

			protected void onPreExecute() {
				showProgressBar(true, getString(R.string.validating_phone));
			};

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				BaseResult retData = gson.fromJson(result, BaseResult.class);
				// Only "0000" moves on to step three. Any other reply, including one that does not
				// parse, shows the code dialog instead.
				if (retData != null && retData.getDoneCode().equals("0000")) {
					// 跳转下一步
					Intent toStep3 = new Intent(context,
							RetrievePwdStepThreeAct.class);
					toStep3.putExtra("phone", phone);
					// This activity is not finished here, so it stays on the back stack beneath
					// step three.
					startActivity(toStep3);
				} else {
					Tools.showDialog(context, R.layout.dialog_yanzhengcode,
							false, false, new DialogHandleListener() {

								@Override
								public void onHandleDialog(final Dialog dialog,
										Window view) {
									// 点击关闭dialog
									view.findViewById(R.id.tv_confirm)
											.setOnClickListener(
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															dialog.dismiss();
														}
													});
								}
							});
				}
			}

			protected void onCancle() {
				super.onCancle();
			};

			// A network error only hides the progress bar and shows no message.
			protected void onError(VolleyError e) {
				super.onError(e);
				showProgressBar(false);
			};
		};
		// 参数设置
		ValidateParams validateParams = new ValidateParams();
		validateParams.setMemberMobile(phone);
		validateParams.setSmsCode(code);
		validateParams.setLogin_user("check_Code_isValid");
		// 请求网络数据
		validateCodeTask.execute("check_Code_isValid.do", validateParams);
	}

}
