/*
 * Entry screen that, after half a second, opens MainActivity for a returning user or GuideActivity
 * on first run, and meanwhile tries to sign in again with a saved token. onCreate reads the
 * isNotFirst flag and TOKENID from the "Guide" preferences and starts the push SDK. A non-empty
 * token starts autoLogin, whose reply stores the user in mGloble. Navigation is timed from
 * onResume and does not wait for that reply.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.ResponseResult.LoginResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKBaseActivity;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.ToastUtil;

public class WelcomeActivity extends JKKBaseActivity {
	private Bundle bundle;
	private LoadingDialog dialog;
	private boolean isNotFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// The launch extras are kept so openMainPage can forward them to MainActivity.
		bundle = getIntent().getExtras();
		dialog = new LoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);

		// 个推初始化
		PushManager.getInstance().initialize(this.getApplicationContext());
		SharedPreferences preferences = getSharedPreferences("Guide",
				Context.MODE_PRIVATE);
		// Defaults to false, so with no stored flag the app opens GuideActivity.
		isNotFirst = preferences.getBoolean("isNotFirst", false);

		String tokenId = preferences.getString("TOKENID", "");
		if (!TextUtils.isEmpty(tokenId)) {
			autoLogin(tokenId);// 自动登录
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		openMainPage();
	}

	private void openMainPage() {
		// Each call posts a new delayed task on a Handler created on the calling main thread; the
		// 500 ms delay runs in parallel with any auto-login request, and finish() closes this
		// screen once the next one is started.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 跳到主界面
				if (isNotFirst) {
					Intent intent = new Intent(WelcomeActivity.this,
							MainActivity.class);
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					startActivity(intent);
				} else {
					startActivity(new Intent(WelcomeActivity.this,
							GuideActivity.class));
				}

				finish();
			}
		}, 500);
	}

	public void showDialog() {
		// This local dialog shadows the LoadingDialog field, so the three handlers dismiss only
		// the server picker; each sets a server index in Constant before scheduling navigation.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.dialog_select_server);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		TextView select_server_dev = (TextView) window
				.findViewById(R.id.select_server_dev);
		TextView select_server_yy = (TextView) window
				.findViewById(R.id.select_server_yy);
		TextView select_server_www = (TextView) window
				.findViewById(R.id.select_server_www);

		select_server_dev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.setServer(0);
				dialog.dismiss();
				openMainPage();
			}
		});
		select_server_yy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.setServer(1);
				dialog.dismiss();
				openMainPage();
			}
		});
		select_server_www.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.setServer(2);
				dialog.dismiss();
				openMainPage();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		window.setWindowAnimations(R.style.dialog_like_ios); // 添加动画
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
		dialog.show();
	}

	private void autoLogin(String tokenId) {
		NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson = new Gson();
				// The reply can arrive after the 500 ms timer has finished this activity, so the
				// loading dialog is dismissed only while the activity is still running.
				if ((Tools.isActivityRunning(WelcomeActivity.class.getName()))) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				LoginResult result = gson.fromJson(response, LoginResult.class);
				// Only a "0000" code counts as success; the user is saved and a "login" analytics
				// event is counted, while any other code is ignored without a message.
				if (result != null
						&& result.getDoneCode().equals("0000")) {
					Log.v("TAGWHAT", "onDestroy() ——> " + response);
					mGloble.saveUserInfo(result.getData());
					
					UmengShare.umengAnalyticsCount(WelcomeActivity.this, "login");
					
				} 
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if ((Tools.isActivityRunning(WelcomeActivity.class.getName()))) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				// A network error only shows a toast; the navigation timer is not affected.
				ToastUtil.showToast(WelcomeActivity.this,
						getResources().getString(R.string.net_error));
			}
		};

		CommonParams params = new CommonParams();
		// The request names the tocken_login action and sends the saved token as tockenId; execute
		// takes the endpoint path and the JSON string.
		params.setLogin_user("tocken_login");
		params.putParam("tockenId", tokenId);

		yuyueTask.execute("tocken_login.do", params.getJson());
	}
}
