/*
 * Settings screen that shows the external cache size and offers rating, an invite share, about,
 * feedback and cache clearing. initView measures getExternalCacheDir once to fill the size label
 * and registers each row. onClick dispatches by view id. Clearing deletes the internal and
 * external caches, then after a 1.5-second delay hides the progress bar and writes "0M" without
 * measuring the folder again.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.DataCleanManager;

/**
 * 设置界面
 */
public class SettingActivity extends JKKTopBarActivity implements
        View.OnClickListener {
    private TextView mTvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.setting_activity,
                topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("设置");
        setLeftButtonListener(this);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache);
        // Any exception while measuring or formatting is printed, and the label keeps whatever
        // text the layout gave it.
        try {
            double cacheSize = DataCleanManager
                    .getFolderSize(getExternalCacheDir());
            mTvCacheSize.setText(DataCleanManager.getFormatSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.ratting).setOnClickListener(this);
        findViewById(R.id.invite).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn:
                finish();
                break;
            case R.id.ratting:
                ratting();
                break;

            case R.id.feedback:
                startActivity(new Intent(this, Feedbackactivity.class));
                break;

            case R.id.clear_cache:
                cleanCache();
                break;

            case R.id.about:
                startActivity(new Intent(this, AboutJiakekActivity.class));
                break;
            case R.id.invite:
                invite();
                break;
        }
    }

    private void cleanCache() {
        showProgressBar(true, "正在清除缓存");
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanExternalCache(this); // the size shown is the external cache's
        // The 1500 ms delay only keeps the progress bar on screen; the Handler is created on the
        // main thread, so the runnable updates the view there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressBar(false);
                mTvCacheSize.setText("0M");
            }
        }, 1500);
    }

    /**
     * 评价我们
     */
    private void ratting() {
        // The market: scheme asks a store app for this package's listing; FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent backtogp = new Intent(Intent.ACTION_VIEW, uri);
        backtogp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backtogp);
    }

    /**
     * 邀请朋友
     */
    private void invite() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String msg = "我在用家可可";
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // createChooser shows the app picker titled with the app name each time, even when a
        // default share target is set.
        startActivity(Intent.createChooser(intent, "家可可"));
    }

}
