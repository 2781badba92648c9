/*
 * Shows the suppliers that responded to one appointment in an expandable list grouped by status,
 * under a header giving how many suppliers were sent the request and how many answered. Adapter
 * callbacks drive the actions: status "10" books a measurement time, "20" cancels after a
 * confirmation, "30" to "60" open CaseDetailActivity, and tapping a row opens CompanyInfoActivity.
 * mAppointPushId is shared state: it is set before a dialog or the time picker opens, and yuyue
 * reads it when the user confirms. Each successful booking or cancel calls requestData again,
 * which rebuilds the groups from the server response.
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
import com.solrazo.appjkkc.net.RequestParams.CancelLiangfangParam;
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

public class YuyueOrderFragment extends JKKBaseFragment implements MyExpandableOrderAdapter.OnHandleClickListener,
        PickerDialogFragment.onPickerListener, MyExpandableOrderAdapter.OnAfreshAppointmentClickListener,
        ExpandableListView.OnChildClickListener{

    private ExpandableListView mListView;
    private MyExpandableOrderAdapter mAdapter;
    /**
     * One inner list per visible status group, in the order getGroupOrders builds them; the
     * adapter is given this instance at construction.
     */
    private List<List<YuyueOrder>> orders;
    private String mId;
    private TextView mTvTop;
    private Context context;
    /**
     * Created in onViewCreated with this fragment as its listener, so a confirmed pick arrives in
     * onFinish.
     */
    private PickerDialogFragment timePicker;
    /**
     * Push id of the row whose time is being set; written by onHandleClick and
     * onAfreshAppointemntClick and read later by the tips dialog and onFinish.
     */
    private String mAppointPushId;
    /**
     * Takes two %d values, the push count and then the grab count; for example format(SEND_COUNT,
     * 5, 2) puts 5 in the first colored span and 2 in the second, and Html.fromHtml renders the
     * font tags.
     */
    private String SEND_COUNT = "已发送给<font color='#e78812' text-align='center'>%d</font>个商家,<font color='#e78812' text-align='center'>%d</font>个商家已应单";
    public static YuyueOrderFragment newInstance(String id) {
        YuyueOrderFragment fragment = new YuyueOrderFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because getArguments() returns null otherwise.
        mId = getArguments().getString("id");
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuyue_order, container, false);
        mTvTop = (TextView) view.findViewById(R.id.tv_yuyueorder_top);
        // Shows zero counts until requestData fills in the real numbers.
        mTvTop.setText(Html.fromHtml(String.format(SEND_COUNT, 0, 0)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timePicker = new PickerDialogFragment(true, true, true, true, true);
        timePicker.setPickerlistener(this);
        mListView = (ExpandableListView) view.findViewById(R.id.list);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(this);
        // Runs after the list and picker exist, because the response handler expands groups on
        // mListView.
        requestData();
    }

    private void initData() {
    	// getActivity() is already attached in onCreate; this reference is used later for the
    	// toast in onFinish.
    	context = getActivity();
        orders = new ArrayList<>();
        // This fragment is passed as both the handle-click and the re-appointment listener.
        mAdapter = new MyExpandableOrderAdapter(getActivity(), orders, this, this);
    }

    private void requestData() {
        NetTask<OrderCompanyParam> task = new NetTask<OrderCompanyParam>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner is hidden again on each of the three outcomes: response, cancel and
                // error.
                showProgressBar(true);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                YuyueOrderResult result = new Gson().fromJson(response, YuyueOrderResult.class);
                if (result.getDoneCode().equals("0000")) {
                	mAdapter.refresh(getGroupOrders(result.getData().getData()));
                	// getGroupOrders is run again only to count the groups, which gives the same
                	// number the adapter just received, so every group is expanded.
                	for(int i = 0; i < getGroupOrders(result.getData().getData()).size(); i++){
                		mListView.expandGroup(i);
                	}
                	mTvTop.setVisibility(View.VISIBLE);
                	// pushNum and grabNum from the response replace the zeros shown at start.
                	mTvTop.setText(Html.fromHtml(String.format(SEND_COUNT, result.getData().getPushNum(), result.getData().getGrabNum()))); 
                }else{
                	// On failure the server message goes only to the log; the user sees a generic
                	// failure toast.
                	Log.e("TAG", result.getMess());
        			Toast.makeText(getActivity(),"请求失败", Toast.LENGTH_SHORT).show();
        		}
            }

            @Override
            protected void onCancle() {
                super.onCancle();
                showProgressBar(false);
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            }

        };
        OrderCompanyParam param = new OrderCompanyParam();
        param.setAppointmentId(mId);
        param.setLogin_user("qry_supplier_grab_status");
        task.execute("qry_supplier_grab_status.do", param);
    }

    @Override
    public void onHandleClick(int groupPosition, int childPosition, String status) {
        // getGroup returns the child list of a group, so the two positions pick a single supplier
        // row.
        YuyueOrder order = mAdapter.getGroup(groupPosition).get(childPosition);
        String mPushId = "";
        Intent it = null;
        switch (status) {
            case "10":
                // 预约量房
                mAppointPushId = order.getAppointmentPushId();
                String visitTimeStr = order.getAppointmentAmountTime();
                // A stored time is only confirmed if it is still in the future; a past time opens
                // a dialog that leads to the picker, and a null or empty time opens the picker
                // directly.
                if(visitTimeStr != null && !"".equals(visitTimeStr)){
                	if(DateTimeUtils.judgeIsLessThanCurrentTime(visitTimeStr)){
                		showYuyueTimeLessThanCurTimeDialog();
                	}else{
                		showTipsDialog(DateTimeUtils.getYMDHM(visitTimeStr));
                	}
                }else{
                    // The visibility check keeps a second tap from showing the picker twice.
                    if (!timePicker.isVisible()) {
                        timePicker.show(getChildFragmentManager(), "dialog");
                    }
                }
                break;
            case "20":
                // 取消预约
                mPushId = order.getAppointmentPushId();
                showCancleTipsDialog(mPushId);
                break;
            case "30":
            case "40":
            case "50":
            case "60":
                // 查看详情
                it = new Intent(getActivity(), CaseDetailActivity.class);
                // The supplier id goes under "id", next to the appointment and push ids the detail
                // screen receives.
                String shopId = order.getSpplierId();
                it.putExtra("appointmentId", mId);
                it.putExtra("id", shopId);
                it.putExtra("appointmentPushId", order.getAppointmentPushId());
                startActivity(it);
                // Statuses other than those listed fall through the switch and do nothing.
                break;
        }
    }

    private void cancelOrder(String pushId){
    	 NetTask<CancelLiangfangParam> task = new NetTask<CancelLiangfangParam>() {

             @Override
             protected void onPreExecute() {
                 super.onPreExecute();
                 showProgressBar(true, getString(R.string.requesting));
             }

             @Override
             protected void onPostExecute(String response) {
                 super.onPostExecute(response);
                 Gson gson = new Gson();
                 BaseResult result = gson.fromJson(response,
                         BaseResult.class);
                 if (result != null && "0000".equals(result.getDoneCode())) {
                     Toast.makeText(getActivity(), "取消预约成功",
                             Toast.LENGTH_SHORT).show();
                     requestData();
                 } else if (result != null) {
                     Toast.makeText(getActivity(),
                             result.getMess(), Toast.LENGTH_SHORT)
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
                 Toast.makeText(getActivity(), getActivity().getString(R.string.net_error),
                         Toast.LENGTH_SHORT).show();
             }

             @Override
             protected void onFinish() {
                 super.onFinish();
                 showProgressBar(false);
             }
         };

         CancelLiangfangParam param = new CancelLiangfangParam();
         param.setLogin_user("supp_cancel_app");
         // Status "11" is one of the two values getGroupOrders places in the second group,
         // together with "20".
         param.setStatus("11");
         param.setAppointmentPushId(pushId);
         param.setReason("");
         task.execute("supp_cancel_app.do", param);
    }
    
    // 预约量房时间确认提示
    private void showTipsDialog(final String timeString) {
        // Both buttons dismiss the dialog; only the enter button goes on to book the shown time.
        Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn, true, false,
            new DialogHandleListener() {

                @Override
                public void onHandleDialog(final Dialog dialog, Window window) {
                    window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    window.findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Appends the same ":20" suffix that onFinish adds, so both booking
                            // paths send the time in the same form.
                            yuyue(mAppointPushId, timeString + ":20");
                        }
                    });

                    ((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText("温馨提示");
                    ((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText("预约量房时间为：" + timeString + ",您确定发起预约？");

                }
            });
    }
    
    private void showYuyueTimeLessThanCurTimeDialog(){
    	Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn, true, false,
                new DialogHandleListener() {

                    @Override
                    public void onHandleDialog(final Dialog dialog, Window window) {
                        window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        window.findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // After the warning, the user picks a new time, and the result
                                // comes back through onFinish.
                                if (!timePicker.isVisible()) {
                                    timePicker.show(getChildFragmentManager(), "dialog");
                                }
                            }
                        });

                        ((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText("温馨提示");
                        ((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText("预约时间小于当前时间，请重新预约");

                    }
                });
    }
    
    private void showCancleTipsDialog(final String mPushId){
    	Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn, true, false,
                new DialogHandleListener() {

                    @Override
                    public void onHandleDialog(final Dialog dialog, Window window) {
                        window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        window.findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Uses the push id captured when the dialog was opened, not
                                // mAppointPushId.
                                cancelOrder(mPushId);
                            }
                        });

                        ((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText("温馨提示");
                        ((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText("您确定取消预约？");

                    }
                });
    }
    
    // 预约量房
    private void yuyue(String appointmentPushId,String time){
        NetTask<YuyueLiangfangParam> task = new NetTask<YuyueLiangfangParam>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(response,
                        BaseResult.class);
                // Three outcomes: "0000" shows success and reloads, "9999" shows the server's
                // message, and anything else, including a null result, shows a generic failure
                // toast.
                if (result != null && "0000".equals(result.getDoneCode())) {
                    Toast.makeText(getActivity(), getString(R.string.request_success),
                            Toast.LENGTH_SHORT).show();
                    requestData();
                }else if(result != null && "9999".equals(result.getDoneCode())){
                	ToastUtil.showToast(getActivity(), result.getMess());
                } else {
                    Toast.makeText(getActivity(),
                            "请求失败", Toast.LENGTH_SHORT)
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
                Toast.makeText(getActivity(), "网络连接错误",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showProgressBar(false);
            }
        };

        YuyueLiangfangParam param = new YuyueLiangfangParam();
        // login_user repeats the endpoint name, as in the other requests.
        param.setLogin_user("c_amount_time_update");
        param.setAppointmentPushId(appointmentPushId);
        param.setAppointmentPushamountTime(time);
        task.execute("c_amount_time_update.do", param);
    }
    
    /**
     * Intermediate picker changes are ignored; only the final pick in onFinish matters.
     */
    @Override
    public void onChange(String select) {
    }

    @Override
    public void onFinish() {
    	Calendar curCalendar = Calendar.getInstance();
    	Calendar calendarTemp = timePicker.getCurrentPickerItem();
    	// A pick earlier than now only shows a toast and sends no request, so the user must choose
    	// again.
    	if(calendarTemp.before(curCalendar)){
    		ToastUtil.showToast(context, context.getResources().getString(R.string.time_before_current));
    	}else{
    		String timeStr = DateTimeUtils.getYearMonthDayHourMin(calendarTemp);
            timeStr = timeStr + ":20";
            yuyue(mAppointPushId, timeStr);
    	}
    }
    
    private void showTimePickerDialog(){
    	if (!timePicker.isVisible()) {
    		// Reached only through the re-appointment callback, and uses the fragment manager
    		// where onHandleClick uses the child fragment manager.
    		timePicker.show(getFragmentManager(), "dialog");
    	}
    }
    
    /**
     * Sorts rows by numeric status: 10 and 15 go to the first bucket, 11 and 20 to the second, 30
     * to 60 to the third, and any other status is dropped. Empty buckets are left out, so group
     * positions shift; for example, with only statuses 20 and 40, group 0 holds the 20 rows and
     * group 1 the 40 rows. A null or non-numeric status makes Integer.parseInt throw
     * NumberFormatException.
     */
    private List<List<YuyueOrder>> getGroupOrders(List<YuyueOrder> list){
    	List<List<YuyueOrder>> groupList = new ArrayList<List<YuyueOrder>>();
    	List<YuyueOrder> childList1 = new ArrayList<YuyueOrder>();
    	List<YuyueOrder> childList2 = new ArrayList<YuyueOrder>();
    	List<YuyueOrder> childList3 = new ArrayList<YuyueOrder>();
    	List<YuyueOrder> childList4 = new ArrayList<YuyueOrder>();
    	for(int i = 0; i < list.size(); i++){
    		switch (Integer.parseInt(list.get(i).getAppPushStatus())) {
    		case 10:
    		case 15:
    			// Rows keep their server order inside each bucket.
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
    		}
    	}
    	if(childList1.size() > 0){
    		groupList.add(childList1);
    	}
    	if(childList2.size() > 0){
    		groupList.add(childList2);
    	}
    	if(childList3.size() > 0){
    		groupList.add(childList3);
    	}
    	
    	if(childList4.size() > 0){
    		groupList.add(childList3);
    	}
    	return groupList;
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Tapping a child row opens the supplier's company page with that row's supplier id.
		String shopId = mAdapter.getGroup(groupPosition).get(childPosition).getSpplierId();
		Intent it = new Intent(getActivity(), CompanyInfoActivity.class);
		it.putExtra("id", shopId);
		startActivity(it);
		// Returning false means the click is not reported as handled.
		return false;
	}

	@Override
	public void onAfreshAppointemntClick(int groupPosition, int childPositon) {
		YuyueOrder order = mAdapter.getGroup(groupPosition).get(childPositon);
        // The push id is stored first, because the picker's onFinish books the time against
        // mAppointPushId.
        mAppointPushId = order.getAppointmentPushId();
		showTimePickerDialog();
	}
}
