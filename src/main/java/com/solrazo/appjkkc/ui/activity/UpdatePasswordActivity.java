/*
 * Shows a form with an original password field and two new-password fields, which initView binds
 * to views. loadData sends member_update.do with the stored user id and a given name. On doneCode
 * "0000" it writes that name as the nickname of the stored user info, shows a toast and closes the
 * screen; otherwise it shows a failure toast.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.EditNicknameParam;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class UpdatePasswordActivity extends JKKTopBarActivity {

	private EditText password_new_one;
	private EditText password_orignal;
	private EditText password_new_second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_update_password, topContentView);
		initView();
	}

	private void initView() {
		password_orignal = (EditText) findViewById(R.id.password_orignal);
		password_new_one = (EditText) findViewById(R.id.password_new_one);
		password_new_second = (EditText) findViewById(R.id.password_new_second);
	}

	/**
	 * name is final so the response callback can store the same value that was sent.
	 */
	private void loadData(final String name) {
		NetTask<EditNicknameParam> task = new NetTask<EditNicknameParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.v("PayBillActivity", "data = " + response);
				// The reply must parse to a JSON object, and the check compares the value under
				// its doneCode key with "0000".
				if (JSONObject.parseObject(response).get("doneCode").equals("0000")) {
					Globle globle = new Globle(getApplicationContext());
					globle.getUserInfo().setNickname(name);
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		// Globle supplies the stored user id, which is sent as a string in the uid field.
		Globle globle = new Globle(this);
		EditNicknameParam param = new EditNicknameParam();
		param.setLogin_user("member_update");
		param.setUid(String.valueOf(globle.getUserId()));
		param.setName(name);
		task.execute("member_update.do", param);
	}

}
