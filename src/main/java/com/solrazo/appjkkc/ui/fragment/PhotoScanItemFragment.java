/*
 * Fragment for one page of the photo viewer; it only inflates the photo-scan item layout and holds
 * no state.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

/**
 * @ClassName PhotoScanItemFragment
 * @Description 照片浏览的一页：显示一张照片
 */
public class PhotoScanItemFragment extends JKKBaseFragment {

	/**
	 * Takes no arguments, so each page starts out the same.
	 */
	public static PhotoScanItemFragment newInstance() {
		return new PhotoScanItemFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the container, which the fragment manager
		// does.
		return inflater.inflate(R.layout.kk_fragment_photo_scan_item, container, false);
	}
}
