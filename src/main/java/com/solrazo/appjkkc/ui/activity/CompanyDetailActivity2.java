/*
 * Shows one decoration company's details and lets the user add it to or remove it from their
 * collection. On creation it reads the company id from the intent extra "id" and inflates the
 * layout under the top bar. It then sends two network tasks, one for the company detail and one
 * asking whether the current user has already collected this company. The isCollected flag is set
 * from that query and flipped by successful add or remove responses, and doFavorite reads it to
 * choose which request to send. isRequestSuccess blocks further taps while an add or remove task
 * runs between its onPreExecute and onFinish callbacks.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyDetail;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.CancleCollectCompanyParam;
import com.solrazo.appjkkc.net.RequestParams.CollectCompanyParam;
import com.solrazo.appjkkc.net.RequestParams.CompanyDetailParam;
import com.solrazo.appjkkc.net.RequestParams.QueryCollectCompanyParams;
import com.solrazo.appjkkc.net.ResponseResult.CompanyDetailResult;
import com.solrazo.appjkkc.net.ResponseResult.QueryCollectCompanyResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 装修公司的详细信息Activity
 */
public class CompanyDetailActivity2 extends JKKTopBarActivity implements View.OnClickListener {

	private LinearLayout company_designer_count;
	private LinearLayout visitable_construction_site;
	private LinearLayout supervisor_personal_information;
	private LinearLayout supervisor_high_opinion;
	private FrameLayout supervisor_one_case;
	private LinearLayout supervisor_diary;

	private TextView designer_count;
	private TextView visitable_construction_site_count;
	private TextView supervisor_high_opinion_rate_text;
	private TextView supervisor_one_case_name;
	private RatingBar supervisor_high_opinion_rate;

	// =========== 以下是项目列表中头部的信息对应的控件 ============
	private TextView supervisor_money_count;
	private TextView supervisor_count;
	private TextView supervisor_cases;

	private ImageView supervisor_img; // 头像 | 公司LOGO
	private TextView supervisor_name; // 用户名 | 公司名称
	private TextView supervisor_detail_contact;// 联系人 | 联系人
	private CheckBox supervisor_detail_store; // 用于记录是否收藏
	
	/**
	 * Company id taken from the intent. It is sent as spid in the collect query and add requests,
	 * as id in the detail request and as spid_list in the delete request.
	 */
	private String mId;
	/**
	 * Collection state as last reported by the server. It starts false until the query answers.
	 */
	private boolean isCollected;
	/**
	 * Starts true so the first favourite tap goes through. The add and remove tasks set it false
	 * while they run.
	 */
	private boolean isRequestSuccess = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both requests copy mId into their parameters, so the intent must be read before either
		// is sent.
		getDataFromIntent();
		initView();
		requestData();
		requestCollectCompany();
	}

	private void getDataFromIntent(){
		mId = getIntent().getStringExtra("id");
	}

	private void requestCollectCompany(){
		NetTask<QueryCollectCompanyParams> task = new NetTask<QueryCollectCompanyParams>(){
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson = new Gson();
				QueryCollectCompanyResult result = gson.fromJson(response,QueryCollectCompanyResult.class);
				// Only a parsed response with done code "0000" changes the flag. Any other
				// response leaves isCollected at its current value without a message.
				if(null != result && result.getDoneCode().equals("0000")){
					isCollected = result.getData().isCollect();
					changeWidgetStatue(isCollected);
				}
			}
		};
		
		QueryCollectCompanyParams param = new QueryCollectCompanyParams();
		// Prefixing "" turns whatever getUserId returns into the string the parameter setter
		// takes.
		param.setUid(""+mGloble.getUserId());
		param.setSpid(mId);
		param.setLogin_user("supplier_collect_query");
		
		task.execute("supplier_collect_query.do", param);
		
	}
	
	private void requestData(){
		NetTask<CompanyDetailParam> task= new NetTask<CompanyDetailParam>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson = new Gson();
				CompanyDetailResult result = gson.fromJson(response, CompanyDetailResult.class);
				// Success passes the data on. A parsed failure shows a toast such as "1001 :
				// message". A response that parses to null shows nothing.
				if(null != result && result.getDoneCode().equals("0000")){
					updateInfo(result.getData());
				}else if(null != result){
					Toast.makeText(CompanyDetailActivity2.this, result.getDoneCode()+" : "+result.getMess(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		
		CompanyDetailParam param = new CompanyDetailParam();
		param.setId(mId);
		param.setLogin_user("supplier_datail");
		task.execute("supplier_datail.do",param);
	}
	
	private void updateInfo(CompanyDetail info){
		
	}
	
	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_company_detail, topContentView);

		setLeftButton(R.drawable.kk_top_back);
		setTitle("装修公司");
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen, the favourite view toggles the collection, and the
		// appointment view only shows a local toast.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.tv_favorite:
			doFavorite();
			break;
		case R.id.decorate_company_appointment:
			// Shows a fixed success toast. No request is sent for this case.
			Toast.makeText(getApplicationContext(), "预约成功", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
	}

	private void doFavorite(){
		// While an add or remove task is still running, the tap returns without doing anything, so
		// two opposite requests cannot overlap.
		if(isRequestSuccess){
			if(isCollected){
				cancleCollectRequest();
			}else{
				collectRequest();
			}
		}
	}
	
	private void collectRequest(){
		NetTask<CollectCompanyParam> doCollectTask = new NetTask<CollectCompanyParam>(){
						
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				// Only the common done code and message are read, since an add request returns no
				// data this screen uses.
				BaseResult result = gson.fromJson(response, BaseResult.class);
				if(null != result&& result.getDoneCode().equals("0000")){
					// The flag turns true only on "0000". A failure keeps the previous state and
					// shows the server's message.
					isCollected = true;
					changeWidgetStatue(isCollected);
				}else if(null != result){
					Toast.makeText(CompanyDetailActivity2.this, result.getMess(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
			@Override
			protected void onFinish() {
				super.onFinish();
				// Reopens the gate that onPreExecute closed, so the next tap can send a request.
				isRequestSuccess = true;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isRequestSuccess = false;
			}
			
			
		};
		
		CollectCompanyParam params = new CollectCompanyParam();
		params.setUid(""+mGloble.getUserId());
		params.setSpid(mId);
		params.setLogin_user("supplier_collect_add");
		doCollectTask.execute("supplier_collect_add.do", params);
	}
	
	private void cancleCollectRequest(){
		NetTask<CancleCollectCompanyParam> task = new NetTask<CancleCollectCompanyParam>() {
			
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(response, BaseResult.class);
				// On "0000" the flag becomes false. A failure leaves it true and shows the
				// server's message.
				if(null != result&& result.getDoneCode().equals("0000")){
					isCollected = false;
					changeWidgetStatue(isCollected);
				}else if(null != result){
					Toast.makeText(CompanyDetailActivity2.this, result.getMess(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
			@Override
			protected void onFinish() {
				super.onFinish();
				isRequestSuccess = true;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isRequestSuccess = false;
			}
		};
		CancleCollectCompanyParam params = new CancleCollectCompanyParam();
		params.setUid(""+mGloble.getUserId());
		// The delete request takes a list field, and here it is given the single company id.
		params.setSpid_list(mId);
		params.setLogin_user("supplier_collect_del");
		task.execute("supplier_collect_del.do", params);
	}
	
	private void changeWidgetStatue(boolean collected){
	}

}
