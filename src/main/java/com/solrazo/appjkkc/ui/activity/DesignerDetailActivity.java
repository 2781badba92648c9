/*
 * Shows a designer screen with three panes (works, info and comments) held as fragments from the
 * inflated layout and switched by three tab buttons. onCreate inflates the layout, wires the tabs,
 * looks up the fragments and shows the works pane first. The order matters because each step uses
 * views or fragments that the step before made available. The top-left button and text close the
 * screen, and the "to_ask" view opens ConsultingActivity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.ResponseResult.CompanyDetailResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarFragmentActivity;

/**
 * 设计师Fragment界面
 */
public class DesignerDetailActivity extends JKKTopBarFragmentActivity implements View.OnClickListener {

    /**
     * Tab buttons indexed 0 works, 1 info, 2 comments, the same indexes the fragments array uses.
     */
    private TextView[] buttons;
    private Fragment[] fragments;

    private String designerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        designerId = getIntent().getStringExtra("designerId");
        initView();
        initButton();
        initFragment();
        // Must follow initFragment, because setFragmentIndicator reads the fragments array that
        // initFragment fills.
        setFragmentIndicator(0);
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_designer_detail, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("设计师");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        findViewById(R.id.to_ask).setOnClickListener(this);
    }

    private void initButton(){
        buttons = new TextView[3];
        buttons[0] = (TextView) findViewById(R.id.designer_works_bt);
        buttons[1] = (TextView) findViewById(R.id.designer_info_bt);
        buttons[2] = (TextView) findViewById(R.id.designer_comment_bt);
        buttons[0].setOnClickListener(btListener);
        buttons[1].setOnClickListener(btListener);
        buttons[2].setOnClickListener(btListener);
    }

    private void requestData(){
        // Posts queryDesignStaffBySpId.do with only the action name in BaseParams, and parses the
        // reply into a CompanyDetailResult.
        NetTask<BaseParams> task = new NetTask<BaseParams>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Gson g = new Gson();
                CompanyDetailResult result = g.fromJson(s, CompanyDetailResult.class);

            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
            }
        };

        BaseParams param = new BaseParams();
        param.setLogin_user("queryDesignStaffBySpId");
        task.execute("queryDesignStaffBySpId.do", param);
    }

    private void initFragment() {
        fragments = new Fragment[3];
        // Each pane is looked up by its id in the layout inflated in initView rather than created
        // here.
        fragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_works);
        fragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_info);
        fragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_comment);
    }


    /**
     * One transaction hides all three panes and shows the chosen one, so exactly one is visible
     * afterwards; which must be 0, 1 or 2, or the array access throws.
     */
    public void setFragmentIndicator(int which) {
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[0]).hide(fragments[1]).hide(fragments[2])
                .show(fragments[which]).commit();
    }

    /**
     * 按钮监听类
     */
    private View.OnClickListener btListener = new View.OnClickListener() {
        // Separate from the activity's onClick: it maps each tab id to its pane index, works 0,
        // info 1, comments 2, and ignores other ids.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.designer_works_bt:
                    DesignerDetailActivity.this.setFragmentIndicator(0);
                    break;
                case R.id.designer_info_bt:
                    DesignerDetailActivity.this.setFragmentIndicator(1);
                    break;
                case R.id.designer_comment_bt:
                    DesignerDetailActivity.this.setFragmentIndicator(2);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The top-left image and the top-left text both finish the activity.
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.to_ask:
                Intent intent = new Intent(DesignerDetailActivity.this, ConsultingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
