/*
 * Shows one acceptance request for a stage of a project. onCreate reads the gcdId and stageId
 * extras, binds the views and calls requestData, which sends them to acceptance_request.do through
 * NetTask. The callbacks show a progress bar before the call and hide it in onFinish. A success
 * reply is parsed into an AcceptanceRequestEntity, and each callback path shown ends in setData,
 * which either fills the supplier and supervisor rows or shows the empty notice.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.AcceptanceRequestEntity;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

/**
 * @ClassName AcceptanceRequestActivity
 * @Description 一个工程阶段的验收申请：装修公司何时申请验收，监理何时受理、何时验收。
 *              工程id 由 "gcdId"、阶段由 "stageId" 传入
 */
public class AcceptanceRequestActivity extends JKKTopBarActivity implements View.OnClickListener {
	private String gcdId;
	private String stageId;

	private TextView mTvStage;
	private ImageView mIvSupplier;
	private TextView mTvSupplierName;
	private TextView mTvSupplierTime;
	private ImageView mIvSupervisor;
	private TextView mTvSupervisorName;
	private TextView mTvSupervisorUpdateTime;
	private TextView mTvSupervisorCheckTime;
	private TextView mTvRequestType;
	private TextView mTvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_acceptance_request, topContentView);
		// Both ids must be read before requestData at the end of onCreate, which sends them as
		// request parameters.
		gcdId = getIntent().getStringExtra("gcdId");
		stageId = getIntent().getStringExtra("stageId");
		setLeftButton(R.drawable.kk_top_back);
		setTitle("验收申请");
		setLeftButtonListener(this);
		mTvStage = (TextView) findViewById(R.id.acceptance_request_stage);
		mIvSupplier = (ImageView) findViewById(R.id.acceptance_request_supplier_img);
		mTvSupplierName = (TextView) findViewById(R.id.acceptance_request_supplier_name);
		mTvSupplierTime = (TextView) findViewById(R.id.acceptance_request_supplier_time);
		mIvSupervisor = (ImageView) findViewById(R.id.acceptance_request_supervisor_img);
		mTvSupervisorName = (TextView) findViewById(R.id.acceptance_request_supervisor_name);
		mTvSupervisorUpdateTime = (TextView) findViewById(R.id.acceptance_request_supervisor_update_time);
		mTvSupervisorCheckTime = (TextView) findViewById(R.id.acceptance_request_supervisor_check_time);
		mTvRequestType = (TextView) findViewById(R.id.acceptance_request_type);
		mTvEmpty = (TextView) findViewById(R.id.acceptance_request_empty);
		requestData();
	}

	private void requestData() {
		NetTask<CommonParams> task = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// obj is null-checked in both branches. A non-success doneCode shows the server's
				// mess text and still leaves entity null.
				JSONObject obj = JSONObject.parseObject(response);
				AcceptanceRequestEntity entity = null;
				// Only doneCode "0000" leads to reading data. Any other code, or a success reply
				// without data, makes setData show the empty notice.
				if (obj != null && "0000".equals(obj.getString("doneCode"))) {
					entity = obj.getObject("data", AcceptanceRequestEntity.class);
				} else if (obj != null) {
					ToastUtil.showToast(AcceptanceRequestActivity.this, obj.getString("mess"));
				}
				setData(entity);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				ToastUtil.showToast(AcceptanceRequestActivity.this, R.string.net_error);
				// Passing null makes a network failure show the same empty notice as a missing
				// request.
				setData(null);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
			}
		};
		CommonParams params = new CommonParams();
		// Both ids are added as parameters, and getJson serializes the whole set for the
		// acceptance_request.do call.
		params.setLogin_user("acceptance_request");
		params.putParam("gcdId", gcdId);
		params.putParam("stageId", stageId);
		task.execute("acceptance_request.do", params.getJson());
	}

	/**
	 * 显示验收申请；没有申请时显示提示
	 */
	private void setData(AcceptanceRequestEntity entity) {
		// A null entity covers a network failure, a non-success doneCode and a success reply whose
		// data is missing.
		if (entity == null) {
			mTvEmpty.setVisibility(View.VISIBLE);
			return;
		}
		mTvEmpty.setVisibility(View.GONE);
		mTvStage.setText(entity.getStageName());
		mTvSupplierName.setText(entity.getSupplierName());
		// Each time row is blanked when its field is empty, so no bare label is shown. An empty
		// supervisorName means no supervisor has taken the request yet, and placeholder text
		// appears instead.
		mTvSupplierTime.setText(TextUtils.isEmpty(entity.getSupplierCreateTime()) ? ""
				: "申请时间：" + entity.getSupplierCreateTime());
		mTvSupervisorName.setText(TextUtils.isEmpty(entity.getSupervisorName()) ? "还没有监理受理"
				: entity.getSupervisorName());
		mTvSupervisorUpdateTime.setText(TextUtils.isEmpty(entity.getSupervisorUpdatetime()) ? ""
				: "受理时间：" + entity.getSupervisorUpdatetime());
		mTvSupervisorCheckTime.setText(TextUtils.isEmpty(entity.getSupervisorCheckTime()) ? ""
				: "验收时间：" + entity.getSupervisorCheckTime());
		mTvRequestType.setText(entity.getRequestType());
		// Images load only when a URL exists, so an empty URL leaves the ImageView with its layout
		// image.
		if (!TextUtils.isEmpty(entity.getSupplierImg())) {
			JKKApplication.getInstance().imageLoader.displayImage(entity.getSupplierImg(), mIvSupplier,
					JKKApplication.getInstance().mOption);
		}
		if (!TextUtils.isEmpty(entity.getSupervisorImg())) {
			JKKApplication.getInstance().imageLoader.displayImage(entity.getSupervisorImg(), mIvSupervisor,
					JKKApplication.getInstance().mOption);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_left_btn) {
			finish();
		}
	}
}
