/*
 * Serves as the 我的收藏 menu screen. initView sets up the top bar, inflates the layout and points
 * five rows at onClick. onClick starts the matching list activity for the tapped row, or closes
 * the screen from the back button or the back text.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 我的收藏界面
 */

public class MyCollectsAct extends JKKTopBarActivity implements View.OnClickListener {

    /**
     * Holds this activity, set in onCreate and used as the Intent context for the company screen.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_btn:
        // The back button and the back text share this case and both finish the screen.
        case R.id.topbar_left_txt:
            this.finish();
            break;
        case R.id.layout_collects_company://公司
            Intent intent = new Intent(context, MyCollectCompanyActivity.class);
            startActivity(intent);
            break;
        case R.id.layout_collects_designer://设计师
            startActivity(new Intent(this,MyCollectionDesignerActivity.class));
            break;
        case R.id.layout_collects_jianli://监理
            startActivity(new Intent(this,MyCollectJianLiActivity.class));
            break;
        case R.id.layout_collects_diary://日记
            startActivity(new Intent(this,MyCollectionDiaryActivity.class));
            break;
        case R.id.layout_collects_case://案例
            startActivity(new Intent(this,MyCollectCaseActivity.class));
            break;

        default:
            break;
        }
    }

    private void initView() {
        setLeftButton(R.drawable.kk_top_back);
        setTitle("我的收藏");
        setLeftButtonListener(this);
        // The back text is wired as well, which is what the second back case in onClick handles.
        setLeftTextListener(this);

        // The inflate call must come before the findViewById calls below, which look up the five
        // rows in this layout.
        LayoutInflater.from(this).inflate(R.layout.kk_activity_mycollects, topContentView);
        findViewById(R.id.layout_collects_designer).setOnClickListener(this);
        findViewById(R.id.layout_collects_diary).setOnClickListener(this);
        findViewById(R.id.layout_collects_jianli).setOnClickListener(this);
        findViewById(R.id.layout_collects_company).setOnClickListener(this);
        findViewById(R.id.layout_collects_case).setOnClickListener(this);
    }
}
