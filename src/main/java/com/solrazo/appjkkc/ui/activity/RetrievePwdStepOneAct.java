/*
 * First step of recovering a password, where the user enters a phone number. The send button
 * starts disabled, and a text watcher enables it only when the trimmed text has 11 characters and
 * passes ValidateUtil.isPhone. A tap sends that trimmed number as the "phone" extra to
 * RetrievePwdStepTwoAct. The screen registers itself with Globle.addRetrievePwdUI so that a later
 * step can close every recovery screen at once.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ValidateUtil;

public class RetrievePwdStepOneAct extends JKKTopBarActivity implements View.OnClickListener {

    private TextView mTvNext;
    private EditText mEtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets Globle.finishRetrievePwdUI close this screen when the recovery flow
        // ends.
        Globle.addRetrievePwdUI(this);

        initView();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.regstep_01_fragment,topContentView);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvNext.setOnClickListener(this);
        //初始设置下一页按钮不可点击
        mTvNext.setEnabled(false);
        mTvNext.setText("发送验证码");
        setLeftButton(R.drawable.kk_top_back);
        //设置返回按钮
        setLeftText("返回");
        setTitle("找回密码");
        setLeftButtonListener(this);
        setLeftTextListener(this);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // The length test runs before isPhone, so a 10-character entry stays gray without
                // calling the validator.
                if (phone.length() == 11 && ValidateUtil.isPhone(phone)) {
                    mTvNext.setBackgroundResource(R.drawable.btn_blue_bg);
                    mTvNext.setTextColor(getResources().getColor(R.color.white));
                    mTvNext.setEnabled(true);
                    // Setting the same listener again is harmless; the enabled flag is what
                    // actually gates the tap.
                    mTvNext.setOnClickListener(RetrievePwdStepOneAct.this);
                } else {//置灰
                    mTvNext.setBackgroundResource(R.drawable.btn_disable_gray_bg);
                    mTvNext.setTextColor(getResources().getColor(R.color.gray_btn_disable_textcolor));
                    // Disabling on any invalid edit means deleting one digit from a valid number
                    // greys the button out again.
                    mTvNext.setEnabled(false);

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.tv_next:
                // The text is trimmed again so the number passed on is the same one the watcher
                // checked.
                String phone = mEtPhone.getText().toString().trim();
                Intent i = new Intent(this, RetrievePwdStepTwoAct.class);
                i.putExtra("phone", phone);
                startActivity(i);
                break;
            default:
                break;

        }
    }
}
