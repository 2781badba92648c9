/*
 * Shows a payment screen for the order held in the static entity field. The user can pick at most
 * one red packet and, for a final payment, subtract the deposit; the pay button then hands the
 * total to PayActivity. setData fills the labels, selects the first packet by default through
 * setRedpacket and computes the price. The checkbox and list listeners recompute the price through
 * calculateSum, which reads the packet at position via getRedpacketSum, and the pay button parses
 * the shown price text back into the amount it sends. The screen closes when PayActivity returns
 * isSuccess true, when a broadcast with RECEIVER_ACTION arrives, or when the user confirms the
 * exit dialog.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.MemberRedPackageVO;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.activities.PayInfoByQrCodeEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;

import java.util.List;
import java.util.Locale;

/*
 * 支付界面
 */
public class Pay2MerchantActivity extends JKKTopBarActivity  implements View.OnClickListener {
	/**
	 * Static and public, so it must be assigned before this activity starts; setData does nothing
	 * while it is null. The pay button copies it into PayActivity.entity.
	 */
	public static  PayInfoByQrCodeEntity entity;
	/**
	 * A format string with one %s inside a colored font tag. setData passes it through
	 * Html.fromHtml to label the deposit checkbox with the order fee.
	 */
	private  String  mention;
	private TextView pay_2_merchant_company,pay_2_merchant_price;
	private TextView pay_2_merchant_ordernum,pay_2_merchant_type,pay_2_merchant_dec_count;
	private ListView  jiakeke_view_listview;
	private LinearLayout deduction_container;
	private CheckBox pay_2_merchant_deduction;	
	private CommonAdapter<MemberRedPackageVO> adapter;
	private TextView  pay_2_merchant_enter,pay_2_merchant_have_redpacket;
	/**
	 * Registered in onCreate; a broadcast with this action closes the screen.
	 */
	private static final String RECEIVER_ACTION = "com.solrazo.appjkkc.ui.activity.Pay2MerchantActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate( R.layout.jc_pay2merchant, topContentView);
		mention=getResources().getString(R.string.deposit_deduction_string)+"<font color='#ff7e20'>%s</font>"+
				"元";
		initView();
		setListener();
		setData();
		IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// onReceive already unregisters the receiver, and a second unregister throws
		// IllegalArgumentException, which is ignored here.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered in onReceive
		}
		super.onDestroy();
	}
	
	private void initView(){
		setTitle("支付");
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		pay_2_merchant_company=(TextView)findViewById(R.id.pay_2_merchant_company);
		pay_2_merchant_price=(TextView)findViewById(R.id.pay_2_merchant_price);		
		pay_2_merchant_enter=(TextView)findViewById(R.id.pay_2_merchant_enter);
		pay_2_merchant_ordernum=(TextView)findViewById(R.id.pay_2_merchant_ordernum);
		jiakeke_view_listview=(ListView)findViewById(R.id.jiakeke_view_listview);
		pay_2_merchant_type=(TextView)findViewById(R.id.pay_2_merchant_type);
		pay_2_merchant_dec_count=(TextView)findViewById(R.id.pay_2_merchant_dec_count);
		pay_2_merchant_have_redpacket=(TextView)findViewById(R.id.pay_2_merchant_have_redpacket);
		pay_2_merchant_deduction=(CheckBox)findViewById(R.id.pay_2_merchant_deduction);
		deduction_container=(LinearLayout)findViewById(R.id.deduction_container);
		// Both branches make the same call. The checked state is passed through so the deposit is
		// subtracted only while the box is ticked.
		pay_2_merchant_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					calculateSum(entity.getType(),isChecked,getRedpacketSum());
				}else{
					calculateSum(entity.getType(),isChecked,getRedpacketSum());
				}			
			}
		});
		
		
		jiakeke_view_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored so getRedpacketSum and the pay button read the clicked packet. The next
				// call clears every packet and sets this one to the inverse of its old state, so a
				// second tap on the selected packet leaves none selected.
				Pay2MerchantActivity.this.position=position;
				//设置状态
				setSelectFalse(entity.getRedpacklist(), position, !entity.getRedpacklist().get(position).isSelected());
				
				calculateSum(entity.getType(),pay_2_merchant_deduction.isChecked(),getRedpacketSum());
				adapter.notifyDataSetChanged();
			}
			
		});
	}
	
	private void setListener(){
		pay_2_merchant_enter.setOnClickListener(this);
	
	}
	
	//付定金 不能游据金   付尾款 可以付游据金
	private void calculateSum(int type,boolean isDeduct,float redPacket){	
		// Type 1 pays final_fee minus the packet value; any other type may also subtract order_fee
		// when isDeduct is true. For example, final_fee 500, order_fee 100 and a 20 packet give
		// "380.00元" with deduction and "480.00元" without. A negative result shows "0.0", with "元"
		// appended only in the type-1 branch.
		float sum=entity.getFinal_fee();
		if(type==1){		
			pay_2_merchant_price.setText((sum-redPacket<0?"0.0":String.format(Locale.US,"%.2f",sum-redPacket))+"元");
		}else{
			if(isDeduct){
			   sum=(entity.getFinal_fee()-entity.getOrder_fee()-redPacket);
			}else{
			   sum=entity.getFinal_fee()-redPacket;
			}
			pay_2_merchant_price.setText(sum<0?"0.0":(String.format(Locale.US,"%.2f",sum)+"元"));
		}
		
	}
	
	/**
	 * Index of the last clicked packet. It starts at 0 to match the packet that setRedpacket
	 * selects by default.
	 */
	private int position=0;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.topbar_left_btn:
				showDialog("提示","您正在支付，确定退出吗？");
				break;
			case R.id.pay_2_merchant_enter:
				// redId stays 0 when the list is empty or the packet at position is not selected;
				// otherwise it is that packet's id.
				int  redId=0;//红包pos为0时为未选中，大于0时为使用红包编号
				if(Pay2MerchantActivity.entity.getRedpacklist()!=null&&Pay2MerchantActivity.entity.getRedpacklist().size()>0&&position>=0){
				  redId=Pay2MerchantActivity.entity.getRedpacklist().get(position).isSelected()?Pay2MerchantActivity.entity.getRedpacklist().get(position).getId():0;
				}
			    
			    PayActivity. entity=Pay2MerchantActivity.entity;
			    // Parses the shown price after removing "元", so "380.00元" becomes 380.0 and a bare
			    // "0.0" parses as 0.0.
			    float sum=Float.valueOf(pay_2_merchant_price.getText().toString().replace("元", ""));
			    startActivityForResult(new Intent(Pay2MerchantActivity.this, PayActivity.class).putExtra("isDedution", pay_2_merchant_deduction.isChecked())
			    		.putExtra("redId", redId).putExtra("sum", sum),0);
				break;
		}
		
	}
	
	private void setRedpacket() {
		// Selecting index 0 before the adapter is built makes the first packet applied by default.
		// With no packets, no adapter is set and the list stays empty.
		if(entity.getRedpacklist()!=null&&entity.getRedpacklist().size()>0){//default
			entity.getRedpacklist().get(0).setSelected(true);
			adapter = new CommonAdapter<MemberRedPackageVO>(
					Pay2MerchantActivity.this, entity.getRedpacklist(), R.layout.item_red_packet_list) {
				@Override
				public void convert(BaseHolder holder,
						MemberRedPackageVO redPacket) {
					//红包名字
					TextView item_pay_redpacket_name =(TextView) holder.getView(R.id.item_pay_redpacket_name);
					
					//红包抵用成
					TextView item_pay_redpacket_price =(TextView) holder.getView(R.id.item_pay_redpacket_price);
					
					//是否参与抵用
					CheckBox item_pay_redpacket_deduction =(CheckBox) holder.getView(R.id.item_pay_redpacket_deduction);
					item_pay_redpacket_name.setText(redPacket.getName());
					// Shows the remaining value, price minus usedMoney; for example, price 50 with
					// 20 used shows "30.0元".
					item_pay_redpacket_price.setText((redPacket.getPrice().floatValue()-redPacket.getUsedMoney().floatValue())+"元");
					item_pay_redpacket_deduction.setChecked(redPacket.isSelected());
				}
			};
			jiakeke_view_listview.setAdapter(adapter);	
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Any request code is accepted, and the screen closes only when the result carries
		// isSuccess set to true.
		if(result!=null&&result.hasExtra("isSuccess")){
			if(result.getBooleanExtra("isSuccess", false)){
				finish();
			}
		}
	}

	private float  getRedpacketSum(){
		// Returns 0 unless the packet at position is selected, in which case it returns that
		// packet's price minus usedMoney; a price of 50 with 20 used gives 30.
		return entity.getRedpacklist()!=null&&entity.getRedpacklist().size()>0
				&&entity.getRedpacklist().get(position).isSelected()?(entity.getRedpacklist().get(position).getPrice().floatValue()
						-entity.getRedpacklist().get(position).getUsedMoney().floatValue()):0;
	}
	
	private void setData(){
		if(entity!=null){
			pay_2_merchant_company.setText(entity.getSpName());
			pay_2_merchant_ordernum.setText(entity.getOrderCode());
			// Type 2 is treated as the final payment: the deposit checkbox starts ticked, and its
			// container is shown only when order_fee is positive. Other types are labeled as a
			// deposit and never offer the deduction.
			if(entity.getType()==2){
				deduction_container.setVisibility(View.VISIBLE);
				pay_2_merchant_deduction.setChecked(true);
				pay_2_merchant_deduction.setText(Html.fromHtml(String.format(mention, String.valueOf(entity.getOrder_fee()))));
				if(entity.getOrder_fee()<=0){
					deduction_container.setVisibility(View.GONE);
				}else{
					deduction_container.setVisibility(View.VISIBLE);
				}
				pay_2_merchant_type.setText("尾款");
			}else{
				deduction_container.setVisibility(View.GONE);
				// This raw fee is overwritten by the calculateSum call at the end of setData.
				pay_2_merchant_price.setText(entity.getFinal_fee()+"元");
				pay_2_merchant_type.setText("定金");
			}			
			if(entity.getRedpacklist()!=null&&entity.getRedpacklist().size()>0){
				pay_2_merchant_have_redpacket.setVisibility(View.GONE);
			}else{
				pay_2_merchant_have_redpacket.setText("无可用红包");
				pay_2_merchant_have_redpacket.setVisibility(View.VISIBLE);
			}
		    // Must run before calculateSum so that getRedpacketSum sees the default selection of
		    // the first packet.
		    setRedpacket();
			calculateSum(entity.getType(),pay_2_merchant_deduction.isChecked(),getRedpacketSum());
			
		}
		
	}

	/**
	 * Back does not close the screen directly; it asks for confirmation through the same dialog as
	 * the top-bar back button.
	 */
	@Override
	public void onBackPressed() {
		showDialog("提示", "您正在支付，确定退出吗？");
		
	}
	
	/**
	 * Cancel only dismisses the dialog; confirm dismisses it and then finishes the activity.
	 */
	public void showDialog(final String title,final String content) {
		Tools.showDialog(Pay2MerchantActivity.this, R.layout.dialog_title_content_dou_btn,
				true, false, new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						// 取消
						window.findViewById(R.id.dialog_cancel)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						// 确定
						window.findViewById(R.id.dialog_enter)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										finish();
									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText(title);
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText(content);
					}
				});
	}

	/**
	 * Clears every packet's selection, then sets the one at position to isChecked, which keeps at
	 * most one packet selected.
	 */
	private void setSelectFalse(List<MemberRedPackageVO> packets, int position, boolean isChecked) {
		if(packets!=null&&packets.size()>=position){
			for(int i=0;i<packets.size();i++){
				packets.get(i).setSelected(false);
			}
			packets.get(position).setSelected(isChecked);
		}else{
			return;
		}
	}
	 private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Unregisters itself before finishing, which is why onDestroy tolerates a
					// second unregister.
					Pay2MerchantActivity.this.unregisterReceiver(this);
					Pay2MerchantActivity.this.finish();
				}
			};
}
