/*
 * Sign-in screen that can prefill its phone and password fields from launch extras and checks the
 * input when the login button is tapped. It sends a "member_login.do" request with the hashed
 * password and the stored cid. When the reply's doneCode is "0000", it saves the user info and
 * token and finishes with LOGIN_SUCCESS. Each field has a clear icon that an InputWatch shows only
 * while that field holds text.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.LoginParams;
import com.solrazo.appjkkc.net.ResponseResult.LoginResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.PreferenceUtil;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.utils.ValidateUtil;

public class LoginActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	/**
	 * Result code passed to setResult after a successful login, so a caller that started this
	 * screen for a result can test for it.
	 */
	public static final int LOGIN_SUCCESS = 0;// 登录成功

	private ImageView mIvClearPhone;
	private ImageView mIvClearPwd;

	private EditText etPhone, etPass;
	/**
	 * Client id read from preferences in onCreate, defaulting to "0", and copied into every login
	 * request.
	 */
	private String cid;

	private TextView mTvEnvironment;
	/**
	 * Prefill values stay empty unless the matching extra is present, so setText in initView
	 * leaves the fields blank by default.
	 */
	private String mobile = ""; 
	private String password = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cid = PreferenceUtil.getInstance().getString("cid", "0");
		
		// Extras are read before initView because initView copies mobile and password into the
		// fields.
		if(getIntent().hasExtra("mobile")){// 自动填写手机号码
			mobile = getIntent().getStringExtra("mobile");
		}
		
		if(getIntent().hasExtra("password")){// 自动填写密码
			password = getIntent().getStringExtra("password");
		}
		
		initView();
	}

	private void initView() {
		// The layout is inflated into the base class's content container, so every findViewById
		// below depends on this running first.
		LayoutInflater.from(this).inflate(R.layout.kk_activity_login,topContentView);
		setTitle("登录");
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightText("注册");
		setRightTextListener(this);
		
		mTvEnvironment = (TextView) findViewById(R.id.tv_environment);
		findViewById(R.id.tv_login).setOnClickListener(this);
		TextView to_forget_pass = ((TextView) findViewById(R.id.to_forget_pass));
		to_forget_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		to_forget_pass.getPaint().setAntiAlias(true);//去锯齿
		to_forget_pass.setOnClickListener(this);

		TextView tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);
		tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_register.getPaint().setAntiAlias(true);//去锯齿

		etPhone = (EditText) this.findViewById(R.id.et_login_phone);
		etPass = (EditText) this.findViewById(R.id.et_login_pass);
		
		mIvClearPhone = (ImageView) this.findViewById(R.id.delete_phone);
		mIvClearPwd = (ImageView) this.findViewById(R.id.delete_pwd);
		mIvClearPhone.setOnClickListener(this);
		mIvClearPwd.setOnClickListener(this);
		
		// Watchers are attached before the prefill setText calls, so prefilled text already fires
		// afterTextChanged and shows the clear icons.
		etPhone.addTextChangedListener(new InputWatch(mIvClearPhone));
		etPass.addTextChangedListener(new InputWatch(mIvClearPwd));
		
		etPhone.setText(mobile);
		etPass.setText(password);
		setTvEnvironment();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			this.finish();
			break;
			
		case R.id.delete_phone:
			etPhone.setText("");
			break;
			
		case R.id.delete_pwd:
			etPass.setText("");
			break;
			
		// Opens password retrieval and closes this screen, so returning from there does not come
		// back to login.
		case R.id.to_forget_pass:
			Intent it = new Intent(this, RetrievePwdStepOneAct.class);
			startActivity(it);
			finish();
			break;
			
		case R.id.tv_login:
			// Checks run in order: empty phone, phone format through ValidateUtil, then empty
			// password. Each failure shows a toast and breaks before any request; only input that
			// passes all three reaches userLogin.
			String phone = etPhone.getText().toString();

			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if(!ValidateUtil.isPhone(phone)){
				Toast.makeText(LoginActivity.this, R.string.please_input_the_right_phone, Toast.LENGTH_SHORT)
				.show();
				break;
			}

			String pass = etPass.getText().toString();

			if (TextUtils.isEmpty(pass)) {
				Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
						.show();
				break;
			}

			userLogin(phone, pass);

			break;
			
		// The inline register link only closes this screen, unlike the top-bar text, which opens
		// registration.
		case R.id.tv_register:
			this.finish();
			break;
			
		case R.id.topbar_right_txt:
			//全局统计 注册  登录的界面
			Globle.addLoginRegisterUI(this);
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity02.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		//全局统计 清空注册登录页面
		Globle.clearLoginRegister();
	}
	/**
	 * 用户登录
	 */
	private void userLogin(String phone, String pass) {
		// The progress bar is shown in onPreExecute and hidden in both onPostExecute and onError,
		// so it is hidden on success and on network failure alike.
		NetTask<LoginParams> loginTask = new NetTask<LoginParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.logining));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.v("LoginActivity", "response received");
				showProgressBar(false);
				Gson gson = new Gson();

				// 隐藏软键盘
				Tools.hideSoftKeyboard(LoginActivity.this, etPass);
				Tools.hideSoftKeyboard(LoginActivity.this, etPhone);

				LoginResult result = (LoginResult) gson.fromJson(response,
						LoginResult.class);

				// "0000" means success and "9999" shows a generic failure toast; any other code
				// shows the server's own message. A null parse result shows nothing.
				if (result != null && result.getDoneCode().equals(
						"0000")) {
					mGloble.saveUserInfo(result.getData());
					// Token stored under "TOKENID" in the "Guide" preferences with mode 0. commit
					// writes it synchronously before finish runs.
					SharedPreferences sharedPreferences = getSharedPreferences("Guide",
							0); // 获取首选项对象
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putString("TOKENID", result.getData().getTockenId());
					edit.commit();
					setResult(LOGIN_SUCCESS);
					UmengShare.umengAnalyticsCount(LoginActivity.this, "login");
					finish();// 登录成功
				
				}else if(result != null && result.getDoneCode().equals("9999")){//登录失败
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}else if(result != null){
					Toast.makeText(LoginActivity.this, result.getMess(), Toast.LENGTH_SHORT)
					.show();
				}

			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.net_error));
			}
		};

		LoginParams params = new LoginParams();
		params.setMemberMobile(phone);

		// The raw password is never put in the params; only the output of BaseParams.EncoderByMd5
		// is sent.
		params.setMemberPasswd(BaseParams.EncoderByMd5(pass));
		params.setLogin_user("member_login");
		params.setCid(String.valueOf(cid));

		loginTask.execute("member_login.do", params);
	}
	
	/**
	 * 设置测试环境的显示
	 */
	private void setTvEnvironment()
	{
		// The label is shown only when Constant.HOST equals one of the two fixed hosts; any other
		// host hides it with GONE.
		if("http://test.host.example/jkkpInter/".equals(Constant.HOST))
		{
			mTvEnvironment.setText("测试环境:http://test.host.example");
			mTvEnvironment.setVisibility(View.VISIBLE);
		}else if("http://203.0.113.10/jkkpInter/".equals(Constant.HOST))
		{
			mTvEnvironment.setText("开发环境:http://203.0.113.10");
			mTvEnvironment.setVisibility(View.VISIBLE);
		}else{
			mTvEnvironment.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 文本监听器，用于显示或者隐藏删除文本图标按钮
	 */
	class InputWatch implements TextWatcher
	{

		/**
		 * Clear icon that this watcher shows or hides for the field it is attached to.
		 */
		ImageView  delete;
		
		public InputWatch(ImageView delete) {
			this.delete = delete;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: typing "1" makes the icon visible, and deleting back to "" hides it again.
			if(TextUtils.isEmpty(s.toString()))
			{
				delete.setVisibility(View.GONE);
			}else
			{
				delete.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
}
