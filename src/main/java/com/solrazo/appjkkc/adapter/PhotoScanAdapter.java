/*
 * Feeds a fragment pager a fixed number of pages, set when it is built; each page is a new
 * PhotoScanItemFragment created with no position passed to it.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrazo.appjkkc.ui.fragment.PhotoScanItemFragment;

public class PhotoScanAdapter extends FragmentPagerAdapter {
	private int mSize;

	public PhotoScanAdapter(FragmentManager fm, int size) {
		super(fm);
		mSize = size;
	}

	@Override
	public Fragment getItem(int position) {
		return PhotoScanItemFragment.newInstance();
	}

	@Override
	public int getCount() {
		// The page count never changes after construction.
		return mSize;
	}

}
