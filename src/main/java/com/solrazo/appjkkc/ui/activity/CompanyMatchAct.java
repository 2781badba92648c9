/*
 * Shows the result of matching the user's appointment request against the merchants in their
 * collection, and lets them submit the appointment. The intent extra "param" carries the request.
 * If it is present, requestData posts it to qry_match_sp.do, and the reply fills a summary line
 * and the sticky-header list adapter. The commit button posts the same object to
 * appointment_add.do. On success it notifies a static ClearDataInterface registered through
 * setInterface, then opens a follow-up screen chosen by matchstatus. Both tasks share infoParam
 * and overwrite its login_user just before sending.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CompanyMatchAdapter;
import com.solrazo.appjkkc.entity.CompanyMatchResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.yuyue.YuyueInfoParam2;
import com.solrazo.appjkkc.net.ResponseResult.QueCompanyMatchResult;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * 商家匹配结果界面
 */

public class CompanyMatchAct extends JKKTopBarActivity implements
		View.OnClickListener {

	private ExpandableStickyListHeadersListView mListView;
	private YuyueInfoParam2 infoParam;
	private CompanyMatchAdapter mAdapter;
	private List<CompanyMatchResult> companys;
	/**
	 * Created empty and passed to the adapter both at construction and on every refresh. Nothing
	 * in this class adds to it.
	 */
	private List<String> indexs;
	/**
	 * Set to this activity in initData. The network callbacks use it for toasts and intents.
	 */
	private Context context;
	private Button btnCommit;
	private TextView mTvTopContent;
	/**
	 * Static, so another screen can register a callback before this activity exists. It stays set
	 * until it is replaced.
	 */
	private static ClearDataInterface clearDataInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getDataFromIntent();
		initView();
		initData();

	}

	private void getDataFromIntent() {
		infoParam = (YuyueInfoParam2) getIntent().getSerializableExtra("param");
	}

	/**
	 * Must be called before the commit succeeds for doClear to run. A null value disables the
	 * callback.
	 */
	public static void setInterface(ClearDataInterface clearInterface) {
		clearDataInterface = clearInterface;
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_company_match,
				topContentView);

		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("商家匹配结果");
		setLeftButtonListener(this);
		setLeftTextListener(this);

		mTvTopContent = (TextView) findViewById(R.id.tv_match_content);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		mListView = (ExpandableStickyListHeadersListView) findViewById(R.id.list);
		btnCommit.setOnClickListener(this);

	}

	private void initData() {
		context = this;
		companys = new ArrayList<CompanyMatchResult>();
		indexs = new ArrayList<String>();

		mAdapter = new CompanyMatchAdapter(this, companys, indexs);
		mAdapter.setCbListener(new MyCbClickListener());
		mListView.setAdapter(mAdapter);

		// Without the extra, no request is sent, and the summary line and commit button are not
		// made visible by this class.
		if (infoParam != null) {
			requestData();
		}
	}

	/**
	 * Receives checkbox selections from the adapter, with the position given as a string.
	 */
	class MyCbClickListener implements CompanyMatchAdapter.OnCheckBoxSlectListener {

		@Override
		public void onSelect(String position) {

		}

	}

	private void requestData() {
		NetTask<YuyueInfoParam2> yuyueTask = new NetTask<YuyueInfoParam2>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				QueCompanyMatchResult result = gson.fromJson(response,
						QueCompanyMatchResult.class);
				if (result.getDoneCode().equals("0000")) {
					// Example: allcnt "5" and successcnt "3" give "您收藏夹里有5个商家，匹配成功3个".
					String content = "您收藏夹里有" + result.getData().getAllcnt()
							+ "个商家，匹配成功" + result.getData().getSuccesscnt()
							+ "个";
					btnCommit.setVisibility(View.VISIBLE);
					mTvTopContent.setVisibility(View.VISIBLE);
					mTvTopContent.setText(content);

					String totalCountStr = result.getData().getAllcnt();
					String successCountStr = result.getData().getSuccesscnt();
					int totalCount = 0;
					int successCount = 0;
					// A null or empty count becomes 0. For example, allcnt "5" with successcnt ""
					// refreshes with 5 and 0. Any other non-digit text makes Integer.parseInt
					// throw NumberFormatException.
					if (totalCountStr != null && !"".equals(totalCountStr)) {
						totalCount = Integer.parseInt(result.getData()
								.getAllcnt());
					}
					if (successCountStr != null && !"".equals(successCountStr)) {
						successCount = Integer.parseInt(result.getData()
								.getSuccesscnt());
					}
					// Hands the new list and both counts to the adapter, which redraws the list.
					mAdapter.refresh(result.getData().getRetlist(), indexs,
							totalCount, successCount);

				} else {
					ToastUtil.showToast(context, result.getMess());
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};
		// commitOrder sends this same object and sets its own login_user before sending.
		infoParam.setLogin_user("qry_match_sp");
		yuyueTask.execute("qry_match_sp.do", infoParam);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			commitOrder();
			break;
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		}
	}

	private void commitOrder() {
		NetTask<YuyueInfoParam2> yuyueTask = new NetTask<YuyueInfoParam2>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				CommitResult result = gson.fromJson(response,
						CommitResult.class);
				Log.v("jiakeke","the return-json is "+response);
				// Any code other than "0000" shows a toast like "error: code - message" and stays
				// on this screen.
				if (!result.getDoneCode().equals("0000")) {
					Toast.makeText(context,
							"error: "+result.getDoneCode() +" - "+result.getMess()
							, Toast.LENGTH_SHORT).show();
				} else {
					// Runs before navigation, and only when some screen has registered a callback.
					if (clearDataInterface != null) {
						clearDataInterface.doClear();
					}
					String appointmentId = result.getData().getAppointmentId();
					// matchstatus "0" opens the appointment order list. "1" opens the company
					// selection screen with the appointment id and item 1. Any other value leaves
					// this screen open.
					if ("0".equals(result.getData().getMatchstatus())) {
						Intent it = new Intent(context,
								YuyueOrderListActivity.class);
						startActivity(it);
						finish();

					} else if ("1".equals(result.getData().getMatchstatus())) {
						Intent it = new Intent(context,
								SelecteCompanyActivity2.class);
						it.putExtra("id", appointmentId);
						it.putExtra("item", 1);
						startActivity(it);
						finish();
					}
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};
		// This is the same object requestData sent, so its login_user is reset to the commit
		// action here.
		infoParam.setLogin_user("appointment_add");
		yuyueTask.execute("appointment_add.do", infoParam);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Callback that other screens register through setInterface. doClear runs once per successful
	 * appointment submission.
	 */
	public interface ClearDataInterface {
		public void doClear();
	}

}
