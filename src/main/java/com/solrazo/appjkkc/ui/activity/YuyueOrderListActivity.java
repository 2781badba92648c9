/*
 * Shows the current member's request orders as a paged pull-to-refresh list and opens a different
 * screen for each tapped order, based on its distype and status. requestData fetches one page of
 * ten: page 1 replaces the shared orders list and later pages append to it. refreshList reloads
 * stored notices for the user and flags each order whose engid matches a notice's "engineerId".
 * The activity registers itself in JKKPushReceiver.noticesReceiveObject on create and removes
 * itself on destroy, so onNewNotice can re-flag the list while the screen exists. onResume,
 * onNewNotice and each successful response all run refreshList, so the flags follow both new
 * orders and new notices.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.OrderListAdapter;
import com.solrazo.appjkkc.app.JKKPushReceiver;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.entity.order.YuyueOrderList;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.YuyueOrderListParam;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.net.ResponseResult.order.YuyueOrderListResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.NewNoticeListener;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 需求列表页面
 *
 */
public class YuyueOrderListActivity extends JKKTopBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NewNoticeListener {

    /**
     * 页码
     */
    private int mCurrentPage = 1;


    /**
     * Pagination of the last successful page, or null before any; pull-up paging relies on its
     * hasnext flag.
     */
    private Pagination mPagination;

    private OrderListAdapter mAdapter;

    private PullToRefreshListView mListView;

    private MultiStateView mStateView;

    /**
     * The same list instance is handed to the adapter and is changed in place by requestData.
     */
    private List<YuyueOrderList> orders;

    /**
     * Replaced on every refreshList call by a fresh query.
     */
    private List<NoticeEntity> notices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notices = new ArrayList<NoticeEntity>();
        // Registration lets the push receiver call onNewNotice; onDestroy removes it so the
        // finished activity is no longer held or called.
        JKKPushReceiver.noticesReceiveObject.add(this);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.yuyueorder_list_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("需求列表");
        setLeftButtonListener(this);
        setRightText("添加");
        rigTitleTxt.setVisibility(View.GONE);
        setRightTextListener(this);


        orders = new ArrayList<YuyueOrderList>();

