/*
 * Shows one appointment's supplier pushes in an expandable list grouped by push status, and lets
 * the user book a measuring visit, cancel a booking, or open detail screens. The appointment id
 * from the fragment arguments drives requestData, whose response getGroupOrders splits into
 * groups; the adapter shows them, the list expands them all, and a header shows pushed and
 * responded counts. Adapter callbacks store the tapped row's supplier and push ids in shared
 * fields, and then a confirm dialog or the time picker leads to yuyue. Both yuyue and cancleOrder
 * reload the list on success. Those fields must be set before the picker's onFinish or the
 * dialog's confirm button runs.
 */
package com.solrazo.appjkkc.ui.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.MyExpandableOrderAdapter;
import com.solrazo.appjkkc.entity.order.YuyueOrder;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.CancleLiangfangParam;
import com.solrazo.appjkkc.net.RequestParams.YuyueLiangfangParam;
import com.solrazo.appjkkc.net.RequestParams.yuyue.OrderCompanyParam;
import com.solrazo.appjkkc.net.ResponseResult.order.YuyueOrderResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.CompanyInfoActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.utils.DateTimeUtils;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.view.widget.PickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the adapter's action and re-appointment callbacks, the picker's result callback and
 * child clicks, so the adapter and picker report back into this fragment.
 */
