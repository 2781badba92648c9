/*
 * Inflates the user-info layout titled "个人信息". It offers an action sheet for changing the picture,
 * whose two choices only show a toast, and a logout button that signs out through mGloble and
 * closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.ActionSheet;

public class MyCollectDiaryActivity extends JKKTopBarActivity implements View.OnClickListener {
    /**
     * Created in initView; showing it on the change-image click relies on that having run.
     */
    ActionSheet actionSheet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_userinfo,topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("个人信息");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        findViewById(R.id.to_change_img).setOnClickListener(this);
        actionSheet = new ActionSheet("拍照","我的相册");
        actionSheet.setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void OnItemClick(int position) {
                // The positions match the constructor's label order: 0 is "拍照" and 1 is "我的相册".
                switch (position){
                    case 0:
                        Toast.makeText(MyCollectDiaryActivity.this,"选择拍照",Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(MyCollectDiaryActivity.this,"选择相册",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn://返回
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.to_change_img:
                actionSheet.show(this);
                break;
            case R.id.btn_logout:
                // The logout is recorded in mGloble before the screen finishes.
                mGloble.logout();
                finish();
                break;
        }
    }
}
