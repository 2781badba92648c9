/*
 * Lets a member change their password from three fields under the top bar. Tapping the right
 * top-bar text runs validate, which reads and trims the fields into instance strings and stops at
 * the first failed check with a toast. Only after validate passes does updatePwd send MD5 hashes
 * of the old and new passwords, together with the current user id, to member_changePw.do. The
 * response's doneCode selects the message, and only "0000" closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

public class ResetPasswordActivity extends JKKTopBarActivity implements View.OnClickListener {
	private EditText mEtOldPwd, mEtNewPwd1, mEtNewPwd2;
	/**
	 * Filled by validate and read by updatePwd, so validate must run first or stale values would
	 * be sent.
	 */
	private String oldPwdStr, newPwdStr1, newPwdStr2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		// Must be inflated before the findViewById calls below, or the three fields would be null.
		LayoutInflater.from(this).inflate(R.layout.kk_activity_reset_password, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
		setTitle("修改密码");
        setRightText("确定");
        mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mEtNewPwd1 = (EditText) findViewById(R.id.et_new_pwd1);
        mEtNewPwd2 = (EditText) findViewById(R.id.et_new_pwd2);
		setLeftButtonListener(this);
        setLeftTextListener(this);
        setRightTextListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
            case R.id.topbar_right_txt:

                // Both the old and the new strings come from this validation pass, so the request
                // cannot go out with an unchecked or empty value.
                if (validate()){
                    updatePwd();
                }
		default:
			break;
		}
	}

    /**
     * 校验
     */
	private boolean validate() {
        // Trimming means leading and trailing spaces are never part of the password, for example "
        // abc123 " becomes "abc123".
        oldPwdStr = mEtOldPwd.getText().toString().trim();
        newPwdStr1 = mEtNewPwd1.getText().toString().trim();
        newPwdStr2 = mEtNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwdStr)){
            ToastUtil.showToast(this, "请输入旧密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwdStr1)){
            ToastUtil.showToast(this, "请输入新密码");
            return false;
        }
        // The length check applies to the first new entry: "12345" is rejected and "123456"
        // passes, and the second entry must then equal it.
        if (newPwdStr1.length()<6){
            ToastUtil.showToast(this, "密码长度至少为6位");
            return false;
        }
        if (TextUtils.isEmpty(newPwdStr2)){
            ToastUtil.showToast(this, "请再输入新密码");
            return false;
        }
        // The comparison uses the trimmed values, so "abc123" and "abc123 " count as equal.
        if (!newPwdStr1.equals(newPwdStr2)){
            ToastUtil.showToast(this, "两次输入的新密码不一致");
            return false;
        }
		return true;
	}

    /**
     * 修改密码
     */
    private void updatePwd(){
        NetTask<CommonParams> loginTask = new NetTask<CommonParams>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.logining));
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.v("LoginActivity", "response ——> " + response);
                // Hidden before parsing so the progress bar closes on every response, including an
                // empty one.
                showProgressBar(false);
                // An empty response shows no message and keeps the screen open.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject != null) {
                        // The done code picks the toast: "0000" reports success and finishes, two
                        // other codes get specific messages, and every other code gets a generic
                        // failure message.
                        if ("0000".equals(jsonObject.getString("doneCode"))) {
                            ToastUtil.showToast(ResetPasswordActivity.this, "密码修改成功");
                            finish();
                        } else if ("0004".equals(jsonObject.getString("doneCode"))) {
                            ToastUtil.showToast(ResetPasswordActivity.this, "原密码不正确");
                        } else if ("0018".equals(jsonObject.getString("doneCode"))) {
                            ToastUtil.showToast(ResetPasswordActivity.this, "新密码和旧密码一样");
                        }else {
                            ToastUtil.showToast(ResetPasswordActivity.this, "操作失败");
                        }
                    } else {
                        ToastUtil.showToast(ResetPasswordActivity.this, "数据解析异常");
                    }
                }
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
                ToastUtil.showToast(ResetPasswordActivity.this, getResources().getString(R.string.net_error));
            }
        };

        CommonParams params = new CommonParams();
        // The user id comes from mGloble, and both passwords are hashed with
        // CommonParams.EncoderByMd5 before they enter the parameters.
        params.putParam("memberId",mGloble.getUserId());
        params.putParam("memberPasswd", CommonParams.EncoderByMd5(oldPwdStr));
        params.putParam("memberNewPasswd", CommonParams.EncoderByMd5(newPwdStr1));
        params.setLogin_user("member_changePw");
        loginTask.execute("member_changePw.do", params.getJson());

    }
}
