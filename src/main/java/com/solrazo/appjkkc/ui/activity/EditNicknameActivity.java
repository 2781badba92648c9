/*
 * Lets the user change their nickname. The field is pre-filled from the "name" intent extra. The
 * top-bar confirm text ("确定") sends the edited text to member_update.do through a NetTask. When
 * the reply's doneCode is "0000", the locally stored UserInfo is updated through Globle and the
 * screen closes. The back button closes it without sending anything. Empty input never reaches the
 * network, because a toast asks for a nickname instead.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.EditNicknameParam;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class EditNicknameActivity extends JKKTopBarActivity {
	private EditText edit_nickname_et;
	private String name;
	private Globle globle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_edit_nickname, topContentView);
		// This is null if the caller set no extra, and setText then shows an empty field.
		name = getIntent().getStringExtra("name");
		globle = new Globle(this);
		initView();
	}
	
	private void initView(){
		setTitle("修改昵称");
		setLeftButton(R.drawable.kk_top_back);
		setRightText("确定");
		setRightTextListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The input is not trimmed, so a nickname made only of spaces passes the emptiness
				// check below.
				String nickname = edit_nickname_et.getText().toString();
				if(!TextUtils.isEmpty(nickname)){
					loadData(nickname);
				}else{
					Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
				}
			}
		});
		setLeftButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edit_nickname_et = (EditText) findViewById(R.id.edit_nickname_et);
		edit_nickname_et.setText(name);
	}
	
	private void loadData(final String name){
		NetTask<EditNicknameParam> task = new NetTask<EditNicknameParam>() {
			
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String data) {
				super.onPostExecute(data);
				Log.v("PayBillActivity", "data = " + data);
				JSONObject json = null;
				try {
					json = JSONObject.parseObject(data);
				} catch (JSONException e) {
					Log.v("PayBillActivity", "parse error", e);
				}
				// A body that fails to parse leaves json null, so doneCode is null and the failure
				// toast runs instead of an exception. Only the string "0000" counts as success; a
				// numeric 0 in the JSON would not equal it.
				Object doneCode = json == null ? null : json.get("doneCode");
				if ("0000".equals(doneCode)) {
					// The saved profile changes only after the server accepts, and it takes the
					// name that was sent (this method's parameter), not the original intent extra.
					UserInfo userInfo = globle.getUserInfo();
					userInfo.setNickname(name);
					globle.saveUserInfo(userInfo);
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					EditNicknameActivity.this.finish();
				}else {
					Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			protected void onCancle() {
				super.onCancle();
			}
			
			protected void onFinish() {
				super.onFinish();
			}
			
			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
			
		};
		Globle globle = new Globle(this);
		EditNicknameParam param = new EditNicknameParam();
		// login_user carries the same action name as the endpoint path passed to execute below.
		param.setLogin_user("member_update");
		param.setUid(String.valueOf(globle.getUserId()));
		param.setName(name);
		task.execute("member_update.do", param);
	}
}
