/*
 * Displays a site detail layout under a top bar with back and share text. The back button or back
 * text closes the screen, and tapping the company name opens the company detail screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class SiteDetailActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(
				R.layout.kk_activity_sitedetail, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("工地");
		setRightText("分享");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightTextListener(this);
		findViewById(R.id.company_name).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.company_name:
			// The intent carries no extras, so the company screen gets no identifying value from
			// here.
			Intent i = new Intent(this, CompanyDetailActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

}
