/*
 * Shows the member's wallet balance and links to the bill and red-packet screens. onCreate calls
 * initView, which inflates the layout, wires the top bar and six entry views, and then requests
 * the balance from qry_mongeubagByUid.do using the user id from Globle. The response is parsed as
 * JSON; doneCode "0000" puts the data value on screen prefixed with ¥, and anything else shows a
 * failure toast.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyWalletActivity extends JKKTopBarActivity implements View.OnClickListener {

	private TextView mTvYueE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		
	}
	
	private void initView() {
		LayoutInflater.from(this).inflate(
				R.layout.mywallet_activity,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("钱包");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		
		mTvYueE = (TextView) findViewById(R.id.tv_yuee);
		
		
		findViewById(R.id.chongzhi).setOnClickListener(this);
		findViewById(R.id.tixian).setOnClickListener(this);
		findViewById(R.id.yinhangka).setOnClickListener(this);
		findViewById(R.id.zhangdan).setOnClickListener(this);
		findViewById(R.id.anquan).setOnClickListener(this);
		findViewById(R.id.redpacket).setOnClickListener(this);
		
		requestWallet();	
	}
	
	private void requestWallet() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("", "");
		NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {
			protected void onPreExecute() {
				
				showProgressBar(true, "数据加载中");
				super.onPreExecute();
			};

			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				try {
					JSONObject obj = new JSONObject(response);
					String doneCode = obj.getString("doneCode");
					if(doneCode.equals("0000")) {
						String money = obj.getString("data");
						// A balance returned as ".00" is displayed as ¥0; every other value is
						// shown exactly as the server sent it.
						if(money.equals(".00")){
							money = "0";
						}
						mTvYueE.setText("¥"+money);
					}else {
						Toast.makeText(MyWalletActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A body that is not JSON, or that lacks doneCode or data, throws here and
					// gets the same failure toast.
					e.printStackTrace();
					Toast.makeText(MyWalletActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			protected void onFinish() {
				super.onFinish();
				// The spinner is cleared in onFinish rather than in onPostExecute.
				showProgressBar(false);
			};

			protected void onError(VolleyError error) {
				super.onError(error);
			};
		};
		// The member id is added after the task is built but before execute, and is turned into a
		// string by concatenation.
		map.put("memberId", new Globle(this).getUserId()+"");
		task.execute("qry_mongeubagByUid.do", map);
	}
	
	@Override
	public void onClick(View v) {
		// Both the back button and the left text close the screen. Only the bill and red-packet
		// entries open another screen; the other registered entries reach default and do nothing.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.zhangdan:
			startActivity(new Intent(MyWalletActivity.this,PayBillActivity.class));
			break;
		case R.id.redpacket:
			startActivity(new Intent(MyWalletActivity.this,RedPacketActivity.class));
			break;
		default:
			break;
		}
	}
	
}