public class YuyueOrderFragment2 extends JKKBaseFragment implements
		MyExpandableOrderAdapter.OnHandleClickListener, PickerDialogFragment.onPickerListener,
		MyExpandableOrderAdapter.OnAfreshAppointmentClickListener, ExpandableListView.OnChildClickListener {
	/**
	 * 顶部文案
	 */
	private TextView mTvTop;
	/**
	 * Html template with two %d slots, filled with the pushed count and then the responded count,
	 * and rendered through Html.fromHtml so the numbers show in the font color.
	 */
	private String SEND_COUNT = "已发送给<font color='#e78812' text-align='center'>%d</font>个商家,<font color='#e78812' text-align='center'>%d</font>个商家已应单";
	private ExpandableListView mListView;
	/**
	 * Handed to the adapter at creation; later data goes through mAdapter.refresh, so the handlers
	 * read rows from mAdapter rather than from this list.
	 */
	private List<List<YuyueOrder>> orders;
	private MyExpandableOrderAdapter mAdapter;

	private PickerDialogFragment timePicker;
	private String mId;
	/**
	 * Filled from the tapped order's supplier id by onHandleClick and onAfreshAppointemntClick,
	 * and passed to yuyue as its first argument.
	 */
	private String mAppointmentId;
	/**
	 * Push id of the tapped order, set together with mAppointmentId and sent by yuyue as the push
	 * whose time is updated.
	 */
	private String mAppointPushId;
	private Context context;

	public static YuyueOrderFragment2 newInstance(String id) {
		YuyueOrderFragment2 fragment = new YuyueOrderFragment2();
		Bundle bundle=new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws NullPointerException if the fragment is created without newInstance, since
		// getArguments is then null.
		mId=getArguments().getString("id");
		// Builds the adapter here, before onViewCreated attaches it to the list.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yuyue_order, container,
				false);
		mTvTop = (TextView) view.findViewById(R.id.tv_yuyueorder_top);
		// Initial header text; the success branch of requestData rewrites it with the server's
		// pushed and responded counts.
		mTvTop.setText(Html.fromHtml(String.format(SEND_COUNT, 5, 2)));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Created for each view so that onFinish can read its selected time; this fragment
		// receives the picker result.
		timePicker = new PickerDialogFragment(true, true, true, true, true);
		timePicker.setPickerlistener(this);
		mListView = (ExpandableListView) view.findViewById(R.id.list);
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(this);
		// Runs on every view creation, so returning to the fragment fetches the list again.
		requestData();
	}

	private void initData() {
		context = getActivity();
		orders = new ArrayList<List<YuyueOrder>>();
		mAdapter = new MyExpandableOrderAdapter(getActivity(), orders, this,
				this);
	}

	private void requestData() {
		NetTask<OrderCompanyParam> task = new NetTask<OrderCompanyParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				YuyueOrderResult result = new Gson().fromJson(response,
						YuyueOrderResult.class);
				// Only done code 0000 counts as success, and only this branch updates the list and
				// the header.
				if (result.getDoneCode().equals("0000")) {
					mAdapter.refresh(getGroupOrders(result.getData().getData()));
					// Regrouping the same list gives the same group count that was handed to
					// refresh, so every shown group is expanded; for example, three non-empty
					// groups expand indexes 0 to 2.
					for (int i = 0; i < getGroupOrders(result.getData()
							.getData()).size(); i++) {
						mListView.expandGroup(i);// listView来展开expandableListview
					}
					mTvTop.setVisibility(View.VISIBLE);
					mTvTop.setText(Html.fromHtml(String.format(SEND_COUNT,
							result.getData().getPushNum(), result.getData()
									.getGrabNum())));

				} else {
					Log.e("TAG", result.getMess());
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		OrderCompanyParam param = new OrderCompanyParam();
		param.setAppointmentId(mId);
		// The request names its action both in login_user and in the .do path.
		param.setLogin_user("qry_supplier_grab_status");
		task.execute("qry_supplier_grab_status.do", param);
	}

	@Override
	public void onHandleClick(int groupPosition, int childPosition,
			String status) {
		YuyueOrder order=mAdapter.getGroup(groupPosition).get(childPosition);//从adapter获取，而不是从orders
		// The status strings come from the adapter's buttons: 10 books a visit, 20 cancels, 30 to
		// 60 open the detail screen, and anything else is ignored.
		switch (status) {
		case "10":
			//预约量房操作
			mAppointmentId=order.getSpplierId();
			mAppointPushId=order.getAppointmentPushId();
			//获取时间字符串
			String visitTimeStr=order.getAppointmentAmountTime();
			// A stored visit time skips the picker and asks the user to confirm that time; a null
			// or empty time opens the picker instead, unless it is already showing.
			if(visitTimeStr!=null&&!"".equals(visitTimeStr)){
				showTipsDialog(DateTimeUtils.getYMDHM(visitTimeStr));
			}else if (!timePicker.isVisible()) {
				timePicker.show(getChildFragmentManager(), "dialog");
			}
			break;
		case "20":
			//取消预约操作
			String mPushId=order.getAppointmentPushId();
			showCancleTipsDialog(mPushId);
			break;
		case "30":
		case "40":
		case "50":
		case "60":
			//跳到预约详情页面 包括预约进度 预约留言和温馨提示
			Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
			String shopId=order.getSpplierId();//商家Id
			// The detail screen gets the appointment id this fragment was opened with, plus the
			// supplier and push of the tapped row.
			intent.putExtra("appointmentId", mId);//预约订单Id
			intent.putExtra("id", shopId);//商家Id
			intent.putExtra("appointmentPushId", order.getAppointmentPushId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 取消预约
	 * @param pushId
	 */
	private void cancleOrder(String pushId){
		NetTask<CancleLiangfangParam> task=new NetTask<CancleLiangfangParam>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The spinner shown here is hidden in onFinish.
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson=new Gson();
				BaseResult result=gson.fromJson(response, BaseResult.class);
				// A null parse result falls to the else branch, which then shows a generic message
				// instead of the server text.
				if (result != null && "0000".equals(result.getDoneCode())) {
					Toast.makeText(getActivity(), "取消预约成功", Toast.LENGTH_SHORT).show();
					// Reloads the whole list so it reflects the server's state after the
					// cancellation.
					requestData();
				}else{
					Toast.makeText(getActivity(), result != null ? result.getMess() : "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				Toast.makeText(getActivity(), getActivity().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
			}
		};
		CancleLiangfangParam param=new CancleLiangfangParam();
		param.setLogin_user("supp_cancel_app");
		// Cancellation sends status 11 with an empty reason for the given push.
		param.setStatus("11");
		param.setAppointmentPushId(pushId);
		param.setReason("");
		task.execute("supp_cancel_app.do",param);
	}
	/**
	 * 显示提示窗
	 */
	private void showTipsDialog(final String timeString) {
		Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn,
				true, false, new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						window.findViewById(R.id.dialog_cancel)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						window.findViewById(R.id.dialog_enter)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// Appends ":20" to the formatted time, the same suffix
										// onFinish adds to a picked time, so both paths send one
										// format; the shared id fields are read at click time.
										yuyue(mAppointmentId, mAppointPushId,
												timeString + ":20");
									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText("温馨提示");
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText("预约量房时间为："
								+ timeString + ",您确定发起预约？");
					}
				});
	}
	
	/**
	 * 显示提示窗  取消预约
	 */
	private void showCancleTipsDialog(final String mPushId) {
		Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn,
				true, false, new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						window.findViewById(R.id.dialog_cancel)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						window.findViewById(R.id.dialog_enter)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								cancleOrder(mPushId);
							}
						});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText("温馨提示");
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText("您确定取消预约？");
					}
				});
	}
    
    /**
     * 预约量房
     * @param appointmentId
     * @param appointmentPushId
     * @param time 量房时间
     */
	private void yuyue(String appointmentId, String appointmentPushId, String time){
    	NetTask<YuyueLiangfangParam> task=new NetTask<YuyueLiangfangParam>(){
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true, getString(R.string.requesting));
				}

				@Override
				protected void onPostExecute(String response) {
					super.onPostExecute(response);
					Gson gson=new Gson();
					BaseResult result=gson.fromJson(response, BaseResult.class);
					// Three outcomes: 0000 toasts success and reloads, 9999 shows the server's
					// message, and anything else, including a null parse, shows a generic failure.
					if (result != null && "0000".equals(result.getDoneCode())) {
						Toast.makeText(getActivity(), getString(R.string.request_success), Toast.LENGTH_SHORT).show();
						//重新请求数据
						requestData();
					}else if(result != null && "9999".equals(result.getDoneCode())){
						ToastUtil.showToast(getActivity(), result.getMess());
					}else{
						Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void onCancle() {
					super.onCancle();
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void onFinish() {
					super.onFinish();
					showProgressBar(false);
				}
			};	
			YuyueLiangfangParam param=new YuyueLiangfangParam();
			param.setLogin_user("c_amount_time_update");
			param.setAppointmentPushId(appointmentPushId);
			// The request carries the push id and the time; like the other requests, it names its
			// action both in login_user and in the path.
			param.setAppointmentPushamountTime(time);
			task.execute("c_amount_time_update.do",param);
	}

	@Override
	public void onChange(String select) {
	}

	@Override
	public void onFinish() {
		// Picker result callback: a time earlier than now is rejected with a toast and no request
		// is sent; otherwise the time is formatted, suffixed as in showTipsDialog, and booked for
		// the push stored by the last tap.
		Calendar curCalendar = Calendar.getInstance();
		Calendar calendarTemp = timePicker.getCurrentPickerItem();
		if (calendarTemp.before(curCalendar)) {
			ToastUtil.showToast(context,
					context.getResources().getString(R.string.time_before_current));
		} else {
			String timeStr = DateTimeUtils.getYearMonthDayHourMin(calendarTemp)
					+ ":20";
			yuyue(mAppointmentId, mAppointPushId, timeStr);
		}
	}
	/**
	 * 显示日历
	 */
	private void showTimePickerDialog() {
		if (!timePicker.isVisible()) {
			// The isVisible check prevents a second show; this path uses the fragment manager,
			// while onHandleClick uses the child fragment manager.
			timePicker.show(getFragmentManager(), "dialog");
		}
	}

	/**
	 * 将得到的全部列表数据按照应查订单、预约中、已完成三种类型分别添加到数组中
	 */
	private List<List<YuyueOrder>> getGroupOrders(List<YuyueOrder> list) {
		List<List<YuyueOrder>> groupList = new ArrayList<List<YuyueOrder>>();
		List<YuyueOrder> childList1 = new ArrayList<YuyueOrder>();
		List<YuyueOrder> childList2 = new ArrayList<YuyueOrder>();
		List<YuyueOrder> childList3 = new ArrayList<YuyueOrder>();
		List<YuyueOrder> childList4 = new ArrayList<YuyueOrder>();
		for (int i = 0; i < list.size(); i++) {
			switch (Integer.parseInt(list.get(i).getAppPushStatus())) {
			case 10:
			case 15:
				childList1.add(list.get(i));
				break;
			case 11:
			case 20:
				childList2.add(list.get(i));
				break;
			case 30:
			case 40:
			case 50:
			case 60:
				childList3.add(list.get(i));
				break;
			default:
				break;
			}
		}
		// Empty groups are left out, so a group's index depends on which groups exist: statuses
		// 20, 40, 20 give [[20,20],[40]], and group 0 then holds the 20s.
		if (childList1.size() > 0) {
			groupList.add(childList1);
		}
		if (childList2.size() > 0) {
			groupList.add(childList2);
		}
		if (childList3.size() > 0) {
			groupList.add(childList3);
		}
		if (childList4.size() > 0) {
			groupList.add(childList3);
		}
		return groupList;
	}

	/**
	 * 子节点点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Indexes through the adapter's groups, which match the list's positions.
		YuyueOrder item = mAdapter.getGroup(groupPosition).get(childPosition);
		// 跳转到商家详情页面
		String shopId = item.getSpplierId();
		Intent intent = new Intent(getActivity(), CompanyInfoActivity.class);
		intent.putExtra("id", shopId);
		startActivity(intent);
		// Returns false, so this listener does not mark the click as handled.
		return false;
	}

	/**
	 * 重新预约回调
	 */
	@Override
	public void onAfreshAppointemntClick(int groupPosition, int childPositon) {
		// Sets the same shared fields as the status 10 path, but always opens the picker, even
		// when a visit time already exists.
		YuyueOrder order=mAdapter.getGroup(groupPosition).get(childPositon);
		mAppointmentId=order.getSpplierId();
		mAppointPushId=order.getAppointmentPushId();
		showTimePickerDialog();
	}
}
