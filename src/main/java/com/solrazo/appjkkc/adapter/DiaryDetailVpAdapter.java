/*
 * Serves a given fragment list to a ViewPager and names the first four pages from a fixed title
 * array. A null list gives zero pages, and a position past the title array gets an empty title, so
 * a fifth fragment shows untitled instead of throwing.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @ClassName DiaryDetailVpAdapter
 * @Description 日记详情的四个标签页：业主、监理、公司、案例，标题供 PagerSlidingTabStrip 显示
 */
public class DiaryDetailVpAdapter extends FragmentPagerAdapter {
	private static final String[] TITLES = new String[] { "业主日记", "监理日记", "公司日记", "设计案例" };
	private List<Fragment> mFragments;

	public DiaryDetailVpAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position < TITLES.length ? TITLES[position] : "";
	}
}
