/*
 * Lists designers and opens a detail screen on tap. initView inflates the layout into the top-bar
 * container, fills the adapter with ten placeholder Designer entries named "用户0" to "用户9", and
 * sets the MultiStateView straight to its content state. Both the back button and the "返回" text
 * close the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.Designer;
import com.solrazo.appjkkc.ui.adapter.DesignerAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

public class DesignerListActivity extends JKKTopBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private MultiStateView mMultiStateView;
	private ListView mListView;
	private DesignerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_designer_list,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("设计师");
		setLeftButtonListener(this);
		setLeftTextListener(this);

		mListView = (ListView) findViewById(R.id.designer_listview);
		 mListView.setOnItemClickListener(this);
		mAdapter = new DesignerAdapter(this);
		mListView.setAdapter(mAdapter);
		// The list is built locally, so the view is shown as content without waiting on any load.
		for (int i = 0; i < 10; i++) {
			Designer d = new Designer();
			d.setName("用户" + i);
			mAdapter.add(d);
		}
		mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button and the text share one branch, so either one closes the screen.
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent carries no extras, so the detail screen is opened without any position or id
		// from the tapped row.
		Intent intent = new Intent(DesignerListActivity.this,
				DesignerDetailActivity.class);
		startActivity(intent);
	}
}
