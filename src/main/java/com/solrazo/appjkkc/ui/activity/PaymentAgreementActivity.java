/*
 * Shows the deposit agreement text, rendered from HTML so that the amount appears in colour, and
 * lets the user go on to payment or go back. The next button reopens PaymentActivity with the
 * bundle this screen received. CLEAR_TOP and SINGLE_TOP bring back the existing payment screen
 * instead of stacking a second one, and back just finishes.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class PaymentAgreementActivity extends JKKTopBarActivity implements View.OnClickListener{
	
	private Button mBtnNext;
	private TextView mTvContent;
	private Bundle bundle;
	/**
	 * The amount shown is fixed in this text and is not read from the bundle.
	 */
	private String content = "尊敬的业主，这里<font color='#e78812'>2000</font>元定金，是为了保证您和家装公司的约定能顺利的完成。" +
			"如果您未来的装修使用家可保服务，定金也会作为您付款的一部分，冲抵到您的应付款中。" +
			"基于对双方契约精神的保护，如果您和家装公司签订了合同，定金是不能退还给您的。" +
			"如果在您和家装公司未签合同，则定金是可以随时退还到您的账户中。" +
			"请您放心使用家可可的保障服务！";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		initView();
		AppManager.addActToList(this);
	}
	
	private void getIntentData(){
		// This may be null; it is only passed on to PaymentActivity, which substitutes an empty
		// Bundle.
		bundle = getIntent().getBundleExtra("bundle");
	}
	
	private void initView(){
		LayoutInflater.from(this).inflate(R.layout.act_payment_agreement, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("定金协议");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvContent.setText(Html.fromHtml(content));
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaymentAgreementActivity.this, PaymentActivity.class);
				intent.putExtra("bundle", bundle);
				// 从支付页打开时回到那个支付页
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		}
	}

}
