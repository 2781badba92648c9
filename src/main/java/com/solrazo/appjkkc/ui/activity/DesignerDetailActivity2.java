/*
 * Shows a designer screen whose three fragment panes come from activity_design_information and are
 * switched by three tab buttons. onCreate inflates the layout, wires the tabs, finds the panes,
 * then shows pane 0; each step depends on the one before. The back button or text closes the
 * screen, and "to_ask" opens ConsultingActivity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarFragmentActivity;

/**
 * 设计师Fragment界面
 */
public class DesignerDetailActivity2 extends JKKTopBarFragmentActivity implements View.OnClickListener {
    private TextView[] buttons;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initButton();
        initFragment();
        // Shows the works pane first; it has to come after initFragment fills the array.
        setFragmentIndicator(0);
    }

    private void initView(){
        // Inflated into topContentView so that initButton and initFragment can find their ids.
        LayoutInflater.from(this).inflate(R.layout.activity_design_information, topContentView);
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

    private void initFragment() {
        fragments = new Fragment[3];
        fragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_works);
        fragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_info);
        fragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_comment);
    }


    /**
     * One transaction hides all three panes and shows the selected index, leaving exactly one
     * visible; an index outside 0 to 2 throws.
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
        // Maps each tab id to its pane index: works 0, info 1, comments 2.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.designer_works_bt:
                    DesignerDetailActivity2.this.setFragmentIndicator(0);
                    break;
                case R.id.designer_info_bt:
                    DesignerDetailActivity2.this.setFragmentIndicator(1);
                    break;
                case R.id.designer_comment_bt:
                    DesignerDetailActivity2.this.setFragmentIndicator(2);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.to_ask:
                // Opens ConsultingActivity with no extras, leaving this screen on the back stack.
                Intent intent = new Intent(DesignerDetailActivity2.this, ConsultingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
