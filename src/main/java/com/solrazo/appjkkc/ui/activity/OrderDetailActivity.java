/*
 * Order detail screen built on the top-bar base activity. onCreate inflates the order layout into
 * topContentView before initView runs, so initView's findViewById lookups can reach the order,
 * payment, mail and confirm-goods views. initView also restyles the bar with a white background,
 * black title and dark back icon. setView takes an OrderStatus and shows or hides the totals,
 * mail-detail and confirm-goods sections for that stage. Where a stage needs the pay or confirm
 * button, it also attaches a click listener to it. onClick closes the screen on the back button.
 */
package com.solrazo.appjkkc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class OrderDetailActivity extends JKKTopBarActivity implements View.OnClickListener{
	private TextView tv_order_status;

	private TextView tv_xx_larger;
	private TextView tv_x_larger;
	private TextView tv_larger;
	private TextView tv_middle;
	private TextView tv_small;
	private LinearLayout layout_total;

	private ImageView img_company_icon;
	private TextView tv_company_name;
	private ImageView img_product_icon;
	private TextView tv_product_name;
	private TextView tv_product_num;

	private TextView tv_order_id;

	private TextView tv_account;
	private TextView tv_deposit;
	private TextView tv_back_refund;
	private TextView tv_price;
	private TextView tv_last_account;
	private TextView tv_total_account;
	private TextView tv_pay;

	private LinearLayout layout_confirm_goods;
	private LinearLayout layout_mail_detail;
	private TextView tv_mail_id;
	private TextView tv_mail_company;

	private TextView tv_confirm_goods;
	
	
	private String order_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.jc_order_detail,
				topContentView);
		initView();
	}

	private void initView() {
		setTitle("订单详情");
        topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
		topBar.setBackgroundColor(Color.WHITE);
		setLeftButton(R.drawable.kk_top_back_deep);
		 setLeftButtonListener(this);
		 tv_xx_larger=(TextView) findViewById(R.id.tv_xx_larger);
		 tv_x_larger=(TextView) findViewById(R.id.tv_x_larger);
		 tv_larger=(TextView) findViewById(R.id.tv_larger);
		 tv_middle=(TextView) findViewById(R.id.tv_middle);
		 tv_small=(TextView) findViewById(R.id.tv_small);
		 
		 img_company_icon=(ImageView) findViewById(R.id.img_company_icon);
		 tv_company_name=(TextView) findViewById(R.id.tv_company_name);
		 tv_order_status=(TextView) findViewById(R.id.tv_order_status);
		 img_product_icon=(ImageView) findViewById(R.id.img_product_icon);
		 tv_product_name=(TextView) findViewById(R.id.tv_product_name);
		 tv_account=(TextView) findViewById(R.id.tv_account);
		 tv_product_num=(TextView) findViewById(R.id.tv_product_num);
		 tv_back_refund=(TextView) findViewById(R.id.tv_back_refund);
		 tv_order_id=(TextView) findViewById(R.id.tv_order_id);
		 tv_deposit=(TextView) findViewById(R.id.tv_deposit);
		 tv_price=(TextView) findViewById(R.id.tv_price);
		 tv_last_account=(TextView) findViewById(R.id.tv_last_account);
		 tv_pay=(TextView) findViewById(R.id.tv_pay);
		 layout_mail_detail=(LinearLayout) findViewById(R.id.layout_mail_detail);
		 tv_mail_id=(TextView) findViewById(R.id.tv_mail_id);
		 tv_mail_company=(TextView) findViewById(R.id.tv_mail_company);
		 layout_confirm_goods=(LinearLayout) findViewById(R.id.layout_confirm_goods);
		 layout_total=(LinearLayout) findViewById(R.id.layout_total);
		 tv_confirm_goods=(TextView) findViewById(R.id.tv_confirm_goods);
	}
	
	/**
	 * Each case writes only some of the sections. confirm_goods and finish leave layout_total
	 * untouched, so it keeps whatever visibility the layout or an earlier call gave it. Example:
	 * calling setView(waiting_ship) then setView(confirm_goods) keeps the totals hidden while mail
	 * detail and confirm-goods appear.
	 */
	protected void setView(OrderStatus status){
		switch (status) {
		case waiting_pay_deposit:
			layout_total.setVisibility(View.VISIBLE);
			layout_confirm_goods.setVisibility(View.GONE);
			layout_mail_detail.setVisibility(View.GONE);
			tv_pay.setOnClickListener(this);
			break;
		case waiting_pay_last_account:
			layout_total.setVisibility(View.VISIBLE);
			layout_confirm_goods.setVisibility(View.GONE);
			layout_mail_detail.setVisibility(View.GONE);
			break;
		case waiting_ship:
			layout_total.setVisibility(View.GONE);
			layout_mail_detail.setVisibility(View.GONE);
			layout_confirm_goods.setVisibility(View.GONE);
			break;
		case confirm_goods:
			layout_confirm_goods.setVisibility(View.VISIBLE);
			layout_mail_detail.setVisibility(View.VISIBLE);
			// In the confirm-goods stage the mail details become visible and the confirm text is
			// routed to onClick.
			tv_confirm_goods.setOnClickListener(this);
			break;
		case finish:
			layout_confirm_goods.setVisibility(View.GONE);
			layout_mail_detail.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the top-bar back button id is matched; taps on tv_pay or tv_confirm_goods routed
		// here fall through the switch without effect.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
           
		}
		
	}
	
	/**
	 * The stages setView switches on, from deposit payment through shipping and goods confirmation
	 * to finished.
	 */
	public static enum OrderStatus{
		 waiting_pay_deposit,waiting_pay_last_account,waiting_ship,confirm_goods, finish
		 
	 }
}
