/*
 * Shows the acceptance report for one stage and lets the owner agree to it. onCreate reads stage,
 * engineerId, instanceId and reportStatus from the intent and starts two chained requests. The
 * header request (acceptance_info.do) fills the supervisor name and date, and its callback always
 * starts the item request (acceptance_detail.do). That response is parsed twice: into
 * VAcceptanceDetail for the expandable table, and into VAcceptanceDetail2 to find items with
 * status 0, which sets hasUnQualifiedItem and greys the agree button. Agreeing checks
 * reportStatus, then hasUnQualifiedItem, then instanceId, then asks for confirmation before
 * posting acceptance_pass.do.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.AcceptableTableAdapter;
import com.solrazo.appjkkc.entity.StageEntity;
import com.solrazo.appjkkc.entity.SupervisorReportEntity;
import com.solrazo.appjkkc.entity.VAcceptanceDetail;
import com.solrazo.appjkkc.entity.VAcceptanceDetail2;
import com.solrazo.appjkkc.entity.VAcceptanceDetailChildren;
import com.solrazo.appjkkc.entity.VAcceptanceItem;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.CheckListParam;
import com.solrazo.appjkkc.net.RequestParams.StageParam;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HydropowerAcceptanceActivity extends JKKTopBarActivity implements View.OnClickListener {
	TextView acceptance_table_time;
	TextView supervisor_name;
	/**
	 * Serialized stage from the intent; only its instanceId is read, when the table adapter is
	 * built.
	 */
	private StageEntity stage;
	/**
	 * Falls back to 0 when the intent has no "engineerId" extra.
	 */
	private int engineerId = 0;
	private VAcceptanceDetail acceptanceDetail;
	private List<VAcceptanceDetail> acceptanceDetails;
	/**
	 * The same "data" array as acceptanceDetails, parsed into the nested children and items shape
	 * that setAgreeAcceptanceBtn scans.
	 */
	private List<VAcceptanceDetail2> acceptanceDetails2;
	/**
	 * Only ever set to true, by setAgreeAcceptanceBtn; once set, it blocks the agree action for
	 * the life of this activity.
	 */
	private boolean hasUnQualifiedItem;
	/**
	 * Can be null when the extra is missing; the "合格".equals(reportStatus) form in onClick still
	 * works then.
	 */
	private String reportStatus = "";// 查询质量报告的状态
	TextView hydropower_acceptance_agree;
	TextView hydropower_acceptance_other_opinion;
	LinearLayout hydropower_acceptance_owner_opinion;
	private ExpandableListView acceptance_table;// 验收列表
	private LoadingDialog progressDialog;
	private AcceptableTableAdapter adapter;
	/**
	 * Gates the two opinion screens and the agree action, and is sent as a parameter in all three
	 * requests.
	 */
	private String instanceId ;
	/**
	 * Parsed from the header response's "data" before doneCode is checked; setHeadData reads it
	 * only after a "0000" reply.
	 */
	SupervisorReportEntity entity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取阶段信息
		stage = (StageEntity) getIntent().getSerializableExtra("stage");
		engineerId = getIntent().getIntExtra("engineerId", 0);
		instanceId = getIntent().getStringExtra("instanceId");
		reportStatus = getIntent().getStringExtra("reportStatus");
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getString(R.string.no_data_loading));
		// Empty placeholders; the list response replaces acceptanceDetails before the adapter is
		// created.
		acceptanceDetail = new VAcceptanceDetail();
		acceptanceDetails = new ArrayList<VAcceptanceDetail>();
		// The layout is inflated into the base class's content area before initView, so the
		// findViewById calls can resolve.
		LayoutInflater.from(this).inflate(R.layout.activity_hydropower_acceptance, topContentView);
		initView();
		setListener();
		// Shows the loading dialog; it is dismissed in the list callback, not the header callback.
		requestDataHeader();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setLeftButton(R.drawable.kk_top_back);
		setTitle(getString(R.string.supervisor_report_string));
		hydropower_acceptance_other_opinion = (TextView) findViewById(R.id.hydropower_acceptance_other_opinion);
		hydropower_acceptance_agree = (TextView) findViewById(R.id.hydropower_acceptance_agree);
		acceptance_table_time = (TextView) findViewById(R.id.acceptance_table_time);
		supervisor_name = (TextView) findViewById(R.id.supervisor_name);
		hydropower_acceptance_owner_opinion = (LinearLayout) findViewById(R.id.hydropower_acceptance_owner_opinion);
		acceptance_table = (ExpandableListView) findViewById(R.id.acceptance_table);
	}

	/**
	 * 设置头部数据
	 */
	private void setHeadData() {
		// An empty or missing supervisor name means none is booked yet, so placeholder text in
		// orange (255, 126, 32) is shown instead.
		if(!TextUtils.isEmpty(entity.getSupervisorName())){
			supervisor_name.setText(entity.getSupervisorName());
		}else{
			supervisor_name.setText("还没有预约监理");
			supervisor_name.setTextColor(Color.rgb(255, 126, 32));
		}
		if(!TextUtils.isEmpty(entity.getAcceptanceDate())){
		acceptance_table_time.setText(entity.getAcceptanceDate());
		}else{
			acceptance_table_time.setText("");
		}
	}

	/**
	 * 质量验收单列表
	 */
	private void setAcceptableTable() {
		// The adapter takes the stage's instanceId rather than the instanceId field read from the
		// intent.
		adapter = new AcceptableTableAdapter(this, acceptanceDetails, stage.getInstanceId());
		acceptance_table.setAdapter(adapter);
		// 设置该 ListView 的高度
        Tools.setListViewHeight(acceptance_table);
	}

	/**
	 * This activity is the single click handler for every view registered here; onClick dispatches
	 * on view id.
	 */
	private void setListener() {
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightTextListener(this);
		hydropower_acceptance_other_opinion.setOnClickListener(this);
		hydropower_acceptance_agree.setOnClickListener(this);
		hydropower_acceptance_owner_opinion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		// Both opinion screens need an instanceId; without one, a toast asks the user to book a
		// supervisor first.
		case R.id.hydropower_acceptance_owner_opinion:
			if (!TextUtils.isEmpty(instanceId)) {
				startActivity(new Intent(this, OwnerOpinionActivity.class).putExtra("instanceId", instanceId));
			} else {
				Toast.makeText(HydropowerAcceptanceActivity.this, "您还没预约监理，请先预约监理", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.hydropower_acceptance_other_opinion:
		
			if (!TextUtils.isEmpty(instanceId)) {
				startActivity(new Intent(this, OtherOpinionActivity.class).putExtra("instanceId", instanceId));
			} else {
				Toast.makeText(HydropowerAcceptanceActivity.this, "您还没预约监理，请先预约监理", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.hydropower_acceptance_agree:
			// The order of checks matters: an already agreed report ("合格") toasts first even if
			// unqualified items exist, then unqualified items block, and only then is instanceId
			// required.
			if("合格".equals(reportStatus)){
				ToastUtil.showToast(HydropowerAcceptanceActivity.this, "您已同意验收请求");
			break;
			}
			if(hasUnQualifiedItem){
				ToastUtil.showToast(HydropowerAcceptanceActivity.this, "有不合格项");
			break;
			}
			if (!TextUtils.isEmpty(instanceId)) {
				showDialog(getString(R.string.hydropower_acceptance_agree_string), getString(R.string.acceptance_check_string));
			} else {
				Toast.makeText(HydropowerAcceptanceActivity.this, "您还没预约监理，请先预约监理", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求水电列表的头部数据
	 */
	private void requestDataHeader() {
		// The guard keeps show() from being called on a dialog that is already visible.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		NetTask<StageParam> task = new NetTask<StageParam>() {

			@Override
			protected void onPostExecute(String string) {
				super.onPostExecute(string);
				JSONObject jsonObject = JSONObject.parseObject(string);
				Gson gson = new Gson();
				entity = gson.fromJson(jsonObject.getString("data"), SupervisorReportEntity.class);
				// The list request starts whatever doneCode the header reply carries, so the
				// loading dialog still gets dismissed when the header fails.
				requestDataList();
				if (jsonObject.containsKey("doneCode")) {
					if ("0000".equals(jsonObject.getString("doneCode"))) {
						setHeadData();
					}
				}
	
			}
		};
		// 请求参数
		StageParam params = new StageParam();
		// login_user carries the same name as the endpoint; the same pattern holds for the other
		// two requests.
		params.setLogin_user("acceptance_info");
		params.setEngineerId(engineerId);
		params.setInstanceId(instanceId);
		task.execute("acceptance_info.do", params);
	}

	/**
	 * 请求水电列表数据
	 */
	private void requestDataList() {
		NetTask<CheckListParam> task = new NetTask<CheckListParam>() {
			@Override
			protected void onPostExecute(String string) {
				Log.v("HydropowerAcceptanceActivity", "response ——> " + string);
				super.onPostExecute(string);
				// The dialog is dismissed before parsing, so a failed reply still clears the
				// loading state.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSONObject.parseObject(string);
				// Both parses read the same "data" string; acceptanceDetails feeds the adapter and
				// acceptanceDetails2 feeds the status scan.
				acceptanceDetails = JSONArray.parseArray(jsonObject.getString("data"), VAcceptanceDetail.class);
				acceptanceDetails2 = JSONArray.parseArray(jsonObject.getString("data"), VAcceptanceDetail2.class);
			if (jsonObject.containsKey("doneCode")) {
					if ("0000".equals(jsonObject.getString("doneCode"))) {
						// The table is built before the button state, and both run only on "0000";
						// on other codes the empty table and button stay unchanged.
						setAcceptableTable();
						setAgreeAcceptanceBtn(); 						
						
					}
				}
			}
		};
		CheckListParam params = new CheckListParam();
		params.setLogin_user("acceptance_detail");
		params.setInstanceId(instanceId);
		task.execute("acceptance_detail.do", params);
	}

	/**
	 * 同意验收
	 */
	private void agreeAcceptance() {
		NetTask<CommonParams> task = new NetTask<CommonParams>() {
			@Override
			protected void onPostExecute(String string) {
				super.onPostExecute(string);
				// This request does not show the loading dialog itself, so the dismiss only acts
				// if the dialog is still up from loading.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSONObject.parseObject(string);
				acceptanceDetails = JSONArray.parseArray(jsonObject.getString("data"), VAcceptanceDetail.class);
				if (jsonObject.containsKey("doneCode")) {
					if ("0000".equals(jsonObject.getString("doneCode"))) {
						Toast.makeText(HydropowerAcceptanceActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
						// Marking the report as agreed makes later taps on the agree button show
						// the "already agreed" toast instead of posting again.
						reportStatus = "合格";
					} else if("0001".equals(jsonObject.getString("doneCode"))||"0002".equals(jsonObject.getString("doneCode"))||"0003".equals(jsonObject.getString("doneCode"))){
						Toast.makeText(HydropowerAcceptanceActivity.this, jsonObject.getString("mess"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HydropowerAcceptanceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HydropowerAcceptanceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 请求参数
		CommonParams params = new CommonParams();
		params.setLogin_user("acceptance_pass");
		params.putParam("instanceId", instanceId);
		// Unlike the StageParam and CheckListParam requests, this one sends the JSON built by
		// CommonParams.getJson().
		task.execute("acceptance_pass.do", params.getJson());
	}

	/**
	 * 显示确认对话框
	 */
	public void showDialog(final String title, final String content) {
		// Cancel only closes the dialog; confirm starts agreeAcceptance and closes the dialog at
		// once, without waiting for the reply.
		Tools.showDialog(this, R.layout.dialog_title_content_dou_btn, true, false, new DialogHandleListener() {
			@Override
			public void onHandleDialog(final Dialog dialog, Window window) {
				window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						agreeAcceptance();
						dialog.dismiss();
					}
				});
				((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText(title);
				((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText(content);
			}

		});
	}

	/**
	 * 是否可点击提交验收
	 */
	private void setAgreeAcceptanceBtn() {

		// 找到第一个不合格项后即停止检查
		outer:
		for (int i = 0; i < acceptanceDetails2.size(); i++) {
			VAcceptanceDetail2 vAcceptanceDetail2 = acceptanceDetails2.get(i);
			for (int j = 0; j < vAcceptanceDetail2.getChildren().size(); j++) {
				VAcceptanceDetailChildren vAcceptanceDetailChildren = vAcceptanceDetail2.getChildren().get(j);
				for (int k = 0; k < vAcceptanceDetailChildren.getItems().size(); k++) {
					VAcceptanceItem vAcceptanceItem = vAcceptanceDetailChildren.getItems().get(k);
					if (vAcceptanceItem.getStatus() == 0) {
						hasUnQualifiedItem = true;
						break outer;
					}
				}

			}
		}
		// Only the background colour changes; taps still reach onClick, where hasUnQualifiedItem
		// blocks the request.
		if (hasUnQualifiedItem) {
			hydropower_acceptance_agree.setBackgroundColor(getResources().getColor(R.color.gray_btn_disable_bg));
		}
	}
}
