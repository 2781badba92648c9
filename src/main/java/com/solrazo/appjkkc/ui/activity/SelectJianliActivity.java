/*
 * Lists the supervisors a booking has been pushed to and lets the user pick one. onCreate builds
 * the views before initData, because initData attaches the adapter to the list view. initData then
 * reads the booking id from the id extra and requests page 1 with 10 entries, or shows a toast
 * when the id is missing or empty. Tapping a row opens that supervisor's details, the adapter's
 * text action confirms the choice on the server and closes the screen, and the more-supervisors
 * row opens JianliCompanySortAct with the same id. A new intent delivered to the activity clears
 * the list and reloads it.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.JianliOrderAdapter;
import com.solrazo.appjkkc.entity.order.JianliOrder;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliOrderParam;
import com.solrazo.appjkkc.net.RequestParams.SelectJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.JianliOrderResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectJianliActivity extends  JKKTopBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView mLv;
	private JianliOrderAdapter mAdapter;
	private Context context;
	private String mId;// 预约订单 id
	/**
	 * Shared by reference with the adapter and read by position in both click handlers, so
	 * positions must stay in step with what the adapter shows.
	 */
	private List<JianliOrder> orderList;//显示的监理预约单集合
	private int curpage = 1;// 当前页
	private int pageSize = 10;

	private LinearLayout mLayoutYuyueMore;

	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.act_select_jianli, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("预约监理单");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		mLv = (ListView) findViewById(R.id.lv_select_jianli);
		mLayoutYuyueMore = (LinearLayout) findViewById(R.id.layout_yuyue_more_jianli);
		mLayoutYuyueMore.setOnClickListener(this);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reuses the intent field; the row's spId goes out as the supervisorId extra.
				intent = new Intent(SelectJianliActivity.this,
						SupervisorInformationActivity.class);
				intent.putExtra("supervisorId",
						orderList.get(position).getSpId());
				startActivity(intent);
			}
		});
	}
	
	private void initData() {
		mId = getIntent().getStringExtra("id");
		context = this;
		orderList = new ArrayList<JianliOrder>();
		mAdapter = new JianliOrderAdapter(context, orderList);
		mAdapter.setTvClickListener(new JianliOrderAdapter.OnTvClickListener() {

			@Override
			public void onTvClick(int position) {
				selectJianli(position);
			}
		});
		mLv.setAdapter(mAdapter);
		
		// Both a null and an empty id skip the first request and only show the toast.
		if (mId != null && !"".equals(mId)) {
			requestJianliOrder();
		} else {
			ToastUtil.showToast(context, "传递数据异常");
		}
	}
	
	/**
	 * 选定监理
	 * @param position 列表中的位置
	 */
	private void selectJianli(int position) {
		NetTask<SelectJianliParam> selectDecorateTask = new NetTask<SelectJianliParam>() {

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Gson gson = new Gson();
				BaseResult baseRes = gson.fromJson(result, BaseResult.class);
				// On success the screen closes; a null parse result shows nothing, since only a
				// non-null reply with another code gets a toast.
				if (baseRes != null && baseRes.getDoneCode().equals("0000")) {
					Toast.makeText(context, "选定监理成功...", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else if (baseRes != null) {
					Toast.makeText(context, baseRes.getMess(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};
		SelectJianliParam selectJianliParam = new SelectJianliParam();
		// aid goes out as japp_id and the entry's own id as japp_push_id; concatenating with an
		// empty string turns each int into its decimal text, so 42 becomes "42".
		selectJianliParam.setJapp_id(orderList.get(position).getAid() + "");
		selectJianliParam.setJapp_push_id(orderList.get(position).getId() + "");
		selectJianliParam.setLogin_user("jlappointment_update");
		selectDecorateTask.execute("jlappointment_update.do",
				selectJianliParam);
	}

	/**
	 * 请求预约监理单
	 */
	private void requestJianliOrder() {
		NetTask<QueJianliOrderParam> orderTask = new NetTask<QueJianliOrderParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				JianliOrderResult orderRes = gson.fromJson(result,
						JianliOrderResult.class);
				// The reply is parsed twice: Gson only reads the done code and message, then
				// fastjson pulls the data array into JianliOrder objects.
				if (orderRes != null && orderRes.getDoneCode().equals("0000")) {
					// addAll appends rather than replaces, so a second request without clearing
					// first would show duplicated rows; onNewIntent clears before reloading.
					orderList.addAll(com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.parseObject(result).getString("data"), JianliOrder.class));
					mAdapter.refresh(orderList);
					// The more row appears only after a successful load; onNewIntent hides it
					// again until the reload succeeds.
					mLayoutYuyueMore.setVisibility(View.VISIBLE);
				} else if (orderRes != null) {
					Toast.makeText(context, orderRes.getMess(),
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};

		QueJianliOrderParam params = new QueJianliOrderParam();
		params.setCurpage(curpage + "");
		params.setPageSize(pageSize + "");
		params.setJlapp_id(mId);
		params.setLogin_user("jlappointmentpush_query");
		orderTask.execute("jlappointmentpush_query.do", params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.layout_yuyue_more_jianli://更多预约监理
			Intent intent = new Intent(context,JianliCompanySortAct.class);
			intent.putExtra("from", "SelectJianliActivity");
			intent.putExtra("id", mId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clearing and refreshing before the request empties the view straight away, and the
		// reload reuses the mId read in initData rather than reading the new intent.
		orderList.clear();
		mAdapter.refresh(orderList);
		mLayoutYuyueMore.setVisibility(View.GONE);
		requestJianliOrder();
	}
	
	
}
