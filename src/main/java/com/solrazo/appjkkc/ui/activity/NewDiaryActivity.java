/*
 * Screen for writing a new diary entry. onCreate lets the top-bar base activity build its frame,
 * inflates the diary layout into topContentView, and sets the bar's back icon, labels and title.
 * Tapping the back icon or the back text closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class NewDiaryActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_new_diary,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("新建日记");
		setRightText("发送");
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		}
	}

}
