/*
 * Small menu screen whose close button finishes it and whose add-diary row opens NewDiaryActivity,
 * leaving this screen on the back stack beneath it.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseActivity;

public class WriteDiaryActivity extends JKKBaseActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kk_activit_write_diary);
		initView();
	}

	private void initView() {

		findViewById(R.id.iv_cancle_writedetail).setOnClickListener(this);
		findViewById(R.id.layout_add_diary).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancle_writedetail:// 取消
			finish();
			break;
		case R.id.layout_add_diary:

			// finish() is not called here, so returning from NewDiaryActivity comes back to this
			// menu.
			startActivity(new Intent(WriteDiaryActivity.this,
					NewDiaryActivity.class));
			break;

		default:
			break;
		}
	}

}
