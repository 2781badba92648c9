/*
 * Shows an optional description from the launching intent above a list bound through
 * SimpleAdapter. initData runs before initView because the adapter is built from datas. The list
 * is created empty, so the ListView shows no rows. Only the top-bar back button is wired, and it
 * finishes the activity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 阶段说明
 */
public class StageDescribeActivity extends JKKTopBarActivity implements View.OnClickListener{

	private ListView stage_describe_list;
	private TextView stage_describe;
	
	private List<Map<String, String>> datas;
	
	private String txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The optional description comes from the "txt" extra. If it is missing or empty, the
		// layout's own text stays.
		txt = getIntent().getStringExtra("txt");
		initData();
		initView();
	}

	
	
	private void initView(){
		LayoutInflater.from(this).inflate(R.layout.activity_stage_describe, topContentView);
		setTitle(getString(R.string.project_order_decribe_string));
		stage_describe_list = (ListView) findViewById(R.id.stage_describe_list);
		stage_describe = (TextView) findViewById(R.id.stage_describe);
		if(!TextUtils.isEmpty(txt)){
			stage_describe.setText(txt);
		}
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		// Each map's "content" value is bound to android.R.id.text1 of the platform
		// activity_list_item row.
		stage_describe_list.setAdapter(new SimpleAdapter(this, datas, android.R.layout.activity_list_item, 
				new String[]{"content"}, new int[]{android.R.id.text1}));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//项目流程的返回
		case R.id.topbar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initData(){
		datas = new ArrayList<Map<String,String>>();
	}
}
