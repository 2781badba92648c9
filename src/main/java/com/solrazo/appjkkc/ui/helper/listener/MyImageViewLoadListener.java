/*
 * Image-loading callback that shows a ProgressBar while an image loads and hides it when loading
 * completes or fails, while a cancelled load leaves it as is. The bar is taken from the target
 * view's tag under R.id.pb.
 */
package com.solrazo.appjkkc.ui.helper.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.solrazo.appjkkc.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyImageViewLoadListener implements ImageLoadingListener {

	/**
	 * Assigned only in onLoadingStarted, so the complete and failed callbacks depend on a start
	 * callback having run first.
	 */
	ProgressBar pb;

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		pb.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		pb.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		pb = (ProgressBar) view.getTag(R.id.pb);
		pb.setVisibility(View.VISIBLE);
	}
}
