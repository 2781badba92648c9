/*
 * About screen that inflates its layout into the top bar container, closes on the top-bar back
 * button, and shows the installed versionName read from the package manager.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName AboutJiakekActivity
 * @Description 关于家可可: 应用图标、名称、版本号和简介
 */
public class AboutJiakekActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_about, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("关于家可可");
		setLeftButtonListener(this);
		TextView version = (TextView) findViewById(R.id.about_version);
		// The lookup of the app's own package is wrapped because getPackageInfo declares
		// NameNotFoundException; if that exception is thrown, the version text keeps its layout
		// value.
		try {
			version.setText("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_left_btn) {
			finish();
		}
	}
}
