/*
 * Hosts a one-tab pager that shows the appointment order fragment for the id passed in the intent.
 * onCreate reads the "id", "item" and "distype" extras before initView, because initFragments
 * builds the fragment from mId. The tab strip is bound to the pager and colored. The activity also
 * takes company-adapter and date-picker callbacks: onSel opens the date picker and records the row
 * position, and onCheckFangAn opens a case detail page.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.OrderVpAdapter;
import com.solrazo.appjkkc.adapter.SelectCompanyAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.order.YuyueOrderFragment;
import com.solrazo.appjkkc.widget.DatePickerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelecteCompanyActivity2 extends JKKTopBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SelectCompanyAdapter.OnSelectClickListener,
		DatePickerUtils.OnOkClickListener {

	private PagerSlidingTabStrip mTabStrip;
	private ViewPager mViewPager;
	private OrderVpAdapter mAdapter;
	/**
	 * Each entry becomes one tab title, and it pairs with the fragment at the same index from
	 * initFragments; both hold one item here.
	 */
	private String[] titles = new String[] {"预约量房单" };
	private DatePickerUtils mDatePickerUtils;
	/**
	 * Set by onSel to the row that opened the date picker.
	 */
	private int mPosition = 0;
	private String mId;
	private int selectItem;
	private String distype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The date picker helper gets this activity as both its context and its OK listener.
		mDatePickerUtils = new DatePickerUtils(this,this);
		// Must come before initView so mId is set when initFragments creates the fragment.
		getDataFromIntent();
		initView();
	}

	private void getDataFromIntent() {
		mId = getIntent().getStringExtra("id");
		// getIntExtra falls back to 0 when the "item" extra is absent.
		selectItem = getIntent().getIntExtra("item", 0);
		distype = getIntent().getStringExtra("distype");
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_selecte_company2,topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("预约量房单");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new OrderVpAdapter(getSupportFragmentManager(),initFragments(),titles);
		mViewPager.setAdapter(mAdapter);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		int color = getResources().getColor(R.color.font_light_black);
		int selColor = getResources().getColor(R.color.default_blue_color);
		mTabStrip.setTextColor(color); mTabStrip.setIndicatorColor(selColor);
	}

	private List<Fragment> initFragments(){
		List<Fragment> list = new ArrayList<Fragment>();
		int[] colorNormal = new int[]{R.color.default_black_color,R.color.default_blue_color,R.color.font_orange,R.color.default_black_color};
		list.add(YuyueOrderFragment.newInstance(mId));
		return list;
	}

	/**
	 * Builds ten rows where every third one (i = 0, 3, 6, 9) has choose "1" and the rest "0", each
	 * with a blank date.
	 */
	private List<Map<String, String>> getData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 10; i++) {
			Map<String, String> item = new HashMap<String, String>();
			if (i % 3 == 0){
				item.put("choose", "1");
			}else {
				item.put("choose", "0");
			}
			item.put("date", "");
			data.add(item);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens CompanyDetailActivity2 whichever row is tapped.
		startActivity(new Intent(this, CompanyDetailActivity2.class));
	}

	@Override
	public void onSel(int position) {
		// The dialog is shown and the tapped row's position is stored for use with the picked
		// date.
		mDatePickerUtils.showDatePickerDialog();
		mPosition = position;
	}

	@Override
	public void onOk(String s) {
		
	}

	@Override
	public void onCheckFangAn(String toString) {
		// The passed string is ignored; the case detail screen opens with no extras.
		startActivity(new Intent(this,CaseDetailActivity.class));
	}

}
