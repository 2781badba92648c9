/*
 * Lists the current member's red packets, each with its status styling, usage condition, amount,
 * balance and validity period. initView builds the service URL from Constant.HOST, and getData
 * calls the Hessian service on a pool thread. safeUpdateUI then posts the result back to the UI
 * thread. There a non-empty list fills the ListView, and a null or empty list, including the
 * failure case, shows the no-red-packet layout instead. Each row's styling follows getType, which
 * checks used-up first, then expired, then partly used.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.MemberRedPackageVO;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.manager.ThreadManager;
import com.solrazo.appjkkc.tools.Long2FormatDate;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.UIUtils;
import com.service.MemberRedPackageService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	private ListView jiakeke_view_listview;
	// 没有红包时显示的布局
	private RelativeLayout no_red_packet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_red_packet,
				topContentView);
		initView();
	}

	private void initView() {
		setTitle("红包");
		setLeftButton(R.drawable.kk_top_back);
		jiakeke_view_listview = (ListView) findViewById(R.id.jiakeke_view_listview);
		no_red_packet = (RelativeLayout) findViewById(R.id.no_red_packet);
		setLeftButtonListener(this);
		// The endpoint is the configured host followed by the Hessian path of the member red
		// packet service.
		String url = new StringBuilder(String.valueOf(Constant.HOST))
		.append("hessian/order/memberRedPackageService.do").toString();
		getData(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		}
	}

	private void getData(final String url) {

		// The Hessian call blocks, so it runs on a long pool thread and never touches views
		// directly.
		ThreadManager.getLongPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					MemberRedPackageService memberRedPackageService = (MemberRedPackageService) JKKApplication
							.getInstance()
							.getHessianFactory()
							.create(MemberRedPackageService.class, url);
					Map<String, Object> maps = new HashMap<String, Object>();
					// The only query parameter is the member id, read from the inherited globle
					// object.
					maps.put("memberId", globle.getUserId());
					final List<MemberRedPackageVO> lists = memberRedPackageService
							.findMemberPurseRedPackgeList(maps);
					safeUpdateUI(lists);
				} catch (Exception e) {
					Log.v("RedPacketActivity", e.toString());
					e.printStackTrace();
					// Any exception, whether from creating the proxy or from the call itself, is
					// logged and treated as an empty result, so the placeholder layout is shown.
					safeUpdateUI(null);
				}
			}
		});
	}
	
	private void safeUpdateUI(final List<MemberRedPackageVO> lists) {
		// Views may only change on the main thread, so both outcomes are posted through UIUtils.
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
			   // Only a non-empty list replaces the adapter. Otherwise the list is hidden and the
			   // placeholder shown.
			   if(lists!=null&&lists.size()>0){
				   updateUI(lists);
				   no_red_packet.setVisibility(View.GONE);
				   jiakeke_view_listview.setVisibility(View.VISIBLE);
			   }else{
				   no_red_packet.setVisibility(View.VISIBLE);
				   jiakeke_view_listview.setVisibility(View.GONE);
			   }
			}
		});
	}

	// 处理界面
	private void updateUI(List<MemberRedPackageVO> lists) {
	
		jiakeke_view_listview
				.setAdapter(new CommonAdapter<MemberRedPackageVO>(this, lists,
						R.layout.item_red_packet) {

					// Styles each row by the status from getType, then fills in the condition,
					// split amount, name, balance and date range.
					@Override
					public void convert(BaseHolder holder, MemberRedPackageVO packageVO) {
						// 红包背景ImageView
						ImageView red_packet_background = holder
								.getView(R.id.red_packet_background);
						// 红包是否可用
						TextView red_packet_isused = holder
								.getView(R.id.red_packet_isused);
						// 红包主题
						TextView red_packet_theme = holder
								.getView(R.id.red_packet_theme);
						// 红包额度整数
						TextView red_packet_denomination = holder
								.getView(R.id.red_packet_denomination);
						// 红包额度小数
						TextView red_packet_denomination_point = holder
								.getView(R.id.red_packet_denomination_point);
						// 红包使用有限时间
						TextView red_packet_useful_time = holder
								.getView(R.id.red_packet_useful_time);
						// 过期标志----imageview
						ImageView red_packet_expire = holder
								.getView(R.id.red_packet_expire);
						// 红包余额
						TextView red_packet_state = holder
								.getView(R.id.red_packet_state);
						// 0---已过期 1---已使用 2---使用中 3---可使用
						switch (getType(packageVO)) {
						// Expired and used-up packets share the grey background and grey theme
						// text. Only the expired case shows the expiry stamp.
						case 0: // 已过期
							red_packet_background
									.setImageResource(R.drawable.bt_wallet_unuse);
							red_packet_expire.setVisibility(View.VISIBLE);
							red_packet_theme.setTextColor(getResources()
									.getColor(
											R.color.red_packet_expire_isuseful));
							break;
						case 1:
							// 已使用
							red_packet_background
									.setImageResource(R.drawable.bt_wallet_unuse);
							red_packet_expire.setVisibility(View.GONE);
							red_packet_theme.setTextColor(getResources()
									.getColor(
											R.color.red_packet_expire_isuseful));
							break;
						// Partly used and unused packets share the full background and colour, and
						// the stamp is hidden.
						case 2:
							// 使用中
							red_packet_background
									.setImageResource(R.drawable.bt_wallet_100);
							red_packet_expire.setVisibility(View.GONE);
							red_packet_theme.setTextColor(getResources()
									.getColor(R.color.red_packet_100_isuseful));
							break;
						case 3:
							// 可使用
							red_packet_background
									.setImageResource(R.drawable.bt_wallet_100);
							red_packet_expire.setVisibility(View.GONE);
							red_packet_theme.setTextColor(getResources()
									.getColor(R.color.red_packet_100_isuseful));
							break;

						}

						// 红包是否可用 0---付全款 其他---付定金
						red_packet_isused.setText(packageVO.getUseCondition() == 0 ? "付全款可用"
								: "付定金可用");

						// 红包额度拆分为整数部分和小数部分显示
						handleMoneyStyle(red_packet_denomination,
								red_packet_denomination_point,
								String.format("%.2f", packageVO.getPrice()));

						// 红包主题
						red_packet_theme.setText(packageVO.getName());

						// 红包余额
						red_packet_state
								.setText("余额：" + String.format("%.2f", packageVO
										.getPrice() - packageVO.getUsedMoney()));

						// 红包使用期限
						red_packet_useful_time.setText("有效期："
								+ Long2FormatDate.long2DateTimeYMD2(packageVO
										.getBeginTimeToLong())
								+ "-"
								+ Long2FormatDate.long2DateTimeYMD2(packageVO
										.getEndTimeToLong()));

					}
				});
	}

	/**
	 * 将两位小数的金额字符串拆分为整数部分和小数部分，分别显示
	 */
	private void handleMoneyStyle(TextView integerView,
			TextView floatView, String orignal) {

		// Expects text made by %.2f, so the last three characters are the separator and two
		// decimals. For example, 12.5 becomes "12.50" with length 5, which splits into "12" and
		// ".50". Text shorter than three characters would make substring throw.
		int length = orignal.length();

		String intNumber = orignal.substring(0, length - 3);
		String floatNumber = orignal.substring(length - 3, length);
		integerView.setText(intNumber);
		// 小数部分
		floatView.setText(floatNumber);
	}

	/**
	 * 根据红包数据判断当前红包的使用情况
	 * 
	 * @param packageVO
	 *            红包数据
	 * @return 0---已过期 1---已使用 2---使用中 3---可使用
	 */
	private int getType(MemberRedPackageVO packageVO) {
		// The order of checks decides overlaps. With price 100 and used 100, the result is 1 even
		// if the end time has passed. With price 100, used 30 and an end time still ahead, the
		// result is 2. With used 0, the result is 3.
		if (packageVO.getPrice() <= packageVO.getUsedMoney()) {
			// 已使用
			return 1;
		} else if (packageVO.getEndTimeToLong() < System.currentTimeMillis()) {
			// 已过期
			return 0;
		} else if (packageVO.getUsedMoney() > 0) {
			// 使用中
			return 2;
		} else {
			// 可使用
			return 3;
		}
	}
}
