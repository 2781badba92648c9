/*
 * Shows the signed-in user's nickname on the "me" screen and links to the user-info and order-list
 * screens. The name label is filled once when the screen is created and again whenever a started
 * activity returns, so changes made elsewhere appear without recreating the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

 /**
 * 描述：我
 */

public class MeActivity extends JKKTopBarActivity implements View.OnClickListener {
    private TextView mTvName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        // The layout must be inflated into the base class's content container before any
        // findViewById call below, or those lookups return null.
        LayoutInflater.from(this).inflate(R.layout.kk_activity_me, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("我");
        setLeftButtonListener(this);
        setLeftTextListener(this);

        mTvName = (TextView) findViewById(R.id.item_name);
        initUserInfo();
        findViewById(R.id.to_userinfo).setOnClickListener(this);

        findViewById(R.id.yuyuedan).setOnClickListener(this);

    }

    /**
     * Shows the nickname only when mGloble reports a login; otherwise it shows the no_login string
     * resource.
     */
    private void initUserInfo() {
        if (mGloble.isLogin()) {
            mTvName.setText(mGloble.getUserInfo().getNickname());
        } else {
            mTvName.setText(R.string.no_login);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn://返回
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.to_userinfo:
                gotoUserInfo();
                break;
            case R.id.yuyuedan:
                // The order list opens only when checkLogin returns true; otherwise nothing is
                // started here.
                if(mGloble.checkLogin()){
                    startActivity(new Intent(this,YuyueOrderListActivity.class));
                }
                break;
        }
    }

    /**
     * 切换到个人信息界面
     */
    private void gotoUserInfo() {
        if (mGloble.isLogin()) {
            Intent intent = new Intent(MeActivity.this, UserInfoActivity.class);
            // Request code 1 is never checked: onActivityResult refreshes for any request and any
            // result code.
            startActivityForResult(intent, 1);
        } else {
            mGloble.gotoLogin(MeActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs even when the result is not OK, so a login or a nickname change done on
        // the next screen is still shown.
        initUserInfo();//更新信息
    }
}
