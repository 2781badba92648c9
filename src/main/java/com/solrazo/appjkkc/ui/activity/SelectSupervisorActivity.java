/*
 * Lists the dispatch records for one supervision appointment and lets the user pick one of them.
 * The appointment id arrives as the "id" extra. initData creates an empty list shared with the
 * adapter, then requestJianliOrder fetches a page and appends the returned records to it. Tapping
 * a row opens the supervisor's details by its spId. The adapter's text callback sends the chosen
 * record's aid and id through selectJianli, which closes the screen on a "0000" done code.
 * onNewIntent empties the list and queries again.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SupervisorOrderAdapter;
import com.solrazo.appjkkc.entity.SupervisorOrderBean;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliOrderParam;
import com.solrazo.appjkkc.net.RequestParams.SelectJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.JianliOrderResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择监理界面
 *
 */
public class SelectSupervisorActivity extends JKKTopBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ListView mLv;
    private SupervisorOrderAdapter mAdapter;
    private LinearLayout mLayoutYuyueMore;
    private Context context;
    private List<SupervisorOrderBean> orderList;
    /**
     * curpage and pageSize are sent as strings on every query; nothing here changes curpage, so
     * each request asks for page 1 with 10 rows.
     */
    private int curpage = 1,pageSize = 10;//初始页和每页数量
    private String mId;
    /**
     * Holds the intent from the most recent row tap; onClick builds its own local intent instead
     * of reusing this field.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches the adapter to mLv, which
        // initView looks up.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.act_select_jianli, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("预约监理单");
        setLeftButtonListener(this);
        setLeftTextListener(this);

        mLv = (ListView) findViewById(R.id.lv_select_jianli);
        mLayoutYuyueMore = (LinearLayout) findViewById(R.id.layout_yuyue_more_jianli);
        mLayoutYuyueMore.setOnClickListener(this);
        // The row position indexes orderList directly, so this relies on the adapter's rows being
        // in the same order as orderList.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(SelectSupervisorActivity.this, SupervisorInformationActivity.class);
                intent.putExtra("supervisorId",orderList.get(position).getSpId());
                startActivity(intent);
            }
        });

    }

    private void initData(){
        mId = getIntent().getStringExtra("id");
        // context is assigned here, after initView; the network callbacks and toasts below read
        // it.
        context = this;
        orderList = new ArrayList<>();
        // The adapter receives the same list object that requestJianliOrder later appends to and
        // onNewIntent clears.
        mAdapter = new SupervisorOrderAdapter(context, orderList);
        mAdapter.setTvClickListener(new SupervisorOrderAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position) {
                selectJianli(position);
            }
        });
        mLv.setAdapter(mAdapter);
        // A null or empty id skips the request and only shows a toast, so the list stays empty.
        if (mId != null && !"".equals(mId)){
            requestJianliOrder();
        }else {
            ToastUtil.showToast(context,"传递数据异常");
        }
    }

    /**
     * 选择监理
     */
    private void selectJianli(int position){
        // On success it shows a toast and finishes. A non-"0000" done code shows the server's
        // message, and a null parse result does nothing. onError only hides the progress bar and
        // shows no message.
        NetTask<SelectJianliParam> task = new NetTask<SelectJianliParam>(){
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if (baseResult != null && baseResult.getDoneCode().equals("0000")){//请求成功
                    Toast.makeText(context, "选定监理成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else if (baseResult != null) {
                    Toast.makeText(context, baseResult.getMess(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onError(VolleyError paramVolleyError) {
                super.onError(paramVolleyError);
                showProgressBar(false);
            }
        };
        SelectJianliParam params = new SelectJianliParam();
        // Concatenating with "" turns the record's aid and id into the text values the request
        // fields take.
        params.setJapp_id(orderList.get(position).getAid()+"");
        params.setJapp_push_id(orderList.get(position).getId()+"");
        // The login_user field carries the same name as the endpoint being called.
        params.setLogin_user("jlappointment_update");
        task.execute("jlappointment_update.do",params);
    }

    /**
     * 请求监理单
     */
    private void requestJianliOrder(){
        // onPreExecute shows the progress bar, and onPostExecute or onError hides it, whichever
        // ends the request.
        NetTask<QueJianliOrderParam> task = new NetTask<QueJianliOrderParam>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                showProgressBar(false);
                Gson gson = new Gson();
                JianliOrderResult jianliOrderResult = gson.fromJson(result,JianliOrderResult.class);
                if (jianliOrderResult != null && jianliOrderResult.getDoneCode().equals("0000")){//请求成功
                    // Records are appended rather than replacing the list, so a repeat call
                    // without clearing would duplicate rows; onNewIntent clears first for that
                    // reason.
                    orderList.addAll(jianliOrderResult.getData());
                    mAdapter.refresh(orderList);
                    // The "more" layout appears only after a successful load; onNewIntent hides it
                    // again until the next load succeeds.
                    mLayoutYuyueMore.setVisibility(View.VISIBLE);
                }else if (jianliOrderResult != null) {
                    Toast.makeText(context, jianliOrderResult.getMess(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onError(VolleyError paramVolleyError) {
                super.onError(paramVolleyError);
                showProgressBar(false);
            }
        };
        QueJianliOrderParam params = new QueJianliOrderParam();
        params.setCurpage(curpage+"");
        params.setPageSize(pageSize+"");
        params.setJlapp_id(mId);
        params.setLogin_user("jlappointmentpush_query");
        task.execute("jlappointmentpush_query.do",params);
    }

    /**
     * Rows use the anonymous listener set in initView, so this interface method is never the one
     * invoked for mLv.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;

            // Passes the same appointment id and a "from" marker to the booking screen.
            case R.id.layout_yuyue_more_jianli:
                Intent intent = new Intent(this, YuyueSupervisorActivity.class);
                intent.putExtra("from","SelectJianliActivity");
                intent.putExtra("id",mId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the shared list and refreshing before re-querying keeps the new results from
        // being appended to the old rows; mId is not re-read from the new intent, so the query
        // uses the original id.
        orderList.clear();
        mAdapter.refresh(orderList);
        mLayoutYuyueMore.setVisibility(View.GONE);
        requestJianliOrder();
    }
}
