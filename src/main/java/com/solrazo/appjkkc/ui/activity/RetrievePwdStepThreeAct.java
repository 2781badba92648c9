/*
 * Last step of password recovery, which takes the phone number from the "phone" extra and reads
 * two password fields. commit checks the entries and then calls resetPwd, which sends the phone
 * number and an MD5 hash of the password to member_resetPw.do. On done code "0000" it opens
 * LoginActivity with the number as "mobile" and closes every registered recovery screen through
 * Globle.finishRetrievePwdUI. Any other parsed response shows the server's message.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.ResetPwdParam;
import com.solrazo.appjkkc.net.ResponseResult.LoginResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 找回密码第三页
 */
public class RetrievePwdStepThreeAct extends JKKTopBarActivity implements View.OnClickListener {

    private EditText mEtPwd, mEtPwdRep;
    private String phone;
    /**
     * Kept so the toasts inside the anonymous task can refer to this activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registering makes this screen one of those closed by Globle.finishRetrievePwdUI after a
        // successful reset.
        Globle.addRetrievePwdUI(this);
        initView();
        getPhone();
    }

    private void getPhone(){
        Intent i = getIntent();
        phone = i.getStringExtra("phone");
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.regstep_03_fragment,topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("重置密码");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdRep = (EditText) findViewById(R.id.et_repeat_pwd);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit(){
        String pwd = mEtPwd.getText().toString().trim();
        String pwdRep = mEtPwdRep.getText().toString().trim();
        // Only both fields being empty gives this prompt; if just one is empty, the mismatch check
        // below reports it instead.
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pwdRep)){
            Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Mismatch is checked before length, so "abc" and "abcd" report a mismatch rather than a
        // short password.
        if (!pwd.equals(pwdRep)){
            Toast.makeText(context,"两次密码不一致，请重新输入",Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepted lengths are 6 to 20 inclusive: 6 characters pass, 5 and 21 are rejected.
        if (pwd.length() < 6){
            Toast.makeText(context,"密码长度不足6位",Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() > 20){
            Toast.makeText(context,"密码长度超出范围",Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a phone number from the intent, nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(phone))
            resetPwd(pwd,phone);
    }

    /**
     * 重置密码
     * @param pass 密码
     * @param phone 手机
     */
    private void resetPwd(String pass, final String phone){
        NetTask<ResetPwdParam> task = new NetTask<ResetPwdParam>(){
            @Override
            protected void onPostExecute(String o) {
                super.onPostExecute(o);
                Gson gson = new Gson();
                // Gson yields null for an empty body, and in that case no toast appears.
                LoginResult r = gson.fromJson(o, LoginResult.class);
                if (r != null && r.getDoneCode().equals("0000")){
                    Toast.makeText(context,"修改密码成功",Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(RetrievePwdStepThreeAct.this,LoginActivity.class);
                    i.putExtra("mobile",phone);
                    startActivity(i);
                    // The login screen is started before the recovery screens are closed, so the
                    // user lands on login with the number supplied.
                    Globle.finishRetrievePwdUI();
                }else if (r != null) {
                    Toast.makeText(context,r.getMess(),Toast.LENGTH_SHORT).show();
                }
            }
        };
        ResetPwdParam params = new ResetPwdParam();
        params.setMemberMobile(phone);
        // Only the MD5 hash from BaseParams.EncoderByMd5 is placed in the request, never the typed
        // password.
        params.setMemberPasswd(BaseParams.EncoderByMd5(pass));
        params.setLogin_user("member_resetPw");
        // The parameter object itself is passed to execute, unlike the other screens, which pass a
        // JSON string.
        task.execute("member_resetPw.do",params);
    }
}
