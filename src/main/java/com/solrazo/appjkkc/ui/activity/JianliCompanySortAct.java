/*
 * Screen where the user picks a supervision company for a booking, with two tabbed lists and a
 * search by name. onCreate inflates the layout into the top bar's content area, reads the booking
 * id from the id extra, then builds the tabs and wires the listeners. The id must be read before
 * initView because initFragments passes it to both fragment constructors. A name search always
 * runs in the second tab: the pager is switched there and that fragment is asked to run the query.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.JianliCompanySortVpAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.YuyueSupervisor.JianlirenqiFragment;
import com.solrazo.appjkkc.ui.fragment.YuyueSupervisor.JianlixingjiFragment;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName JianliCompanySortAct
 * @Description 预约监理公司查询
 * 
 */
public class JianliCompanySortAct extends JKKTopBarActivity implements View.OnClickListener{

	private ViewPager mVp;
	private PagerSlidingTabStrip mTabStrip;
	private Context context;
	private JianliCompanySortVpAdapter mAdapter;
	private String jlAppointmentId;
	
	private EditText mEtName;
	private Button mBtnQueByName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_jianli_sort, topContentView);
		context = this;
		getIntentData();
		initView();
		setListener();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// May be null when the caller omits the extra; it is passed on unchanged to both
		// fragments.
		jlAppointmentId = intent.getStringExtra("id");
	}

	private void initView() {
		setTitle("选监理");
		setLeftButton(R.drawable.kk_top_back);
		// 初始化tab
		mVp = (ViewPager) findViewById(R.id.vp_jianli_sort);
		mAdapter = new JianliCompanySortVpAdapter(getSupportFragmentManager(),
				initFragments());
		mVp.setAdapter(mAdapter);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// 绑定ViewPager
		mTabStrip.setViewPager(mVp);

		int defaultColor = getResources().getColor(R.color.font_light_black);
		int selectedColor = getResources().getColor(R.color.default_blue_color);
		mTabStrip.setTextColor(defaultColor); mTabStrip.setIndicatorColor(selectedColor);
		
		
		mEtName = (EditText) findViewById(R.id.et_jianli_name);
		mBtnQueByName = (Button) findViewById(R.id.btn_jianli_query);
	}
	
	

	private void setListener() {
		topLeftBtn.setOnClickListener(this);
		mBtnQueByName.setOnClickListener(this);
	}

	/**
	 * List order fixes the tab indexes: queryJianliByName casts item 1 to JianlirenqiFragment, so
	 * swapping these two adds would break that cast.
	 */
	private List<Fragment> initFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new JianlixingjiFragment(jlAppointmentId));
		list.add(new JianlirenqiFragment(jlAppointmentId));
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_jianli_query:
				// Trimmed first, so input made only of spaces counts as empty and just shows the
				// toast.
				String jianliName = mEtName.getText().toString().trim();
				if(jianliName.equals("")){
					ToastUtil.showToast(context, "请先输入监理公司名");
				}else{
					queryJianliByName(jianliName);
				}
				break;
			case R.id.topbar_left_btn:
				finish();
				break;
			default:
				break;
		}
	}

	// 按名称查询在第二页（人气）中进行
	private void queryJianliByName(String jianliName) {
		// Switches only when needed, so a search started from tab 0 moves the user to tab 1, where
		// its results appear.
		if(mVp.getCurrentItem() != 1){
			mVp.setCurrentItem(1);
		}
		JianlirenqiFragment queryFragment = (JianlirenqiFragment) mAdapter.getItem(1);
		queryFragment.queJianliByName(jianliName);
	}
}
