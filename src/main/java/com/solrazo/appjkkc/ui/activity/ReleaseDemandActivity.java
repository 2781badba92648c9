/*
 * Hosts a DecorateFragment as the whole body of a top-bar screen titled for posting a demand; the
 * back button closes it.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.DecorateFragment;

/**
 * @ClassName ReleaseDemandActivity
 * @Description 发布装修需求：单独打开首页"装修"页（下标 2，由 "index" 传入）的需求表单
 */
public class ReleaseDemandActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("发布需求");
		setLeftButtonListener(this);
		// After a configuration change the fragment manager restores the fragment by itself, so
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			// The fragment replaces the top-bar content container directly, so this screen
			// inflates no layout of its own.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.topbar_content, new DecorateFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_left_btn) {
			finish();
		}
	}
}
