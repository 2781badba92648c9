/*
 * Contact screen that shows the phone_service number. The call button opens the dialer with that
 * number prefilled through ACTION_DIAL, which needs no call permission. Both the top-bar back icon
 * and its text finish the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName ConsultingActivity
 * @Description 咨询页面：显示客服电话，点击拨打（打开拨号界面，不直接呼出）
 */
public class ConsultingActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.kk_activity_consulting, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("咨询");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		((TextView) findViewById(R.id.tv_service_phone)).setText(getString(R.string.phone_service));
		findViewById(R.id.btn_call_service).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.btn_call_service:
			// The tel: URI is built from the same string resource that is displayed, so the shown
			// and dialled numbers match.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ getString(R.string.phone_service))));
			break;
		}
	}
}
