/*
 * Runs the first-launch guide: a ViewPager pages through four full-width images chosen by screen
 * height, while four radio buttons mirror the selected page. The start control stays hidden until
 * the last page is selected. Tapping it stores the "isNotFirst" flag in the "Guide" preferences,
 * opens MainActivity and closes the guide. The image views are created once up front, and the
 * adapter hands out those same instances instead of building pages on demand.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	/**
	 * Drawable ids for the pages, filled in onCreate; their order sets the page order.
	 */
	List<Integer> banners = new ArrayList<Integer>();
	/**
	 * Holds one prebuilt ImageView per banner, kept for the life of the activity.
	 */
	final List<ImageView> views = new ArrayList<ImageView>();
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		final TextView guide_begin = (TextView) findViewById(R.id.guide_begin);
		final RadioButton select_one = (RadioButton) findViewById(R.id.select_one);
		final RadioButton select_two = (RadioButton) findViewById(R.id.select_two);
		final RadioButton select_three = (RadioButton) findViewById(R.id.select_three);
		final RadioButton select_four = (RadioButton) findViewById(R.id.select_four);
		// Hidden until page index 3 is selected.
		guide_begin.setVisibility(View.GONE);
		// 添加监听事件，点击开始进入首页
		guide_begin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick (View v) {
						//进入首页
						SharedPreferences preferences = getSharedPreferences("Guide", MODE_PRIVATE);
						Editor editor = preferences.edit();
						// commit writes the flag synchronously before the guide hands over to
						// MainActivity.
						editor.putBoolean("isNotFirst", true);
						editor.commit();
						startActivity(new Intent(GuideActivity.this, MainActivity.class));
						finish();
					}
				});
		// 获取viewpager控件
		ViewPager jiakeke_viewpager = (ViewPager) findViewById(R.id.jiakeke_viewpager);
		//适配屏幕是启动图片 
		if (JKKApplication.sHeightPix <= 1920) {
			banners.add(R.drawable.one);
			banners.add(R.drawable.two);
			banners.add(R.drawable.three);
			banners.add(R.drawable.four);
		} else {
			banners.add(R.drawable.five);
			banners.add(R.drawable.six);
			banners.add(R.drawable.seven);
			banners.add(R.drawable.eight);
		}
		for (int i = 0; i < banners.size(); i++) {
			final ImageView view = new ImageView(this);
			ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			view.setAdjustViewBounds(true);
			view.setImageResource(banners.get(i));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Converts a minimum height of 150 dp into pixels for the device density.
			view.setMinimumHeight(Tools.dp2px(UIUtils.getContext(), 150.0F));
			views.add(view);
		}
		// 设置adapter
		jiakeke_viewpager.setAdapter(new PagerAdapter() {
					// 判断
					@Override
					public boolean isViewFromObject (View view, Object object) {
						return view == object;
					}

					@Override
					public int getCount () {
						return views.size();
					}

					// Pages stay attached when they leave the window, so instantiateItem has to
					// detach a view before adding it again.
					@Override
					public void destroyItem (ViewGroup container, int position,
							Object object) {

					}

					// 实例化
					@Override
					public Object instantiateItem (ViewGroup container, int position) {
						ImageView view = views.get(position);
						// A view can have only one parent, so the cached view is removed from
						// wherever it sits, possibly this same container; otherwise addView would
						// throw.
						ViewParent p = view.getParent();
						if (p != null) {
							ViewGroup group = (ViewGroup) p;
							group.removeView(view);
						}
						container.addView(view);
						return view;
					}
				});
		// 设置滑动监听
		jiakeke_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// 页面选中时调用
					@Override
					public void onPageSelected (int position) {
						// Only positions 0 to 3 are handled, matching the four banners; the start
						// control shows on position 3 and hides on the others.
						switch (position) {
						case 0:
							select_one.setChecked(true);
							guide_begin.setVisibility(View.GONE);
							break;

						case 1:
							select_two.setChecked(true);
							guide_begin.setVisibility(View.GONE);
							break;

						case 2:
							select_three.setChecked(true);
							guide_begin.setVisibility(View.GONE);
							break;
						case 3:
							guide_begin.setVisibility(View.VISIBLE);
							select_four.setChecked(true);

							break;
						}
					}

					@Override
					public void onPageScrolled (int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged (int state) {

					}
				});
	}
}
