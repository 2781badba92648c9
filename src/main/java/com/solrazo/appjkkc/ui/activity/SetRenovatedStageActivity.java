/*
 * Renovation-stage change screen built inside the shared top-bar activity. initView inflates its
 * layout into topContentView and registers this activity for the back button and back text, and
 * onClick finishes the activity for either one.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 设置装修阶段
 *
 */
public class SetRenovatedStageActivity extends JKKTopBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_set_renovate_stage,topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("更改装修阶段");
        setLeftButtonListener(this);
        setLeftTextListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both back controls fall into one case that finishes the activity.
        switch (view.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
        }
    }
}
