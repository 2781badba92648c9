/*
 * Shows a project's stages as tabbed pages and keeps them in step with the server and with push
 * notices. onCreate registers the screen with JKKPushReceiver, builds the views and popup, and
 * reads the engineer id. It then marks this project's stored notices read, shows a loading dialog
 * and requests the stages. The first successful response builds one ProjectOrderItemFragment per
 * stage, wires the pager and tabs, and requests again. Later responses with the same stage count
 * refresh the existing fragments in place, while a notice naming this project shows the red dot,
 * marks notices read and reloads.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.OrderVpAdapter;
import com.solrazo.appjkkc.app.JKKPushReceiver;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.entity.ProjectOrderDetail;
import com.solrazo.appjkkc.entity.StageDataEntity;
import com.solrazo.appjkkc.entity.StageEntity;
import com.solrazo.appjkkc.factory.FragmentFactory;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.StageParam;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.ProjectOrderItemFragment;
import com.solrazo.appjkkc.ui.helper.listener.NewNoticeListener;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.UIUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectOrderActivity extends JKKTopBarActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,NewNoticeListener {

	/**
	 * Static, so it is shared by every instance. While it is null, the case option in the popup
	 * only closes the popup.
	 */
	public static ProjectOrderDetail projectOrderDetail;
	private List<Fragment> fragments;
	private StageDataEntity entity;
	private Gson gson;
	private LoadingDialog loadingDialog;
    public ViewPager project_order_pager;
	PagerSlidingTabStrip project_order_tabs;
	private ImageView project_order_back;
	private ImageView project_order_decribe;
	private RelativeLayout popupwindow_project;
	private ImageView popup_icon_case;
	private ImageView popup_icon_demand;
	private TextView popup_text_demand;
	private TextView popup_text_des;
	private ImageView project_red_point;
	private ImageView popup_red_point;
	private ImageView popup_red_point_demand;
	private RelativeLayout project_order_top;
	String titles[];
	PopupWindow popupWindow;
	private OrderVpAdapter mAdapter;
	/**
	 * Parsed from the "engid" extra. Every request and every notice match uses it.
	 */
	private int engId = 0;
	private int curItemPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		JKKPushReceiver.noticesReceiveObject.add(this);
		initView();
		// Must run before readNotices and loadData, which read engId and, in the response, gson
		// and fragments.
		initObject();
		readNotices();
		loadingDialog.show();
		loadData(engId);
	}

	private void initObject() {
		gson = new Gson();
		titles = getResources().getStringArray(R.array.project);
		fragments = new ArrayList<Fragment>();
		FragmentFactory.clear();
		// A missing or empty extra falls back to "0", giving engId 0.
		engId = Integer.parseInt(TextUtils.isEmpty(getIntent().getStringExtra(
				"engid")) ? "0" : getIntent().getStringExtra("engid"));
	}

	private void drawPopupWindow() {
		View contentVIew = getLayoutInflater().inflate(
				R.layout.layout_popupwindow, null);
		popupWindow = new PopupWindow(contentVIew, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Focusable plus a background and outside touch let a tap outside the window or the back
		// key close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupwindow_project = (RelativeLayout) contentVIew
				.findViewById(R.id.popupwindow_project);
		popup_icon_case = (ImageView) contentVIew
				.findViewById(R.id.popup_icon_case);
		popup_icon_demand = (ImageView) contentVIew
				.findViewById(R.id.popup_icon_demand);
		popup_red_point = (ImageView) contentVIew
				.findViewById(R.id.popup_red_point);
		popup_red_point_demand = (ImageView) contentVIew
				.findViewById(R.id.popup_red_point_demand);
		popup_text_des = (TextView) contentVIew
				.findViewById(R.id.popup_text_des);
		popup_text_demand = (TextView) contentVIew
				.findViewById(R.id.popup_text_demand);
		popup_icon_demand.setOnClickListener(this);
		popupwindow_project.setOnClickListener(this);
		popup_icon_case.setOnClickListener(this);
		popup_icon_demand.setOnClickListener(this);
		popup_text_des.setOnClickListener(this);
		popup_text_demand.setOnClickListener(this);
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}

	private void initView() {
		setContentView(R.layout.activity_project_order);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		project_order_pager = (ViewPager) findViewById(R.id.jiakeke_viewpager);
		project_order_top = (RelativeLayout) findViewById(R.id.project_order_top);
		project_order_top.setVisibility(View.VISIBLE);
		project_order_tabs = (PagerSlidingTabStrip) findViewById(R.id.jiakeke_pagerslidingtabstrip);
		project_order_decribe = (ImageView) findViewById(R.id.project_order_decribe);
		project_order_back = (ImageView) findViewById(R.id.project_order_back);
		project_red_point = (ImageView) findViewById(R.id.project_red_point);
		int normalColor = getResources().getColor(R.color.font_light_black);
		int selectedColor = getResources().getColor(R.color.default_blue_color);
		project_order_tabs.setTextColor(normalColor); project_order_tabs.setIndicatorColor(selectedColor);
		project_order_decribe.setOnClickListener(this);
		project_order_back.setOnClickListener(this);

		drawPopupWindow();
	}

	private void initData() {

		// Runs only from createFraments after entity is set. The pager has no pages before this,
		// so onPageSelected never finds entity null.
		mAdapter = new OrderVpAdapter(getSupportFragmentManager(), fragments,
				titles);
		project_order_pager.setAdapter(mAdapter);
		project_order_tabs.setViewPager(project_order_pager);
		project_order_tabs.setOnPageChangeListener(this);
		// Requests the stages again. That response sees as many fragments as stages and takes the
		// refresh path in loadData.
		loadData(engId);
	}

	/**
	 * 对新的通知需要进行的操作
	 */
	@Override
	public void onNewNotice(NoticeEntity entity) {
		// Notices for other projects are ignored.
		if (namesThisProject(entity)) {
			project_red_point.setVisibility(View.VISIBLE);
			readNotices();
			loadData(engId);
		}
	}

	@Override
	protected void onDestroy() {
		// A closed screen no longer reloads on a notice.
		JKKPushReceiver.noticesReceiveObject.remove(this);
		super.onDestroy();
	}

	/**
	 * 打开工程即读过它的通知：标为已读，需求列表的标记随之消失
	 */
	private void readNotices() {
		String userId = String.valueOf(globle.getUserId());
		for (NoticeEntity notice : dao.queryNotices("4", "10", "0", userId)) {
			// Only notices whose data names this engineer id are updated, and the rest keep their
			// read state.
			if (namesThisProject(notice)) {
				dao.updateRead("1", notice.getUuid(), userId);
			}
		}
	}

	private boolean namesThisProject(NoticeEntity notice) {
		try {
			// Parses the notice data as JSON and compares its engineerId as text with engId, so id
			// 12 matches "engineerId":"12". Bad JSON or a missing key gives false.
			return String.valueOf(engId).equals(new JSONObject(notice.getData()).getString("engineerId"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_order_back:
			finish();
			break;
		case R.id.project_order_decribe:
			showPopupWindow();
			break;
		case R.id.jiakebao_supervisor_list:
			startActivity(new Intent(ProjectOrderActivity.this,SupervisorListActivity.class));
			break;
		// Tapping the popup's background or the demand entry just closes it.
		case R.id.popupwindow_project:
		case R.id.popup_icon_demand:
		case R.id.popup_text_demand:
			dismissPopupWindow();
			break;
		case R.id.popup_icon_case:
		case R.id.popup_text_des:
			// Opens the case details only when projectOrderDetail has been set. The popup closes
			// either way.
			if(projectOrderDetail!=null){	
			startActivity(new Intent(UIUtils.getContext(),
					CaseDetailActivity.class)
					.putExtra("appointmentId",
							projectOrderDetail.getAppid())
					.putExtra("appointmentPushId",
							projectOrderDetail.getPushid())
					.putExtra("id", projectOrderDetail.getSp_id()));
			}
			dismissPopupWindow();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		curItemPosition = position;
		ProjectOrderItemFragment fragment = (ProjectOrderItemFragment) FragmentFactory
				.getFragment(position, entity.getData().get(position));
		fragment.loadData(position);
	}

	public void showPopupWindow() {
		// Drops the full-screen popup below the describe icon.
		popupWindow.showAsDropDown(project_order_decribe);
	}

	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}


	private  void loadData(final int engineerId){
		NetTask<StageParam> task=new NetTask<StageParam>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// The dialog is closed before the response is parsed, so it closes even when the
				// result is rejected.
				showProgressBar(false);
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				StageDataEntity result=gson.fromJson(response,StageDataEntity.class);
				// Only "0000" counts as success. Any other code keeps the previous entity and
				// fragments and shows a toast.
				if(result.getDoneCode().equals("0000")){
					entity=result;
					// Refresh existing fragments in place when the stage count is unchanged
					if(fragments.size()>0&&fragments.size()==entity.getData().size()){
						for(int i=0;i<fragments.size();i++){
							ProjectOrderItemFragment fragmentItem=(ProjectOrderItemFragment) fragments.get(i);
							fragmentItem.refreshData(i,entity.getData().get(i));
							// Each fragment also gets the engineer id and the instanceId of its
							// stage, matched by index.
							fragmentItem.engid=engineerId;
							fragmentItem.instanceId = entity.getData().get(i).getInstanceId();
						}
					}else{
						// A first load or a changed stage count rebuilds every page from scratch.
						createFraments(engineerId);
					}
				}else{
					Toast.makeText(UIUtils.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onCancle() {
				// Every way the request can end closes the dialog if it is still up.
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				super.onCancle();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		};
		StageParam param=new StageParam();
		param.setEngineerId(engineerId);
		param.setLogin_user("acceptance_report");
		// Posts to acceptance_report.do, and the reply arrives in onPostExecute above.
		task.execute("acceptance_report.do",param);
	}

	private void createFraments(int engId) {
		// Old fragments are dropped before one is made per stage, in stage order, so fragment i
		// matches stage i.
		fragments.clear();
		for (int i = 0; i < entity.getData().size(); i++) {
			fragments.add(FragmentFactory.getFragment(i, entity.getData()
					.get(i)));
		}

		for (int i = 0; i < fragments.size(); i++) {
			ProjectOrderItemFragment fragmentItem = (ProjectOrderItemFragment) fragments
					.get(i);
			fragmentItem.engid = engId;
		}
		// Hands off to initData, which attaches the new list to the pager and reloads.
		initData();
	}

}
