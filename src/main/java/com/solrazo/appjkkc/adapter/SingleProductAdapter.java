/*
 * Serves one SingleProductFragment per category to a ViewPager, with tab titles taken from a
 * parallel list. The page count comes from the fragment list alone and is zero when that list is
 * null. A missing title list, or a position past its end, gives an empty title, so a short title
 * list never throws.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrazo.appjkkc.ui.fragment.buildingmaterials.SingleProductFragment;

import java.util.List;

/**
 * @ClassName SingleProductAdapter
 * @Description 单品众筹的分类分页：每个分类一个 SingleProductFragment，标题供 PagerSlidingTabStrip 显示
 */
public class SingleProductAdapter extends FragmentPagerAdapter {
	private List<SingleProductFragment> fragments;
	private List<String> titles;

	public SingleProductAdapter(FragmentManager fm, List<SingleProductFragment> fragments,
			List<String> titles) {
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
		return titles != null && position < titles.size() ? titles.get(position) : "";
	}
}
