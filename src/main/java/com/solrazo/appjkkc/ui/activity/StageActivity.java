/*
 * Top-bar screen for stage diary pictures: tapping either picture opens PhotoAblumActivity, and
 * the back button or back text finishes the activity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class StageActivity extends JKKTopBarActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.activity_activity_stage, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("阶段日记");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        findViewById(R.id.pic_1).setOnClickListener(this);
        findViewById(R.id.pic_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_1:
            case R.id.pic_2:
                // Both pictures open the same album screen with no extras, so the album screen
                // cannot tell which picture was tapped.
                startActivity(new Intent(this,PhotoAblumActivity.class));
                break;
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
        }
    }
}
