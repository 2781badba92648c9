/*
 * Shows the feedback layout under a top bar titled "建议和反馈" (suggestions and feedback), whose back
 * button closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class Feedbackactivity extends JKKTopBarActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.feedback_activity, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("建议和反馈");
		setLeftButtonListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the top-bar back button's id finishes the activity; any other id is ignored.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
