/*
 * Pages through a fixed number of photos and keeps the title as "current/total". The count comes
 * from the "total" extra and sizes both the title and the PhotoScanAdapter. Page changes rewrite
 * the title through onPageSelected. Top-bar buttons close the screen or open a dialog, and the
 * diary area opens StageActivity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.PhotoScanAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.DialogUtils;

public class PhotoScanActivity extends JKKTopBarActivity implements
		android.view.View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private PhotoScanAdapter mAdapter;
	private int mTotal;
	private static final String TITLE_FORMAT = "%d/%d";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromIntent();
		initView();
	}

	private void getDataFromIntent() {
		// Without the extra the count is 0: the adapter is given 0 and the title reads "1/0".
		mTotal = getIntent().getIntExtra("total", 0);
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_scanphoto,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		// Set by hand because onPageSelected does not fire for the page first shown.
		setTitle("1/" + mTotal);
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightButton(R.drawable.icon_more);
		setRightButtonListener(this);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mAdapter = new PhotoScanAdapter(getSupportFragmentManager(), mTotal);
		mViewPager.setAdapter(mAdapter);
		findViewById(R.id.layout_seediary).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon and its text both close the screen.
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.topbar_right_btn:
			DialogUtils.showDialog(this);
			break;
		case R.id.layout_seediary:
			startActivity(new Intent(this,StageActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Position is zero-based, so page index 2 of 5 shows "3/5".
		setTitle(String.format(TITLE_FORMAT, position + 1, mTotal));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
