/*
 * Shows a set of image URLs full screen in a swipeable pager, starting at a chosen index, with an
 * "n/total" label. onCreate inflates one page view per URL up front and tags each with its index.
 * The pager adapter adds and removes those same views and loads each page's URL with the shared
 * options. While the screen lives, it installs a default listener on the application-wide image
 * loader to show a loading dialog during loads, and onDestroy removes it.
 */
package com.solrazo.appjkkc.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PictureShowActivity extends JKKTopBarActivity {
	ViewPager pictureViewPager;
	LoadingDialog loadingDialog;
	TextView indexTextView;
	String imageUrls[];
	List<View> imageViews = new ArrayList<View>();
	DisplayImageOptions mOption;
	int initIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_show);
		// The URL array decides the page count, and position picks the starting page.
		imageUrls = getIntent().getStringArrayExtra("images");
		initIndex = getIntent().getIntExtra("position", 0);
		for (int i = 0; i < imageUrls.length; i++) {
			imageViews.add(createImageView(i));

		}
        // Must exist before the pager first creates a page, since instantiateItem loads with these
        // options. Each image view is cleared before loading and scaled to its exact size.
        mOption = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initView();
		setData();
	}

	private void setData() {
		// The label is 1-based: initIndex 0 with 4 images reads "1/4".
		indexTextView.setText(new StringBuilder((initIndex + 1) + "").append(
				"/").append(imageViews.size()).toString());
	}

	private void initView() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		pictureViewPager = (ViewPager) findViewById(R.id.pictureViewPager);
		indexTextView = (TextView) findViewById(R.id.indexTextView);
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Pages are the stored views themselves, so an identity comparison finds them.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only detaches the view. It stays in imageViews and is added again by
				// instantiateItem when the page returns.
				container.removeView(imageViews.get(position));

			}

			@Override
			public CharSequence getPageTitle(int position) {
				return String.valueOf(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = imageViews.get(position);
				container.addView(view);
				ImageView iv = (ImageView) view.findViewById(R.id.picImageView);
				ProgressBar pb = (ProgressBar) view
						.findViewById(R.id.imageLoadingPB);
				// The tag set in createImageView gives the URL index. It equals position because
				// the views were created in URL order.
				int i = (Integer) view.getTag();
				iv.setTag(R.id.pb, pb);
			
				// No listener is passed, so the default listener installed below handles this
				// load's progress. trim drops spaces around the URL.
				JKKApplication
				.getInstance()
				.imageLoader
						.displayImage(imageUrls[i].trim(), iv, mOption, null);

				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PictureShowActivity.this.finish();

					}
				});
				return imageViews.get(position);
			}
		};
		pictureViewPager.setAdapter(pagerAdapter);
		// Called after setAdapter so the pager has pages to jump to.
		pictureViewPager.setCurrentItem(initIndex);
		// The dialog is shown only when Tools reports this activity as running and it is not
		// already up. Every end of a load (failed, complete or cancelled) dismisses it. Because
		// the listener belongs to the shared loader, other loads through it can also drive this
		// dialog until onDestroy clears it.
		JKKApplication
		.getInstance()
		.imageLoader.setDefaultLoadingListener(new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (Tools.isActivityRunning(PictureShowActivity.this.getClass().getName())
						&& loadingDialog != null
						&& !loadingDialog.isShowing()) {
					loadingDialog.show();
				}

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}
		});
		pictureViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						indexTextView.setText(new StringBuilder(
								(position + 1) + "").append("/").append(
								imageViews.size()).toString());
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

				});

	}

	/**
	 * Inflated without a parent so the adapter can add it to the pager later. The index tag ties
	 * the view to its URL.
	 */
	private View createImageView(int index) {
		View view = getLayoutInflater().inflate(
				R.layout.loading_picture_layout, null);
		view.setTag(index);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listener so later loads elsewhere no longer touch this finished screen's
		// dialog.
		JKKApplication
		.getInstance().imageLoader.setDefaultLoadingListener(null);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
