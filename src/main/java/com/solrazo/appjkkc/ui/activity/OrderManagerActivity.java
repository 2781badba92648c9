/*
 * Order management screen: a ViewPager of five OrderManagerFragment pages under a
 * PagerSlidingTabStrip, one page per order-state title from string resources. onCreate must run
 * initObject, initView and setData in that order. setData needs the fragment list and titles that
 * initObject builds and the pager views that initView finds.
 */
package com.solrazo.appjkkc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.OrderVpAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.buildingmaterials.OrderManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	private List<Fragment> fragments;
	private String[] titles;

	private PagerSlidingTabStrip jiakeke_pagerslidingtabstrip;
	private ViewPager jiakeke_viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_project_order,
				topContentView);
		initObject();
		initView();
		setData();
	}

	private void initObject() {
		titles = new String[] {
				getResources().getString(R.string.order_state_string1),
				getResources().getString(R.string.order_state_string2),
				getResources().getString(R.string.order_state_string3),
				getResources().getString(R.string.order_state_string4),
				getResources().getString(R.string.order_state_string5) };
		fragments = new ArrayList<Fragment>();

		// Titles and fragments share indices, so fragments.get(i) is the page labelled titles[i],
		// and both lists end up with the same length.
		for (int i = 0; i < titles.length; i++) {
			OrderManagerFragment fragment = new OrderManagerFragment(titles[i]);
			fragments.add(fragment);
		}
	}

	private void initView() {
		setLeftButton(R.drawable.kk_top_back_deep);
		setLeftButtonListener(this);
		setTitle("订单管理");
		// The bar is restyled white with a black title and the dark back icon.
		topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
		topBar.setBackgroundColor(Color.WHITE);

		jiakeke_pagerslidingtabstrip = (PagerSlidingTabStrip) findViewById(R.id.jiakeke_pagerslidingtabstrip);
		jiakeke_viewpager = (ViewPager) findViewById(R.id.jiakeke_viewpager);

		int titleNormalColor = getResources().getColor(R.color.font_light_black);
		int titleSelectColor = getResources().getColor(R.color.default_blue_color);
		// Unselected tab text uses the light-black colour, and the indicator under the selected
		// tab uses the blue.
		jiakeke_pagerslidingtabstrip.setTextColor(titleNormalColor); jiakeke_pagerslidingtabstrip.setIndicatorColor(titleSelectColor);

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

	private void setData() {
		// The adapter has to be on the pager before setViewPager, which reads it to build one tab
		// per page.
		jiakeke_viewpager.setAdapter(new OrderVpAdapter(
				getSupportFragmentManager(), fragments, titles));
		jiakeke_pagerslidingtabstrip.setViewPager(jiakeke_viewpager);

		// The listener is registered on the strip, which takes over the pager's page-change
		// listener and forwards events to this one; all three callbacks are empty.
		jiakeke_pagerslidingtabstrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}
	
}
