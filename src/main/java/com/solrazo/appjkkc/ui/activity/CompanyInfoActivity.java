/*
 * Shows a merchant's information as two swipeable tabs, basic information and authentication
 * information, for the merchant id passed in the intent extra "id". onCreate builds the tab
 * titles, a loading dialog and the id before calling initView and initObject in that order.
 * initView inflates the layout and finds the tab strip and pager. initObject then builds the two
 * fragments, wraps them in an adapter with the titles and binds the strip to the pager.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.OrderVpAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.company.AuthenticationInformationFragment;
import com.solrazo.appjkkc.ui.fragment.company.BaseInformationFragment;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详细信息页面
 */

public class CompanyInfoActivity extends JKKTopBarActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private PagerSlidingTabStrip project_order_tabs;
	private ViewPager project_order_pager;
	private List<Fragment> fragments;
	/**
	 * Tab titles. Index i labels fragment i in the fragments list.
	 */
	private String[] infos = null;

	private LoadingDialog loadingDialog;
	private String spid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be filled before initObject hands it to the adapter.
		infos = new String[] { getString(R.string.base_info_string),
				getString(R.string.authentication_info_string) };

		loadingDialog = new LoadingDialog(this);
		// Touching outside the dialog does not dismiss it.
		loadingDialog.setCanceledOnTouchOutside(false);

		// Read before initObject because each fragment receives the id in its constructor.
		spid =  getIntent().getStringExtra("id");
		// initObject uses the pager and tab strip found here, so this call must come first.
		initView();
		initObject();

	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_project_order,
				topContentView);
		setLeftButton(R.drawable.kk_top_back); // 左侧图片
		setTitle(getString(R.string.enterprise_info_string)); // 标题
		setLeftButtonListener(this);
		setLeftTextListener(this);

		project_order_tabs = (PagerSlidingTabStrip) findViewById(R.id.jiakeke_pagerslidingtabstrip);
		project_order_pager = (ViewPager) findViewById(R.id.jiakeke_viewpager);

	}

	private void initObject() {

		fragments = new ArrayList<Fragment>();

		int tabTextAllColor = getResources().getColor(R.color.font_light_black);
		int tabTextSeletedColor = getResources().getColor(
				R.color.default_blue_color);
		project_order_tabs.setTextColor(tabTextAllColor); project_order_tabs.setIndicatorColor(tabTextSeletedColor);

		// Adding the fragments in this order gives base info as tab 0 and authentication as tab 1,
		// matching the order of infos.
		fragments.add(new BaseInformationFragment(spid));
		fragments.add(new AuthenticationInformationFragment(spid));

		project_order_pager.setAdapter(new OrderVpAdapter(
				getSupportFragmentManager(), fragments, infos));

		// PagerSlidingTabStrip requires the pager to already have an adapter when it is bound, so
		// this follows setAdapter.
		project_order_tabs.setViewPager(project_order_pager);
		// The tab strip installs its own page listener on the pager and forwards events to this
		// one, so the listener is set on the strip.
		project_order_tabs.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
