/*
 * Serves a given fragment list to a ViewPager under two fixed tab titles. A null list gives zero
 * pages, and any page after the second gets an empty title instead of throwing.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @ClassName SupervisorVpAdapter
 * @Description 预约监理页的分页适配器：按星级、按人气两页
 */
public class SupervisorVpAdapter extends FragmentPagerAdapter {
	/** 各页标题，与页面顺序一致 */
	private static final String[] TITLES = { "按星级", "按人气" };
	private List<Fragment> fragments;

	public SupervisorVpAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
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
		return position < TITLES.length ? TITLES[position] : "";
	}
}
