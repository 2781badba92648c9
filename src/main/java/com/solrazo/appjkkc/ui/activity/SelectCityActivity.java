/*
 * Shows the city selection layout under a top bar that has back and confirm text. The back button
 * and back text both close the screen. No other logic runs here.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 选择城市
 * 
 * 
 */
public class SelectCityActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(
				R.layout.kk_activity_select_city, topContentView);

		// 初始化顶部栏
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("选择城市");
		setRightText("确定");

		// 设置监听
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightTextListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The button and the text share one action, so either one finishes the activity.
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		}

	}

}
