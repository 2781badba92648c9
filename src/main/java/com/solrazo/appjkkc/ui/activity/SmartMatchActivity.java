/*
 * Screen with a list backed by SmartMacthAdapter and a finish button that opens a confirmation
 * dialog; the back button and the back text both close the activity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SmartMacthAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class SmartMatchActivity extends JKKTopBarActivity implements View.OnClickListener {

    private ListView mListView;
    private SmartMacthAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_smartmatch, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("智能匹配");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        findViewById(R.id.btn_finish_smartmatch).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_smartmacth);
        mAdapter = new SmartMacthAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            // Each tap builds and shows a new dialog instance.
            case R.id.btn_finish_smartmatch:
                showSureDialog();
                break;
        }
    }

    /**
     * Inflates the custom layout, fills the title, the message and both button labels, then widens
     * the window before showing it. Both buttons only dismiss the dialog, so neither choice
     * triggers anything else.
     */
    private void showSureDialog(){
        // Declared final so the two button listeners can capture it and dismiss it.
        final Dialog dialog = new Dialog(this,R.style.customDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.kk_commit_dialog_layout,null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title_dialog);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content_dialog);
        tvTitle.setText("恭喜您，提交预约成功");
        tvContent.setText("商家将尽快与你联系，您可以去我~装修订单~预约量房单查看详细信息");
        Button btnLeft = (Button) contentView.findViewById(R.id.btn_still_commit);
        btnLeft.setText("以后再说");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnRight = (Button) contentView.findViewById(R.id.btn_complete_input);
        btnRight.setText("了解");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        // The attributes are changed after setContentView and written back with setAttributes;
        // without this, the width comes from the dialog style.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
