/*
 * Shows the detail of one appointment requirement (demand order) and the actions allowed on it.
 * onCreate reads the intent extras, inflates the layout into the top-bar container, and then
 * either renders a RequirementDetail passed in the intent or fetches it from
 * appointment_detial1.do. The distype extra decides which controls appear: 1 shows edit plus the
 * publish/delete bar, 2 offers ending the grab, and 3 and 4 are labelled order types. Publish,
 * delete and finish each send the appointment id to their own endpoint and treat doneCode "0000"
 * as success. On success, delete and finish open the order list and close this screen. onNewIntent
 * reloads the same fields when the activity is reused.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.entity.RequirementDetail;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.yuyue.OrderCompanyParam;
import com.solrazo.appjkkc.net.ResponseResult.DataIsBooleanResult;
import com.solrazo.appjkkc.net.ResponseResult.RequirementDetailResult;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.utils.ToastUtil;

// 预约订单 == 需求详情
public class MyNecessaryActivity extends JKKTopBarActivity implements
        View.OnClickListener {

    /**
     * Bottom bar holding the publish and delete buttons; it is made visible only for distype 1 and
     * hidden again when loading fails.
     */
    private LinearLayout mLayoutBottom;
    private Button mBtnPublish, mBtnDelete;
    /**
     * Multi-purpose action label: its text and visibility depend on distype, and tapping it runs
     * the distype-specific branch in onClick.
     */
    private TextView my_necessary_order_state;
    private View view;

    // 请求参数
    private String appointmentId, appointmentStatus;
    /**
     * Detail currently shown; it comes from the intent or from the detail response, and the edit
     * action refuses to open while it is null.
     */
    private RequirementDetail requirement;

    private TextView my_necessary_city_name;// 城市名字
    private TextView my_necessary_area;// 小区名称
    private TextView my_necessary_house_square;// 房屋面积
    private TextView my_necessary_decorate_budget;// 装修预算
    private TextView my_necessary_service_style;// 服务方式
    private TextView my_necessary_house_state;// 房屋状态
    private TextView my_necessary_decorate_sphere;// 装修范围
    private TextView my_necessary_house_use;// 房屋用途
    private TextView my_necessary_decorate_style;// 房屋风格
    private TextView my_necessary_decorate_time;// 计划装修时间
    private TextView my_necessary_going_time; // 计划看房时间
    private TextView my_necessary_address; // 地址
    /**
     * Assigned in onCreate after initView, and used for toasts and intents inside the network
     * callbacks.
     */
    private Context context;
    /**
     * Display mode read from the intent; it defaults to 2 when the extra is absent.
     */
    private int distype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActToList(this);
        // Must run before initView, because initView switches on distype and would otherwise see
        // the default 0 and match no case.
        getIntentData();
        // The layout is attached to the base class's topContentView, so the findViewById calls in
        // initView can resolve its children.
        view = LayoutInflater.from(this).inflate(R.layout.activity_my_demand,
                topContentView);
        initView(view);
        context = this;
        setListener();

        // When the caller already supplied the detail, no request is made; actions still depend on
        // the separately passed id.
        if (requirement != null) {
            setViewData(requirement);
        } else {
            requestData();
        }
    }

    private void getIntentData() {
        distype = getIntent().getIntExtra("distype", 2);
        appointmentId = getIntent().getStringExtra("id");
        requirement = (RequirementDetail) getIntent().getSerializableExtra(
                "requirement");
        appointmentStatus = getIntent().getStringExtra("status");
    }

    private void initView(View view) {
        setLeftButton(R.drawable.kk_top_back);
        setTitle("我的需求");
        my_necessary_city_name = (TextView) findViewById(R.id.my_necessary_city_name);
        my_necessary_area = (TextView) findViewById(R.id.my_necessary_area);// 小区名称

        my_necessary_house_square = (TextView) findViewById(R.id.my_necessary_house_square);
        my_necessary_decorate_budget = (TextView) findViewById(R.id.my_necessary_decorate_budget);
        my_necessary_service_style = (TextView) findViewById(R.id.my_necessary_service_style);// 服务方式
        my_necessary_house_state = (TextView) findViewById(R.id.my_necessary_house_state);// 房屋状态
        my_necessary_decorate_sphere = (TextView) findViewById(R.id.my_necessary_decorate_sphere);
        my_necessary_house_use = (TextView) findViewById(R.id.my_necessary_house_use);
        my_necessary_decorate_style = (TextView) findViewById(R.id.my_necessary_decorate_style);
        my_necessary_decorate_time = (TextView) findViewById(R.id.my_necessary_decorate_time);
        my_necessary_going_time = (TextView) findViewById(R.id.my_necessary_going_time);
        my_necessary_address = (TextView) findViewById(R.id.my_necessary_address);
        my_necessary_order_state = (TextView) findViewById(R.id.my_necessary_order_state);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mBtnPublish = (Button) findViewById(R.id.btn_publish);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);

        // Sets the controls before any data arrives; setViewData repeats this choice once the
        // detail is known, with extra conditions for case 2. Values outside 1–4 leave the layout's
        // default visibility.
        switch (distype) {
            case 1:
                setRightText("编辑");
                setRightTextListener(this);
                my_necessary_order_state.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
            case 2:
                my_necessary_order_state.setText("结束抢单");
                break;
            case 3:
                my_necessary_order_state.setText("预约看工地单");
                break;
            case 4:
                my_necessary_order_state.setText("预约量房单");
                break;
        }
    }

    // 设置监听
    private void setListener() {
        setLeftButtonListener(this);
        my_necessary_order_state.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
    }

    // 请求数据
    private void requestData() {
        // Each callback toggles the shared progress bar. The response body is parsed with Gson
        // into RequirementDetailResult.
        NetTask<OrderCompanyParam> task = new NetTask<OrderCompanyParam>() {
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            };

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();

                RequirementDetailResult result = gson.fromJson(response,
                        RequirementDetailResult.class);
                // Gson returns null for an empty body, so an empty response takes the failure
                // branch, as does any doneCode other than "0000".
                if (result != null && result.getDoneCode().equals("0000")) {
                    // 友盟统计——会员申请需求 发布
                    UmengShare.umengAnalyticsCount(MyNecessaryActivity.this,
                            "会员发布需求");

                    // Stored so that the edit action can forward the loaded detail to the editor.
                    requirement = result.getData();
                    setViewData(result.getData());

                } else {
                    // Without data, no action is offered: the edit text, the bottom bar and the
                    // state label are all hidden.
                    setViewIfFailure();
                    ToastUtil.showToast(MyNecessaryActivity.this,
                            getResources()
                                    .getString(R.string.request_failure));
                }
            };

            // A network error gets the same hidden-controls treatment as a failed doneCode, but
            // shows the net_error message instead.
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
                ToastUtil
                        .showToast(context, getResources().getString(
                                R.string.net_error));

                setViewIfFailure();
            };
        };
        OrderCompanyParam params = new OrderCompanyParam();
        params.setAppointmentId(appointmentId);
        // The login_user value repeats the endpoint name, the same pattern the other requests in
        // this class use.
        params.setLogin_user("appointment_detial1");
        task.execute("appointment_detial1.do", params);
    }

    private void setViewIfFailure() {
        // rigTitleTxt is the top bar's right text view from the base class, used here as the edit
        // entry.
        rigTitleTxt.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        my_necessary_order_state.setVisibility(View.GONE);
    }

    private void setViewData(RequirementDetail result) {
        my_necessary_city_name.setText(result.getRegionName());
        my_necessary_area.setText(result.getCommunity());
        // Area and budget are shown raw with a unit suffix; the coded fields below go through
        // their own mapping methods.
        my_necessary_house_square.setText(result.getSpace() + "㎡");

        my_necessary_decorate_budget.setText(result.getBudget() + "元");

        setServeMethor(result);
        setHouseStatus(result);
        setWholeHouse(result);
        setHouseUse(result);
        setDecorateStyle(result);
        // 计划看装时间
        String reviewTimeStr = result.getReviewTimestring();
        // Keeps at most the first 16 characters. For example "YYYY-MM-DD hh:mm:ss" becomes
        // "YYYY-MM-DD hh:mm", dropping the seconds; a shorter string is kept whole because of
        // Math.min.
        if (reviewTimeStr != null && !"".equals(reviewTimeStr)) {
            my_necessary_going_time.setText(reviewTimeStr.substring(0,
                    Math.min(16, reviewTimeStr.length())));
        }else {
            my_necessary_going_time.setText("未填写");
        }

        // 计划装修时间
        String zxTimeStr = result.getZxTimestring();
        if (zxTimeStr != null && !"".equals(zxTimeStr)) {
            // Keeps only the text before the first space, so "YYYY-MM-DD hh:mm" shows as
            // "YYYY-MM-DD"; a string without a space is shown unchanged.
            String[] zxTime = zxTimeStr.split(" ");
            zxTimeStr = zxTime[0];
            my_necessary_decorate_time.setText(zxTimeStr);
        }else {
            my_necessary_decorate_time.setText("未填写");
        }

        // 详细地址
        if(result.getAddress() != null && !"".equals(result.getAddress())) {
            my_necessary_address.setText(result.getAddress());
        }else {
            my_necessary_address.setText("未填写");
        }

        // 根据 distype 设置操作按钮
        switch (distype) {
            // 显示编辑
            case 1:
                // The same edit setup as initView, repeated because this method also runs from
                // onNewIntent and after the detail request.
                setRightText("编辑");
                setRightTextListener(this);
                my_necessary_order_state.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
            // The label shows only when ungrabno is a positive number and the status is not "100".
            // For example, ungrabno "3" with status "50" shows 结束抢单; the same ungrabno with status
            // "100", or ungrabno "0" or empty, hides it.
            case 2:
                // 未有商家选择的抢单
                if (!TextUtils.isEmpty(result.getUngrabno())
                        && Integer.parseInt(result.getUngrabno()) > 0) {
                    // 已结束抢单
                    if ("100".equals(appointmentStatus)) {
                        my_necessary_order_state.setVisibility(View.GONE);
                    } else {
                        // 未结束抢单，显示“结束抢单”按钮
                        my_necessary_order_state.setVisibility(View.VISIBLE);
                        my_necessary_order_state.setText("结束抢单");
                    }
                } else {// 已有商家选择的抢单，不显示操作按钮
                    my_necessary_order_state.setVisibility(View.GONE);
                }
                break;
            case 3:
                my_necessary_order_state.setText("预约看工地单");
                break;
            case 4:
                my_necessary_order_state.setText("预约量房单");
                // Unlike case 3, this case forces the label visible, because a failed earlier load
                // or case 2 may have hidden it.
                my_necessary_order_state.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Delete, publish and the state label all require a non-empty appointmentId; when it is
        // missing, they only show a toast.
        switch (v.getId()) {
            case R.id.btn_delete:
                if (!TextUtils.isEmpty(appointmentId)) {
                    // Deleting first asks for confirmation; the request is sent from the dialog's
                    // confirm button.
                    showTipsDialog();
                } else {
                    ToastUtil.showToast(context, "获取数据失败");
                }
                break;
            case R.id.btn_publish:
                if (!TextUtils.isEmpty(appointmentId)) {
                    publishOrder();
                } else {
                    ToastUtil.showToast(context, "获取数据失败");
                }
                break;
            case R.id.topbar_left_btn:
                finish();
                break;
            // The editor receives both the current detail and the id; the detail may come from the
            // intent or from the detail request.
            case R.id.topbar_right_txt:
                if (requirement != null) {
                    Log.v("MyNecessaryActivity", "onclick() ——> comming");
                    intent = new Intent(this, EditOrAddMyNecessaryActivity.class);
                    intent.putExtra("requirement", requirement);
                    intent.putExtra("id", appointmentId);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(context, "获取数据失败,无法编辑");
                }
                break;
            case R.id.my_necessary_order_state:
                // Only distypes 2 and 4 get past this switch to the company-selection launch
                // below; every other value returns without action.
                switch (distype) {
                    case 2:
                        if (!TextUtils.isEmpty(appointmentId)) {
                            // After the finish request is started, the switch breaks, so execution
                            // continues to the company-selection launch below as well.
                            finishOrder();
                        } else {
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                        break;
                    case 4:
                        break;
                    default:
                        return;
                }
                if (!TextUtils.isEmpty(appointmentId)) {
                    // The item extra 1 is the same value publishOrder passes when it opens this
                    // screen.
                    intent = new Intent(context, SelecteCompanyActivity2.class);
                    intent.putExtra("id", appointmentId);
                    intent.putExtra("item", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(context, "获取数据失败");
                }
                break;
            default:
                break;
        }
    }

    // 服务方式
    private void setServeMethor(RequirementDetail result) {
        // Method code "1" maps to 半包 and "2" to 全包; any other value, including null, shows 未填写.
        // The view is made visible whichever branch runs.
        if ("1".equals(result.getMethod())) {
            my_necessary_service_style.setText("半包");
        } else if ("2".equals(result.getMethod())) {
            my_necessary_service_style.setText("全包");
        } else {
            my_necessary_service_style.setText("未填写");
        }
        my_necessary_service_style.setVisibility(View.VISIBLE);
    }

    // 房屋状态
    private void setHouseStatus(RequirementDetail result) {
        // suType "1" maps to 新房 and "2" to 旧房; any other value, including null, shows 未填写.
        if ("1".equals(result.getSuType())) {
            my_necessary_house_state.setText("新房");
        } else if ("2".equals(result.getSuType())) {
            if("0".equals(result.getWater())){
                my_necessary_house_state.setText("旧房");
            }else if("1".equals(result.getWater())){
                my_necessary_house_state.setText("旧房" );
            }else {
                my_necessary_house_state.setText("旧房");
            }
        } else {
            my_necessary_house_state.setText("未填写");
        }
        my_necessary_house_state.setVisibility(View.VISIBLE);
    }

    // 装修范围
    private void setWholeHouse(RequirementDetail result) {
        // Scope code "1" maps to 整装 and "2" to 局部; anything else shows 未填写.
        if ("1".equals(result.getWholeHouse())) {
            my_necessary_decorate_sphere.setText("整装");
        } else if ("2".equals(result.getWholeHouse())) {
            my_necessary_decorate_sphere.setText("局部");
        } else {
            my_necessary_decorate_sphere.setText("未填写");
        }
        my_necessary_decorate_sphere.setVisibility(View.VISIBLE);
    }

    // 房屋用途
    private void setHouseUse(RequirementDetail result) {
        // The null check is required, because a switch on a null String throws
        // NullPointerException. Codes "1"–"7" each map to a label, and unknown codes fall to 未填写.
        if (result.getHouseType() != null) {
            switch (result.getHouseType()) {
                case "1":
                    my_necessary_house_use.setText("出租");
                    break;
                case "2":
                    my_necessary_house_use.setText("自用");
                    break;
                case "3":
                    my_necessary_house_use.setText("婚房");
                    break;
                case "4":
                    my_necessary_house_use.setText("儿童房");
                    break;
                case "5":
                    my_necessary_house_use.setText("会所");
                    break;
                case "6":
                    my_necessary_house_use.setText("工装");
                    break;
                case "7":
                    my_necessary_house_use.setText("其他");
                    break;
                default:
                    my_necessary_house_use.setText("未填写");
                    break;
            }
        } else {
            my_necessary_house_use.setText("未填写");
        }
        my_necessary_house_use.setVisibility(View.VISIBLE);
    }

    // 房屋风格
    private void setDecorateStyle(RequirementDetail result) {
        // An empty or null style string shows 未填写; otherwise the server-provided style text is
        // displayed directly.
        if (!TextUtils.isEmpty(result.getHouseStyleS())) {
            my_necessary_decorate_style.setText(requirement.getHouseStyleS());
        } else {
            my_necessary_decorate_style.setText("未填写");
        }

        my_necessary_decorate_style.setVisibility(View.VISIBLE);
    }

    // 完结抢单
    private void finishOrder() {
        // Success needs both doneCode "0000" and a true data flag; it then opens the order list
        // and closes this screen. A false flag shows 操作失败, and any other response shows the
        // generic operate_failure toast.
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            };

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();
                DataIsBooleanResult result = gson.fromJson(response,
                        DataIsBooleanResult.class);
                if (result != null && result.getDoneCode().equals("0000")) {
                    if (result.isData()) {
                        ToastUtil.showToast(context, "操作成功");
                        Intent intent = new Intent(context,
                                YuyueOrderListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "操作失败");
                    }
                } else {
                    Toast.makeText(MyNecessaryActivity.this,
                            R.string.operate_failure, Toast.LENGTH_SHORT)
                            .show();
                }
            };

            // On a network error, only the progress bar is cleared; no message is shown.
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            };
        };
        CommonParams params = new CommonParams();
        params.putParam("appointmentId", appointmentId);
        params.setLogin_user("appointment_over");
        task.execute("appointment_over.do", params.getJson());
    }

    // 删除需求单
    private void deleteOrder() {
        // Reached only from the confirm button of showTipsDialog. The response is handled exactly
        // like finishOrder, with delete-specific messages.
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            };

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();
                DataIsBooleanResult result = gson.fromJson(response,
                        DataIsBooleanResult.class);
                if (result != null && result.getDoneCode().equals("0000")) {
                    if (result.isData()) {
                        ToastUtil.showToast(context, "删除成功");

                        Intent intent = new Intent(context,
                                YuyueOrderListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "删除失败");
                    }
                } else {
                    Toast.makeText(MyNecessaryActivity.this,
                            R.string.operate_failure, Toast.LENGTH_SHORT)
                            .show();
                }
            };

            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            };
        };
        CommonParams params = new CommonParams();
        params.putParam("appointmentId", appointmentId);
        params.setLogin_user("appointment_del");
        task.execute("appointment_del.do", params.getJson());
    }

    /**
     * Publishing asks the server to match companies. matchstatus "0" reports no match and closes
     * this screen; "1" opens company selection.
     */
    private void publishOrder() {
        NetTask<CommonParams> task = new NetTask<CommonParams>() {

            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            };

            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();
                CommitResult result = gson.fromJson(response,
                        CommitResult.class);
                if (result != null && result.getDoneCode().equals("0000")) {
                    if("0".equals(result.getData().getMatchstatus())){
                        ToastUtil.showToast(context, "未找到匹配的商家");
                        finish();
                    }else if("1".equals(result.getData().getMatchstatus())){
                        // This local shadows the field: the id sent to the selection screen is the
                        // one returned in the response, not the one this screen was opened with.
                        String appointmentId = result.getData().getAppointmentId();
                        Intent it = new Intent(context,
                                SelecteCompanyActivity2.class);
                        it.putExtra("id", appointmentId);
                        it.putExtra("item",1);
                        startActivity(it);
                        finish();
                    }
                } else {
                    Toast.makeText(MyNecessaryActivity.this,
                            R.string.operate_failure, Toast.LENGTH_SHORT)
                            .show();
                }
            };

            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            };
        };
        CommonParams params = new CommonParams();
        params.putParam("appointmentId", appointmentId);
        params.setLogin_user("appointment_publish");
        task.execute("appointment_publish.do", params.getJson());
    }

    /**
     * Builds a two-button dialog whose cancel button only dismisses it, while confirm dismisses it
     * and then starts deleteOrder.
     */
    private void showTipsDialog() {
        Tools.showDialog(this, R.layout.dialog_title_content_dou_btn, true,
                false, new DialogHandleListener() {

                    @Override
                    public void onHandleDialog(final Dialog dialog, Window window) {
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
                                        deleteOrder();
                                    }
                                });
                        ((TextView) dialog.getWindow().findViewById(
                                R.id.dialog_title)).setText("温馨提示");
                        ((TextView) dialog.getWindow().findViewById(
                                R.id.dialog_content)).setText("您确定删除此需求单？");
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // first created the activity.
        setIntent(intent);
        // distype, appointmentId, the status and the detail are refreshed here. The view is
        // redrawn only when the new intent carries a detail.
        distype = intent.getIntExtra("distype", 2);
        appointmentId = intent.getStringExtra("id");
        appointmentStatus = intent.getStringExtra("status");
        requirement = (RequirementDetail) intent.getSerializableExtra("requirement");
        if (requirement != null)
            setViewData(requirement);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
