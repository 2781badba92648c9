/*
 * Lists the acceptance stages of one project, identified by the "engineerId" extra, and opens a
 * stage screen when a row is tapped. loadData sends acceptance_report.do with that id and parses
 * the reply with Gson into the entity field. For doneCode "0000" it calls setListView, which binds
 * the stage list to a row adapter and an item click handler. Each row shows the stage name and its
 * status text, coloured by matching the status against string resources.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.StageDataEntity;
import com.solrazo.appjkkc.entity.StageEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.StageParam;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.UIUtils;

import java.io.Serializable;

public class SupervisorReportActivity extends JKKTopBarActivity implements View.OnClickListener {
	/**
	 * Defaults to 0 when the launching Intent carries no "engineerId" extra. It is also passed on
	 * to each stage screen.
	 */
	private int engineerId = 0;
	Gson gson = new Gson();
	/**
	 * Holds the last parsed reply. The adapter and the click handler both read its data list, so
	 * click positions line up with the adapter rows.
	 */
	private StageDataEntity entity;
	private ListView supervisor_report_stage_list;
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_supervisor_report, topContentView);
		// Cached here because selectColor compares each row's status against resource strings.
		resources = getResources();
		engineerId = getIntent().getIntExtra("engineerId", 0);
		initView();
		loadData();

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		NetTask<StageParam> task = new NetTask<StageParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// The whole reply is mapped onto StageDataEntity, so the done code and the stage
				// list come from one object.
				entity = gson.fromJson(response, StageDataEntity.class);
				Log.v("SupervisorDetailActivity", "response ——> " + response);
				if (entity.getDoneCode().equals("0000")) {
					setListView();
				} else {
					Toast.makeText(UIUtils.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		StageParam param = new StageParam();
		param.setEngineerId(engineerId);
		param.setLogin_user("acceptance_report");
		task.execute("acceptance_report.do", param);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		setLeftButton(R.drawable.kk_top_back);
		setTitle(getResources().getString(R.string.supervisor_report_string));
		setLeftButtonListener(this);
		setLeftTextListener(this);
		supervisor_report_stage_list = (ListView) findViewById(R.id.supervisor_report_stage_list);
	}

	/**
	 * 设置ListView适配器
	 */
	private void setListView() {
		supervisor_report_stage_list.setAdapter(new CommonAdapter<StageEntity>(
				UIUtils.getContext(), entity.getData(), R.layout.item_supervisor_report) {

			@Override
			public void convert(BaseHolder holder, StageEntity t) {
				((TextView) holder.getView(R.id.item_name)).setText(t.getName());
				setTextAndColor((TextView) holder.getView(R.id.item_describe), t.getStatus());
			}

		});
		supervisor_report_stage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The stage is cast to Serializable so it can travel in the Bundle, and the
				// engineer id is added next to it.
				bundle.putSerializable("stage", (Serializable) entity.getData().get(position));
				startActivity(new Intent(UIUtils.getContext(), HydropowerAcceptanceActivity.class)
						.putExtras(bundle).putExtra("engineerId", engineerId));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		default:
			break;
		}
	}

	private void setTextAndColor(TextView textView, String text) {
		// A null or empty status clears the text but leaves the view's current colour as it was.
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
			textView.setTextColor(selectColor(text));
		} else {
			textView.setText("");
		}
	}

	/**
	 * Returns black for any status that matches none of the three strings.
	 */
	private int selectColor(String text) {
		int color = Color.BLACK;
		if (!TextUtils.isEmpty(text)) {
			// The qualified and rectified-then-qualified strings both give green, and the rectify
			// string gives red.
			if ((text.equals(resources.getString(R.string.supervisor_report_qualified)))
					|| (text.equals(resources
							.getString(R.string.supervisor_report_rectify_qualified)))) {
				color = resources.getColor(R.color.font_green_true);
			} else if ((text.equals(resources.getString(R.string.supervisor_report_rectify)))) {
				color = resources.getColor(R.color.font_red);
			}
		}
		return color;
	}
}
