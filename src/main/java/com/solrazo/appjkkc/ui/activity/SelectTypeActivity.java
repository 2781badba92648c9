/*
 * Shows the type-choice layout under a top bar whose back icon and "返回" text both close the
 * screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName SelectTypeActivity
 * @Description 新建购物清单时选择类型
 */
public class SelectTypeActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.kk_activity_selecttype, topContentView);

		// 设置顶部栏
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("选择类型");

		// 设置监听
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon and the back text share this listener and act the same.
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;

		default:
			break;
		}
	}
}
