/*
 * Shows a supplier's name, star rating and approval percentage, and lets the user save or unsave
 * it. onCreate starts two independent requests: the detail load and a query of whether this user
 * already saved the supplier, and either reply may arrive first. The favourite label calls the add
 * or delete endpoint according to isCollected; each call flips that flag only when it succeeds,
 * then redraws the label and icon. isRequestSuccess is cleared in onPreExecute and set again in
 * onFinish, so taps are dropped while one request runs. Other buttons open the info and review
 * screens with the same "id" extra.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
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
import com.solrazo.appjkkc.ui.adapter.CompanyDetailAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class CompanyDetailActivity extends JKKTopBarActivity implements View.OnClickListener {

	private ListView mListView;
	private CompanyDetailAdapter mAdapter;

	private TextView mTvCompanyName;
	private RatingBar mRatingBar;
	private TextView mTvHaoping;
	private TextView mTvCollectCompany;

	private String mId;
	/**
	 * Mirrors the server's saved state: set by the query reply and by each successful add or
	 * delete, and read by doFavorite to choose which request to send.
	 */
	private boolean isCollected;
	private TextView decorate_company_appointment;
	/**
	 * Starts true so the first tap works; it is false only between a collect request's
	 * onPreExecute and its onFinish.
	 */
	private boolean isRequestSuccess = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromIntent();
		initView();
		requestData();
		requestCollectCompany();
	}

	private void getDataFromIntent() {
		mId = getIntent().getStringExtra("id");
	}
	
	private void requestCollectCompany() {
		NetTask<QueryCollectCompanyParams> task = new NetTask<QueryCollectCompanyParams>() {
			
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				QueryCollectCompanyResult result = new Gson().fromJson(response, QueryCollectCompanyResult.class);
				// Only a "0000" reply updates the flag and the widget; otherwise isCollected stays
				// false and the label is left untouched.
				if (result != null && result.getDoneCode().equals("0000")) {
					isCollected = result.getData().isCollect();
					changeWidgetStatue(isCollected);
				}
			}
		};
		QueryCollectCompanyParams param = new QueryCollectCompanyParams();
		// The user id is turned into a string by concatenation with "".
		param.setUid("" + mGloble.getUserId());
		param.setSpid(mId);
		param.setLogin_user("supplier_collect_query");
		task.execute("supplier_collect_query.do", param);
	}

	private void requestData() {
		NetTask<CompanyDetailParam> task = new NetTask<CompanyDetailParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.v("CompanyDetailActivity", "response ——> " + response);
				CompanyDetailResult result = new Gson().fromJson(response, CompanyDetailResult.class);
				// A parsed failure shows its code and message, e.g. "1001 : message"; a reply that
				// parses to null shows nothing.
				if (result != null && result.getDoneCode().equals("0000")) {
					updateInfo(result.getData());
				} else if (result != null) {
					Toast.makeText(CompanyDetailActivity.this, result.getDoneCode() + " : " + result.getMess(), Toast.LENGTH_SHORT).show();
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
		param.setLogin_user("supplier_detail");
		task.execute("supplier_detail.do", param);
	}

	private void updateInfo(CompanyDetail info) {
		mTvCompanyName.setText(info.getSpName());
		// estimateDesc is a numeric string used as the star count, e.g. "4.5" gives 4.5 stars;
		// null gives 0, and a non-numeric string makes parseFloat throw.
		if(info.getEstimateDesc() == null){
			mRatingBar.setRating(0);
		}else{
			mRatingBar.setRating(Float.parseFloat(info.getEstimateDesc()));
		}
		
		// estimateAverage is shown with a percent sign, e.g. 92 becomes "92%".
		mTvHaoping.setText(info.getEstimateAverage() + "%");
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_company_detail, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle(getString(R.string.decorate_company_string));
		setLeftButtonListener(this);
		setLeftTextListener(this);

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new CompanyDetailAdapter(this);
		mListView.setAdapter(mAdapter);

		mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		mTvHaoping = (TextView) findViewById(R.id.tv_haoping);
		mRatingBar = (RatingBar) findViewById(R.id.rating);
		mTvCollectCompany = (TextView) findViewById(R.id.tv_favorite);
		
		mTvCollectCompany.setOnClickListener(this);
		decorate_company_appointment=(TextView) findViewById(R.id.decorate_company_appointment); //报名
		decorate_company_appointment.setOnClickListener(this);
		findViewById(R.id.company_information).setOnClickListener(this);
		findViewById(R.id.to_comment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.topbar_left_txt:
			break;
		case R.id.topbar_right_btn:
			break;
			
		case R.id.tv_favorite:
			doFavorite();
			break;
		case R.id.company_information://公司信息
			// The supplier id is passed as "id", which the target screens read to load their data.
			startActivity(new Intent().setClass(this, CompanyInfoActivity.class).putExtra("id", mId));
			break;
		case R.id.to_comment:// 评价
			startActivity(new Intent(this, CompanyCommentActivity.class).putExtra("id", mId));
			break;
			
		case R.id.decorate_company_appointment:
			// Only shows a confirmation toast; no request is sent.
			Toast.makeText(getApplicationContext(), "已提交您的申请", Toast.LENGTH_SHORT).show();
			break;	
			
		default:
			break;
		}
	}

	// Ignores taps while a collect/uncollect request is still running
	private void doFavorite() {
		if(isRequestSuccess){
			// A saved supplier triggers a delete and an unsaved one an add, so each tap toggles
			// the state.
			if(isCollected){
				cancleCollectRequest();
			}else{
				collectRequest();
			}
		}
	}
	
	private void collectRequest() {
		NetTask<CollectCompanyParam> doCollectTask = new NetTask<CollectCompanyParam>() {
			
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(response, BaseResult.class);
				if (result != null && result.getDoneCode().equals("0000")) {
					// The flag flips only on success; on failure the toast shows the server
					// message and the saved state stays unchanged.
					isCollected = true;
					changeWidgetStatue(isCollected);
				} else if (result != null) {
					Toast.makeText(CompanyDetailActivity.this, result.getMess(), Toast.LENGTH_SHORT).show();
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
				// Clearing the flag before the request goes out makes a second tap during the
				// round trip a no-op in doFavorite.
				isRequestSuccess = false;
			}
		};
		CollectCompanyParam params = new CollectCompanyParam();
		params.setUid("" + mGloble.getUserId());
		params.setSpid(mId);
		params.setLogin_user("supplier_collect_add");
		doCollectTask.execute("supplier_collect_add.do", params);
	}
	
	private void cancleCollectRequest() {
		NetTask<CancleCollectCompanyParam> task = new NetTask<CancleCollectCompanyParam>() {
			
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(response, BaseResult.class);
				if (result != null && result.getDoneCode().equals("0000")) {
					isCollected = false;
					changeWidgetStatue(isCollected);
				} else if (result != null) {
					Toast.makeText(CompanyDetailActivity.this, result.getMess(), Toast.LENGTH_SHORT).show();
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
		params.setUid("" + mGloble.getUserId());
		// The delete endpoint takes a list field; here it is given the single current supplier id.
		params.setSpid_list(mId);
		params.setLogin_user("supplier_collect_del");
		task.execute("supplier_collect_del.do", params);
	}

	private void changeWidgetStatue(boolean isCollected) {
		Drawable drawable;
		if (isCollected) {
			mTvCollectCompany.setText("已收藏");
			drawable = getResources().getDrawable(R.drawable.ic_favourite_checked);
		} else {
			mTvCollectCompany.setText("收藏");
			drawable = getResources().getDrawable(R.drawable.ic_favourite);
		}
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
		// its minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The icon goes in the top slot, above the label text.
		mTvCollectCompany.setCompoundDrawables(null, drawable, null, null);
	}
}
