/*
 * Shows a diary's detail as four fragment tabs under a draggable header. The "topicId", "spid",
 * "jlid" and "aid" extras are read first because initFragments passes them to the fragment
 * factories. updateInfo fills the header image, name and description, and Boolean events from
 * EventBus turn header dragging on or off while the screen is between onResume and onPause. The
 * favourite icon posts "add_case_collect.do" for the logged-in user, or sends the user to login
 * first.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.DiaryDetailVpAdapter;
import com.solrazo.appjkkc.entity.YeZhuDiaryDetail;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.diarydetail.CaseDiaryFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.CompanyDetailFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.JianliDetailFragment;
import com.solrazo.appjkkc.ui.fragment.diarydetail.YeZhuDetailFragment;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.solrazo.appjkkc.widget.dragtoplayout.DragTopLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日记详情页面
 * 
 */
public class DiaryDetailActivity extends JKKTopBarActivity implements
		View.OnClickListener, DragTopLayout.PanelListener {

	private PagerSlidingTabStrip mTabStrip;
	private ViewPager mViewPager;
	private DiaryDetailVpAdapter mAdapter;

	private TextView mTvShoppingList;
	private ImageView mIvFavDiary;

	private CompanyDetailFragment mCompanyFragment;
	private YeZhuDetailFragment mYeZhuFragment;
	private JianliDetailFragment mJianLiFragment;
	private CaseDiaryFragment mDesignerFragment;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	private ImageView mIvPic;
	private TextView mTvName;
	private TextView mTvDesc;

	private Globle mGloble;

	private DragTopLayout mDragTopLayout;
	private String mTopicId;
	private String mSpid;
	private String mJlId;
	private String mAid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView replaces the whole content with this layout, so back is handled through
		// iv_back in onClick and not through the top bar ids.
		setContentView(R.layout.kk_activity_diarydetail);
		mTopicId = getIntent().getStringExtra("topicId");
		mSpid = getIntent().getStringExtra("spid");
		mJlId = getIntent().getStringExtra("jlid");
		mAid = getIntent().getStringExtra("aid");

		// favCase builds its own Globle instances and does not use this field.
		mGloble = new Globle(this);
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();

		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mIvFavDiary = (ImageView) findViewById(R.id.iv_fav_title);
		mIvFavDiary.setOnClickListener(this);

		mDragTopLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		mDragTopLayout.setOverDrag(false);
		mDragTopLayout.listener(this);

		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		int textc = getResources().getColor(R.color.font_light_black);
		int textc2 = getResources().getColor(R.color.default_blue_color);
		mTabStrip.setTextColor(textc); mTabStrip.setIndicatorColor(textc2);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// With four tabs, a limit of 4 keeps every fragment alive however far the user swipes.
		mViewPager.setOffscreenPageLimit(4);
		// initFragments reads the extras stored in onCreate, so they must be set before initView
		// runs.
		mAdapter = new DiaryDetailVpAdapter(getSupportFragmentManager(),
				initFragments());
		mViewPager.setAdapter(mAdapter);
		// The tab strip is attached after the adapter is set, so it can take its tabs from the
		// pager's adapter.
		mTabStrip.setViewPager(mViewPager);
		mIvPic = (ImageView) findViewById(R.id.image_view);
		mTvDesc = (TextView) findViewById(R.id.tv_desc);
		mTvName = (TextView) findViewById(R.id.tv_quming);
		mTvShoppingList = (TextView) findViewById(R.id.tv_shoppinglist);
		mTvShoppingList.setOnClickListener(this);

	}

	private List<Fragment> initFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		// Concatenating "" turns a null topic id into the text "null" instead of passing null to
		// the factory.
		mYeZhuFragment = YeZhuDetailFragment.newInstance(mTopicId + "", mAid);
		list.add(mYeZhuFragment);
		mJianLiFragment = JianliDetailFragment.newInstance(mTopicId + "", mJlId);
		list.add(mJianLiFragment);
		mCompanyFragment = CompanyDetailFragment.newInstance(mTopicId + "",
				mSpid);
		list.add(mCompanyFragment);
		// This tab gets only the aid value, not the topic id.
		mDesignerFragment = CaseDiaryFragment.newInstance(mAid);
		list.add(mDesignerFragment);
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shoppinglist:
			startActivity(new Intent(this, ShoppingListActivity.class));
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_fav_title:
			favCase();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps the registration balanced across
		// pause and resume, and limits onEvent to the time the screen is in front.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus 2 delivers to methods named onEvent by parameter type, so every Boolean posted on
	 * the default bus arrives here.
	 */
	public void onEvent(Boolean res) {
		// switches whether the DragTopLayout can be dragged
		mDragTopLayout.setTouchMode(res);
	}

	/**
	 * Public so that other code, such as the tab fragments, can fill the header. A null detail
	 * only shows a toast; otherwise three values A, B and C become the description "A/B/C".
	 */
	public void updateInfo(YeZhuDiaryDetail detail) {
		if (detail == null) {
			Toast.makeText(this, "detail is null", Toast.LENGTH_SHORT).show();
		} else {
			mImageLoader.displayImage(detail.getUimg(), mIvPic, mDisplayOptions);
			mTvName.setText(detail.getQuming());
			mTvDesc.setText(detail.getMianji() + "/" + detail.getHu() + "/"
					+ detail.getFeng());
		}
	}

	private void favCase() {
		Globle globle = new Globle(this);
		// Without a login the user is sent to the login screen and no request is made.
		if (!new Globle(this).isLogin()) {
			globle.gotoLogin(this);
		} else {
			Map<String, String> parmaMap = new HashMap<String, String>();
			parmaMap.put("uid", globle.getUserId() + "");
			// The favourite is keyed by the user id and the topic id passed in as "topicId".
			parmaMap.put("cid", mTopicId);
			NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The progress bar shown here is hidden in onFinish.
					showProgressBar(true);
				}

				@Override
				protected void onPostExecute(String response) {
					super.onPostExecute(response);
					Gson gson = new Gson();
					BaseResult base = gson
							.fromJson(response, BaseResult.class);
					// Only "0000" counts as success, which also swaps the icon to ic_has_fav; any
					// other code asks the user to try again.
					if (base.getDoneCode().equals("0000")) {
						Toast.makeText(DiaryDetailActivity.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
						mIvFavDiary.setImageResource(R.drawable.ic_has_fav);
					} else {
						Toast.makeText(DiaryDetailActivity.this, "收藏失败，请重新尝试",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void onFinish() {
					showProgressBar(false);
					super.onFinish();
				}

				@Override
				protected void onError(VolleyError error) {
					// A network error shows only a toast; the icon keeps its state.
					Toast.makeText(DiaryDetailActivity.this, "无法连接到网络",
							Toast.LENGTH_SHORT).show();
				}
			};
			task.execute("add_case_collect.do", parmaMap);
		}
	}

	@Override
	public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

	}

	@Override
	public void onSliding(float ratio) {
		Log.d("naiyu", "naiyu --> " + ratio);
	}

	@Override
	public void onRefresh() {

	}
}
