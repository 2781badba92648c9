/*
 * Pages through a given fragment list and takes tab titles from a parallel array. A null fragment
 * list gives zero pages, and a null array or a position past its end gives an empty title, so the
 * two may differ in length.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @ClassName OrderVpAdapter
 * @Description 带标题的Fragment分页适配器，标题供 PagerSlidingTabStrip 显示
 */
public class OrderVpAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] titles;

	public OrderVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null && position < titles.length ? titles[position] : "";
	}
}
