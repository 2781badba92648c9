/*
 * Shows supervisors on two tab pages, each a fragment built with the appointment id from the
 * launching Intent's "id" extra, in a ViewPager tied to a sliding tab strip. The top bar switches
 * between a title layer and a search layer. A search action from the keyboard sends the trimmed
 * name to the fragment of the page currently shown. getIntentData must run before initView,
 * because initFragments passes jlAppointmentId to the fragment constructors.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SupervisorVpAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.YuyueSupervisor.JianlirenqiFragment;
import com.solrazo.appjkkc.ui.fragment.YuyueSupervisor.JianlixingjiFragment;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YuyueSupervisorActivity extends JKKTopBarActivity implements View.OnClickListener{


	private Context context; 	 
	
	private ViewPager mVp;				// pagerTab的vp
	private PagerSlidingTabStrip mTabStrip; // pagertab
	private SupervisorVpAdapter	mAdapter;		// pager的适配器
	
	/**
	 * 标题栏 一开始显示的图层  和  点击搜索按钮后显示的图层
	 */
	private RelativeLayout mLayoutTitle;		// 标题 图层
	private LinearLayout   mLayoutSearch;		// 搜索 图层
	
	private EditText	mEtJianliName;			// 监理名称
	
	private ImageView	mIvSearch;				// 搜索按钮
	private ImageView   mIvTopBack;				// 图层中 返回按钮
	private TextView	mTvCancel;				// 图层中 取消按钮
	
	private String jlAppointmentId;  // 从 Intent 中传入的预约 id

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianli_sort);
		context = this;
		getIntentData();
		initView();
		setListener();
	}

	private void getIntentData(){
		jlAppointmentId = getIntent().getStringExtra("id");
	}
	
	
	private void initView()
	{
		mVp = (ViewPager) findViewById(R.id.vp_jianli_sort);
		mAdapter = new SupervisorVpAdapter(getSupportFragmentManager(), initFragments());
		mVp.setAdapter(mAdapter);

		mTabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);  
        mTabStrip.setViewPager(mVp);  
        int color = getResources().getColor(R.color.font_light_black);
        int selColor = getResources().getColor(R.color.default_blue_color);
        mTabStrip.setTextColor(color); mTabStrip.setIndicatorColor(selColor);
        
        mLayoutTitle            = (RelativeLayout) findViewById(R.id.layout_show);
        mLayoutSearch			= (LinearLayout) findViewById(R.id.layout_search);
        
        mIvSearch               = (ImageView) findViewById(R.id.iv_search);
        mIvTopBack              = (ImageView) findViewById(R.id.iv_top_back);
        mEtJianliName           = (EditText) findViewById(R.id.et_jianli);
        mTvCancel				= (TextView) findViewById(R.id.tv_cancel);
	}
	
	// 监听器
	private void setListener() {
		mIvTopBack.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mEtJianliName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts only to the keyboard's search action; an empty or blank name shows a
				// toast and no query is made.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					String jianliName = mEtJianliName.getText().toString().trim();
					
					if (!jianliName.equals("")) {
						 queryJianliByName(jianliName);
					} else {
						ToastUtil.showToast(context, "请输入监理名字");
					}
				}
				// Returning false lets the default editor handling continue after the query.
				return false;
			}
		});
		
	}
	
	 /***
	   * 初始化fragment
	   */
	private List<Fragment> initFragments()
	{
		// The list order sets the page index: 0 is JianlixingjiFragment and 1 is
		// JianlirenqiFragment, which the casts in queryJianliByName depend on.
		List<Fragment>	list	= new ArrayList<Fragment>();
		list.add(new JianlixingjiFragment(jlAppointmentId));
		list.add(new JianlirenqiFragment(jlAppointmentId));
		return list;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.tv_cancel:
			// Cancel brings back the title layer and hides the search layer, which undoes the
			// iv_search case.
			mLayoutTitle.setVisibility(View.VISIBLE);
			mLayoutSearch.setVisibility(View.GONE);
			break;
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.iv_search:  // 点击搜索按钮
			mLayoutTitle.setVisibility(View.GONE);
			mLayoutSearch.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	// 根据姓名检索对应的监理
	private void queryJianliByName(String name) {
		// The query goes to the fragment at the current page index, cast to the type that
		// initFragments placed there; other indices do nothing.
		switch (mVp.getCurrentItem()) {
		case 0:
			JianlixingjiFragment xingjiFragment = (JianlixingjiFragment) mAdapter.getItem(0);
			xingjiFragment.queJianliByName(name);
			break;
		case 1:
			JianlirenqiFragment renqiFragment   = (JianlirenqiFragment)mAdapter.getItem(1);
			renqiFragment.queJianliByName(name);
			break;
		default:
			break;
		}
	}
}
