/*
 * Shows products in eight fixed tabs, one SingleProductFragment per title, with a dropdown grid
 * for jumping to a tab. onCreate builds the titles and fragments, wires the top bar and popup,
 * attaches the pager, then asks the server for the category list. The response fills the shared
 * categories list, which backs the popup grid and maps tab positions to category ids. Each tab
 * loads its category when it is selected, and the first tab loads right after the response. A
 * loading dialog covers the request and is cancelled in each outcome callback.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.adapter.SingleProductAdapter;
import com.solrazo.appjkkc.entity.activities.CategoryEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.buildingmaterials.SingleProductFragment;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品组合众筹
 * 
 *
 */
public class SingleProductCrowdfundingActivity extends JKKTopBarActivity {
	private PagerSlidingTabStrip jiakeke_pagerslidingtabstrip;
	private ViewPager jiakeke_viewpager;
	private TextView building_material_metion;
	private ImageView building_material_more; 
	private List<String> titles;
	private List<SingleProductFragment> fragments;
	private UmengShare umengShare;
	private LoadingDialog loadingDialog;
	private PopupWindow popupWindow;
	/**
	 * Server categories in response order; index i is matched to tab i. The list starts empty, so
	 * tab selections before the response load nothing. The popup adapter holds this same list
	 * instance, which is why it is cleared and refilled rather than replaced.
	 */
	private List<CategoryEntity> categories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_single_product_crowdfunding, topContentView);
		// Order matters here. initObject creates the lists that the popup adapter in initView and
		// the pager adapter in setData take. requestListItem needs popupWindow from initView.
		initObject();
		initView();
		setData();
		requestListItem();
	}
	
	private void initObject() {
		umengShare = new UmengShare(this);
		titles = new ArrayList<String>();
		titles.add("吊顶");
		titles.add("瓷砖");
		titles.add("橱柜");
		titles.add("地板");
		titles.add("卫浴");
		titles.add("木门");
		titles.add("水管");
		titles.add("电路");
		fragments = new ArrayList<>();
		// Each title gets its own fragment built with that title, so fragments and titles stay
		// index-aligned for the pager adapter.
		for (int i = 0; i < titles.size(); i++) {
			SingleProductFragment fragment = new SingleProductFragment(titles.get(i));
			fragments.add(fragment);
		}
		categories = new ArrayList<>();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(this);
		// Touching outside does not dismiss the dialog; the task callbacks close it.
		loadingDialog.setCanceledOnTouchOutside(false);
		setTitle(getString(R.string.jiakeke_crowdfunding_single_product_string));
		topBar.setBackgroundColor(Color.WHITE);
		topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
		setLeftButton(R.drawable.kk_top_back_deep);
		setRightButton(R.drawable.bt_share_deep);
		jiakeke_pagerslidingtabstrip = (PagerSlidingTabStrip) findViewById(R.id.jiakeke_pagerslidingtabstrip);
		jiakeke_viewpager = (ViewPager) findViewById(R.id.jiakeke_viewpager);
		building_material_metion = (TextView) findViewById(R.id.building_material_metion);
		building_material_more = (ImageView) findViewById(R.id.building_material_more);
		building_material_metion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SingleProductCrowdfundingActivity.this, ProtocolActivity.class)
				.putExtra("title", getString(R.string.activities_describe_string))
				.putExtra("url", "http://www.baidu.com"));
			}
		});
		setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umengShare.openShare();
			}
		});
		building_material_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup(); 
			}
		});
		int normalColor = getResources().getColor(R.color.font_light_black);
		int selectedColor = getResources().getColor(R.color.default_blue_color);
		// Tab text is light black; the selected tab is marked by a blue indicator.
		jiakeke_pagerslidingtabstrip.setTextColor(normalColor); jiakeke_pagerslidingtabstrip.setIndicatorColor(selectedColor);
		initPopupWindow();
	}

	/**
	 * pop弹出窗
	 */
	protected void showPopup() {
		popupWindow.showAsDropDown(building_material_more, 0, 0);
	}

	private void setData() {
		jiakeke_viewpager.setAdapter(new SingleProductAdapter(getSupportFragmentManager(), fragments, titles));
		// The tab strip takes over the pager's page-change listener, so page callbacks are set on
		// the strip, not on the pager.
		jiakeke_pagerslidingtabstrip.setViewPager(jiakeke_viewpager);
		jiakeke_pagerslidingtabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// tab i shows category i of the server
				if (position < categories.size()) {
					fragments.get(position).loadData(categories.get(position).getId());
				}
			}
			
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int position) {
				
			}
		});
	}
	
	private void requestListItem() {
		NetTask<CommonParams> task = new NetTask<CommonParams>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			@Override
			protected void onPostExecute(String results) {
				super.onPostExecute(results);
				// The dialog is cancelled only while this activity is still running, checked by
				// its full class name, before the body is parsed.
				if (Tools.isActivityRunning("com.solrazo.appjkkc.ui.activity.SingleProductCrowdfundingActivity")) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
				// An empty body returns here without showing the failure toast.
				if (TextUtils.isEmpty(results)) {
					return;
				}
				JSONObject json = JSONObject.parseObject(results);
				// Success is signalled only by a doneCode field equal to "0000"; a missing or
				// different code shows the failure toast.
				if (json.containsKey("doneCode") && "0000".equals(json.getString("doneCode"))) { 
					// the popup's grid shows this list, so it is filled in place
					List<CategoryEntity> list = JSONArray.parseArray(json.getString("data"), CategoryEntity.class);
					categories.clear();
					if (list != null) {
						categories.addAll(list);
					}
					((BaseAdapter) ((GridView) popupWindow.getContentView().findViewById(R.id.popupwindow_grid)).getAdapter()).notifyDataSetChanged();
					// the first tab loads the first category, if any came back
					if (!categories.isEmpty()) {
						// The pager does not report its initial page through onPageSelected, so
						// tab 0 is loaded directly here.
						fragments.get(0).loadData(categories.get(0).getId());
					}
				} else {
					// 请求失败
					Toast.makeText(SingleProductCrowdfundingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			// onCancle, onFinish and onError each repeat the same guarded dismissal, so the dialog
			// closes whichever way the task ends.
			@Override
			protected void onCancle() {
				super.onCancle();
				if (Tools.isActivityRunning("com.solrazo.appjkkc.ui.activity.SingleProductCrowdfundingActivity")) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (Tools.isActivityRunning("com.solrazo.appjkkc.ui.activity.SingleProductCrowdfundingActivity")) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if (Tools.isActivityRunning("com.solrazo.appjkkc.ui.activity.SingleProductCrowdfundingActivity")) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			}

		};
		// The action name getCrowdItemType is sent both as the endpoint path and in the login_user
		// field of the JSON params.
		CommonParams params = new CommonParams();
		params.setLogin_user("getCrowdItemType");
		task.execute("getCrowdItemType.do", params.getJson());
	}

	
	/**
	 * 初始化
	 */
	private void initPopupWindow() {
		popupWindow = new PopupWindow(this);
		View contentView = getLayoutInflater().inflate(R.layout.popup_single_product_item, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable plus a non-null background and outside touch let a tap outside or the back key
		// dismiss the popup.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		GridView itemList = (GridView) contentView.findViewById(R.id.popupwindow_grid);
		// The adapter is given the categories list itself, so the grid shows whatever the response
		// callback puts there once it calls notifyDataSetChanged. Each cell shows the category
		// name in the platform's one-line item layout.
		itemList.setAdapter(new CommonAdapter<CategoryEntity>(this, categories, android.R.layout.simple_list_item_1) {

			@Override
			public void convert(BaseHolder holder, CategoryEntity data) {
				TextView textView = (TextView) holder.getView(android.R.id.text1);
				textView.setText(data.getName());
			}
		});
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is used directly as a tab index, which relies on categories
				// and tabs sharing the same order.
				checkItem(position);
			}
		});
	}

	/** Shows the tab of the category picked in the popup. */
	private int checkItem(int position) {
		// The popup closes before the pager moves. When the position differs from the current
		// page, setCurrentItem fires onPageSelected, which loads that tab's category.
		popupWindow.dismiss();
		jiakeke_viewpager.setCurrentItem(position);
		return position;
	}
}
