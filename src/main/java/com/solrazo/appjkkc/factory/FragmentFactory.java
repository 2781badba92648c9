package com.solrazo.appjkkc.factory;

import android.support.v4.util.SparseArrayCompat;

import com.solrazo.appjkkc.entity.StageEntity;
import com.solrazo.appjkkc.ui.fragment.ProjectOrderItemFragment;

public class FragmentFactory {
	private static SparseArrayCompat<ProjectOrderItemFragment> mCaches = new SparseArrayCompat<ProjectOrderItemFragment>();
	/** Forgets the fragments of an earlier project screen, so that a new screen makes its own. */
	public static void clear() {
		mCaches.clear();
	}

	public static ProjectOrderItemFragment getFragment(int position, StageEntity mCurrentStageEntity) {
		ProjectOrderItemFragment fragment = mCaches.get(position);
		if (fragment != null) {
			return fragment;
		} else {
			fragment = new ProjectOrderItemFragment(position, mCurrentStageEntity);
			mCaches.put(position, fragment);
			return fragment;
		}
	}
}
