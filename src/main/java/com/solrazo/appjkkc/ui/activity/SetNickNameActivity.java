/*
 * Nickname-editing screen built inside the shared top-bar activity. initView inflates the layout
 * into topContentView and registers this activity for the back button, back text and the right
 * "确定" text, and onClick closes the screen for either back control.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 设置昵称
 *
 */
public class SetNickNameActivity extends JKKTopBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_set_nick_name,topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("修改昵称");
        setRightText("确定");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        setRightTextListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both left-side controls share one case and close the screen.
        switch (view.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
        }
    }
}
