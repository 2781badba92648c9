/*
 * Shows a supervisor detail screen for the id passed in the launching Intent, and wires the top
 * bar, a contact row, a personal-information row and a store checkbox. onCreate reads the id,
 * inflates and wires the views, then sends a supplier_detail.do request whose response is only
 * logged. Tapping the personal-information row passes the same id on to
 * SupervisorInformationActivity, so the id field must be set before any click arrives.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class SupervisorDetailActivity extends JKKTopBarActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox supervisor_detail_store;
	/**
	 * Read once in onCreate from the "supervisorId" extra, and stays null if the extra is absent.
	 */
	private String supervisorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supervisorId = getIntent().getStringExtra("supervisorId");
		initView();
		getSupervisorDetail(supervisorId);
	}

	private void initView() {
		// Inflating into the top-bar container must happen before the findViewById calls below,
		// which would otherwise find no views.
		LayoutInflater.from(this).inflate(R.layout.kk_activity_supervisor_detail, topContentView);

		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("监理详情");

		setLeftButtonListener(this);
		setLeftTextListener(this);
		findViewById(R.id.supervisor_detail_contact).setOnClickListener(this);
		findViewById(R.id.supervisor_personal_information).setOnClickListener(this);

		supervisor_detail_store = (CheckBox) findViewById(R.id.supervisor_detail_store);
		supervisor_detail_store.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.to_comment:
			intent = new Intent(this, CompanyCommentActivity.class);
			startActivity(intent);
			break;
		case R.id.supervisor_detail_contact:
			intent = new Intent(this, ConsultingActivity.class);
			startActivity(intent);
			break;
		case R.id.supervisor_personal_information:
			intent = new Intent(this, SupervisorInformationActivity.class);
			// Forwards the id under the same key this activity reads, so the next screen loads the
			// same supervisor.
			intent.putExtra("supervisorId", supervisorId);
			startActivity(intent);
			break;

		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	private void getSupervisorDetail(String supervisorId) {
		NetTask<BaseParams> yuyueTask = new NetTask<BaseParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				Log.v("SupervisorDetailActivity", "response ——> " + response);
				super.onPostExecute(response);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		BaseParams params = new BaseParams();
		params.setLogin_user("supplier_detail");
		// Built by string concatenation: for id "12" the body is {"id":"12","login_flag":<flag
		// from BaseParams>,"login_user":"supplier_detail","os":"1"}. A null id is written as the
		// text null between the quotes.
		String json = "{\"id\":\"" + supervisorId + "\",\"login_flag\":\"" + params.getLogin_flag()
				+ "\",\"login_user\":\"" + params.getLogin_user() + "\",\"os\":\"1\"}";

		yuyueTask.execute("supplier_detail.do", json);
	}
}
