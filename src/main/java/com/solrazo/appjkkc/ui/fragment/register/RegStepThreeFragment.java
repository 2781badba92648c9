/*
 * Final registration step: checks the two password fields, then posts the phone kept by
 * RegisterActivity02 together with the MD5-encoded password to member_regist.do. On a "0000" done
 * code it stores the returned user data, writes the token to the "Guide" shared preferences,
 * finishes the activity, calls Globle.finishLoginRegister and records an analytics event. Any
 * other result shows a failure toast carrying the server's message.
 */
package com.solrazo.appjkkc.ui.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.RegistParams;
import com.solrazo.appjkkc.net.ResponseResult.LoginResult;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.activity.RegisterActivity02;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

/**
 * 注册第三部 输入密码
 * 
 */
public class RegStepThreeFragment extends JKKBaseFragment implements View.OnClickListener {
	private EditText mEtPwd;
	private EditText mEtPwdRep;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.regstep_03_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.tv_commit).setOnClickListener(this);
		mEtPwd = (EditText) view.findViewById(R.id.et_pwd);
		mEtPwdRep = (EditText) view.findViewById(R.id.et_repeat_pwd);
		view.findViewById(R.id.tv_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commit:
				commit();
				break;

			default:
				break;
		}
	}

	/**
	 * Both inputs are trimmed, and the checks run in order: mismatch comes before length, so
	 * "abc12" typed twice passes the match test and is then rejected as shorter than 6; only
	 * lengths 6 through 20 reach the request.
	 */
	private void commit() {

		String pwd = mEtPwd.getText().toString().trim();
		String pwdRep = mEtPwdRep.getText().toString().trim();

		if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pwdRep)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(pwdRep)) {
			Toast.makeText(getActivity(), "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() < 6) {
			Toast.makeText(getActivity(), "密码长度不足6位", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() > 20) {
			Toast.makeText(getActivity(), "密码长度超出范围", Toast.LENGTH_SHORT).show();
		} else {
			// The request is sent only while the fragment is attached and the host holds a
			// non-empty phone; otherwise commit does nothing and shows no message.
			if(getActivity() != null) {
				String phone = ((RegisterActivity02)getActivity()).getPhone();
				if(!TextUtils.isEmpty(phone)) {
					// The nickname is always sent as an empty string, since this is the only call.
					userRegist("", pwd, phone);
				}
			}
			
		}
	}

	/**
	 * 手机注册
	 * @param name
	 * @param pass
	 * @param phone
	 */
	private void userRegist(String name, String pass, String phone) {
		NetTask<RegistParams> registTask = new NetTask<RegistParams>() {
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson = new Gson();
				// Gson returns null for an empty response, which falls to the failure branch with
				// an empty reason.
				LoginResult result = gson.fromJson(response, LoginResult.class);
				if (result != null && result.getDoneCode().equals("0000")) {

					Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
					// The user data is stored before the preference write, which reads its token
					// from the same result object.
					mGloble.saveUserInfo(result.getData());
					// 与登录一样保存tockenId, 下次启动时自动登录
					getActivity().getSharedPreferences("Guide", 0).edit()
							.putString("TOKENID", result.getData().getTockenId()).commit();
					getActivity().finish();
					Globle.finishLoginRegister();
					// 注册友盟统计
					UmengShare.umengAnalyticsCount(getActivity(), "register"); 

				} else {
					Toast.makeText(getActivity(), "注册失败：" + (result != null ? result.getMess() : ""), Toast.LENGTH_SHORT).show();
				}
			}

		};
		RegistParams params = new RegistParams();
		params.setMemberMobile(phone);
		params.setMemberNickName(name);
		// Only the output of BaseParams.EncoderByMd5 is sent, not the password as typed.
		params.setMemberPasswd(BaseParams.EncoderByMd5(pass));
		params.setLogin_user("member_regist");
		// There is no onError override, so this fragment shows no message of its own on a network
		// error.
		registTask.execute("member_regist.do", params);
	}
}