        mStateView = (MultiStateView)findViewById(R.id.multiStateView);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_yuyueorder);
        setPullToRefreshListView();

        mAdapter = new OrderListAdapter(this, orders);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The list shows the loading state until the first response switches it to content, empty
        // or error.
        mStateView.setViewState(MultiStateView.ViewState.LOADING);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so flags reflect notices stored while another
        // screen was open; on the first resume the orders list is usually still empty.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        JKKPushReceiver.noticesReceiveObject.remove(this);
        super.onDestroy();
    }

    /**
     * 标记有对应工程通知的订单
     */
    private void matchNotices(List<NoticeEntity> notices, List<YuyueOrderList> orderLists){
        // A null list on either side leaves the current flags untouched.
        if(notices == null || orderLists == null)
            return;
        int countNotice = notices.size();
        int countOrder = orderLists.size();
        // Each order is first reset to false, then set true if any notice matches, so a later
        // non-matching notice never clears a match; 10 orders and 5 notices mean 50 JSON parses.
        for(int i=0;i<countOrder;i++){
            orderLists.get(i).setHasNotice(false);
            for(int j=0;j<countNotice;j++){
                NoticeEntity entity = notices.get(j);
                try {
                    JSONObject obj = new JSONObject(entity.getData());
                    if(obj.has("engineerId")){
                        String engId = obj.getString("engineerId");
                        if(orderLists.get(i).getEngid().equals(engId)){
                            orderLists.get(i).setHasNotice(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化上拉刷新下拉加载更多 控件
     */
    private void setPullToRefreshListView() {
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the next successful response clear the list before
                // adding, rather than appending.
                mCurrentPage = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops at the last page. Without hasnext the page number is left unchanged, and
                // the pull ends at once.
                if (mPagination != null && mPagination.isHasnext()) {
                    mCurrentPage = mCurrentPage + 1;
                    requestData();
                } else {
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshList(){
        // The stored notices for the current user are reloaded on every call, so the flags use the
        // latest stored state.
        notices =  dao.queryNotices("4", "10","0",String.valueOf(globle.getUserId()));
        matchNotices(notices, orders);

        mAdapter.refresh(orders);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_btn:
                finish();
                break;
            case R.id.topbar_right_txt:
                // The add screen is told it is in add mode twice, through its static flag and
                // through the "isAdd" extra.
                EditOrAddMyNecessaryActivity.isAdd = true;
                Intent intent = new Intent(this,EditOrAddMyNecessaryActivity.class);
                intent.putExtra("isAdd",true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        NetTask<YuyueOrderListParam> task = new NetTask<YuyueOrderListParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Gson gson = new Gson();
                final YuyueOrderListResult result = gson.fromJson(response, YuyueOrderListResult.class);
                // A non-"0000" code shows the server message and leaves the list and its view
                // state as they were.
                if (!result.getDoneCode().equals("0000")) {
                    Toast.makeText(YuyueOrderListActivity.this, result.getMess(), Toast.LENGTH_SHORT).show();
                } else {
                    if(result.getData() == null ||result.getData().size() == 0){
                        mStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }else {
                        // Page 1 replaces the list and later pages append; a page-1 response of 10
                        // items followed by a page-2 response of 10 gives 20 rows.
                        if (mCurrentPage == 1)
                            orders.clear();
                        mPagination = result.getPagination();
                        orders.addAll(result.getData());
                        // refreshList flags the newly added orders against current notices before
                        // the adapter redraws.
                        refreshList();
                        mAdapter.refresh(orders);
                        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                    mListView.onRefreshComplete();
                }


            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the pull indicator whichever way the request finished, including the
                // error-message branch above, which never calls it.
                mListView.onRefreshComplete();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                mStateView.setViewState(MultiStateView.ViewState.ERROR);
                // The retry handler asks again for mCurrentPage, so a failed next-page load
                // retries that same page.
                mStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateView.setViewState(MultiStateView.ViewState.LOADING);
                        requestData();
                    }
                });
            }
        };
        YuyueOrderListParam param = new YuyueOrderListParam();
        param.setMemberId(mGloble.getUserId() + "");
        param.setLogin_user("qry_Member_Push_detail");
        param.setCurpage(mCurrentPage + "");
        // A page size of 10 matches the paging above, where each pull-up asks for the next ten.
        param.setPageSize("10");
        task.execute("qry_Member_Push_detail.do", param);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header row that the pull-to-refresh list adds, so position
        // - 1 is the adapter index.
        if(mAdapter.getItem(position-1).getDistype()!=null){
            Intent it = new Intent();
            YuyueOrderList order = mAdapter.getItem(position - 1);
            // Only distype "1", "2" and "4" open a screen; any other value does nothing. For "1",
            // status "1" opens the detail screen with distype 1, status "100" or "0" opens it with
            // distype 2 and the status, and any other status opens company selection with item 1.
            switch (mAdapter.getItem(position - 1).getDistype()) {
                case "1":
                    if ("1".equals(order.getAppointmentStatus())) {

                        it.setClass(YuyueOrderListActivity.this, MyNecessaryActivity.class);
                        it.putExtra("distype", 1);
                        it.putExtra("id", order.getAppointmentId());
                    } else {
                        if ("100".equals(order.getAppointmentStatus()) || "0".equals(order.getAppointmentStatus())) {
                            it.setClass(YuyueOrderListActivity.this, MyNecessaryActivity.class);

                            it.putExtra("id", order.getAppointmentId());
                            it.putExtra("distype", 2);
                            it.putExtra("status", order.getAppointmentStatus());
                        } else {
                            it.setClass(YuyueOrderListActivity.this, SelecteCompanyActivity2.class);
                            it.putExtra("id", order.getAppointmentId());
                            it.putExtra("item", 1);

                        }
                    }
                    startActivity(it);
                    break;
                case "2":
                    it.setClass(YuyueOrderListActivity.this, SelecteCompanyActivity2.class);
                    it.putExtra("id", order.getAppointmentId());
                    it.putExtra("item", 0);
                    it.putExtra("distype", order.getDistype());
                    startActivity(it);
                    break;
                case "4":
                    it.setClass(this, ProjectOrderActivity.class);
                    it.putExtra("engid",order.getEngid());
                    startActivity(it);
                    break;
            }

        }else{
            ToastUtil.showToast(YuyueOrderListActivity.this, "获取数据失败");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this running activity reloads from page 1, so the list is rebuilt from
        // the first page.
        mCurrentPage = 1;
        requestData();
    }

    @Override
    public void onNewNotice(NoticeEntity entity) {
        // Called by the push receiver for a new notice; it re-marks the orders already loaded
        // without fetching them again.
        refreshList();
    }
}
