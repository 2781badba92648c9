/*
 * Shows one product passed in by the caller, with its images in a swipeable pager and top-bar
 * actions for going back and sharing. onCreate reads the product from the intent and wires the
 * views. It builds the image pages only when a product was passed, so without one the pager stays
 * empty. All clicks go to one onClick that switches on the view id.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.activities.SingleProductEntity;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品组合众筹详情  提交下单页面
 * 
 *
 */
public class SingleProductDetailActivity extends JKKTopBarActivity implements View.OnClickListener {
	private SingleProductEntity entity;
	private UmengShare umengShare;
	/**
	 * Holds one ImageView per image URL, in list order; the pager adapter serves these same views
	 * instead of creating new ones.
	 */
	private List<ImageView> views;
	private LinearLayout detail_name_list;
	private TextView detail_take_part_in;
	private ViewPager jiakeke_viewpager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.jc_activity_single_product_detail, topContentView);
		initObject();
		initView();
		// setData reads the entity's fields, so it runs only when the extra was present.
		if (entity != null) {
			setData();
		}
	}
	
	private void initObject() {
		umengShare = new UmengShare(this);
		// The product comes in as a Serializable under "bundle"; null if the caller did not put it.
		entity = (SingleProductEntity) getIntent().getSerializableExtra("bundle");
		views = new ArrayList<>();
	}
	
	private void initView() {
		topBar.setBackgroundColor(Color.WHITE);
		setTitle(R.string.building_material_activity_string);
		topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
		setLeftButton(R.drawable.kk_top_back_deep);
		setRightButton(R.drawable.bt_share_deep);
		detail_take_part_in = (TextView) findViewById(R.id.detail_take_part_in);
		detail_name_list = (LinearLayout) findViewById(R.id.detail_name_list);
		jiakeke_viewpager = (ViewPager) findViewById(R.id.jiakeke_viewpager);
		setLeftButtonListener(this);
		setRightButtonListener(this);
		detail_take_part_in.setOnClickListener(this);
		detail_name_list.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The back arrow closes the screen and the share button opens sharing. The name list gets
		// the product; the join button opens the order screen without extras.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
			
		case R.id.detail_name_list:
			startActivity(new Intent(SingleProductDetailActivity.this, PeopleListActivity.class).putExtra("bundle", entity));
			break;
			
		case R.id.detail_take_part_in:
			startActivity(new Intent(SingleProductDetailActivity.this, OrderDetailActivity.class));
			break;
			
		case R.id.topbar_right_btn:
			umengShare.openShare();
			break;

		default:
			break;
		}
	}
	
	private void setData() {
		// Every entry in the image array gets a page, and an empty or null URL shows the bundled
		// banner instead of loading. For example, three URLs with the second empty give three
		// pages, the middle one showing the fallback.
		for (int i = 0; i < entity.getImgslist().length; i++) {
			ImageView view = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			view.setAdjustViewBounds(true);
			if (!TextUtils.isEmpty(entity.getImgslist()[i])) {
				JKKApplication.getInstance().imageLoader.displayImage(entity.getImgslist()[i], view, JKKApplication.getInstance().mOption);
			} else {
				view.setImageResource(R.drawable.activity_bg_banner);
			}
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Sets a minimum height of 150dp, converted to pixels for the screen density, so a
			// wrap_content page still keeps room while its image loads.
			view.setMinimumHeight(Tools.dp2px(UIUtils.getContext(), 150.0F));
			views.add(view);
		}
		jiakeke_viewpager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The pages are the ImageViews themselves, so an identity comparison matches a
				// view to its key.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() {
				return views.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView view = views.get(position);
				// A cached view may still be attached, since destroyItem never removes it. A view
				// can have only one parent, so it is detached first; otherwise addView would
				// throw.
				ViewParent vp = view.getParent();
				if (vp != null) {
					ViewGroup parent = (ViewGroup) vp;
					parent.removeView(view);
				}
				container.addView(view);
				return view;
			}
		});
	}
}
