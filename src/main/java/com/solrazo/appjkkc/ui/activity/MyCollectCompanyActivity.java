/*
 * Lists the companies the user has saved, loaded once from supplier_collect_list.do (page 1, 15
 * rows), and lets them be removed in an edit mode. The right title text switches edit mode, which
 * shows or hides the delete button and is passed on to the adapter. The list and the selection
 * list are shared with the adapter. Delete sends the selected companies' ids to
 * supplier_collect_del.do, and only after a "0000" reply are those rows removed locally and the
 * selection cleared. Tapping a row opens the company detail screen with that company's id.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.MyCollectCompanyListAdapter;
import com.solrazo.appjkkc.entity.CollectCompanyInfoList;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.CancleCollectCompanyParam;
import com.solrazo.appjkkc.net.RequestParams.QueryCollCompanyListParams;
import com.solrazo.appjkkc.net.ResponseResult.QueryCollCompanyListResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Solrazo Project
 *
 * Description: 收藏的装修公司
 */
public class MyCollectCompanyActivity extends JKKTopBarActivity
                                      implements
                                          View.OnClickListener,
                                          AdapterView.OnItemClickListener{

    private ListView mListView;
    private Button mBtnDelete;
    /**
     * Set to this in init; used for toasts inside the request callbacks.
     */
    private Context context;


    private MyCollectCompanyListAdapter mAdapter;
    private MultiStateView mStateView;

    /**
     * The same list object is handed to the adapter, so rows added or removed here are what the
     * adapter shows after a notify or refresh.
     */
    private List<CollectCompanyInfoList> companyList;
    /**
     * Row positions into companyList, held as strings and parsed with Integer.parseInt wherever
     * they are used.
     */
    private List<String>indexs;
    /**
     * Starts false, so the screen opens in view mode with the delete button hidden.
     */
    private boolean isEditStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView because it needs mListView to attach the adapter.
        init();
    }
    //初始化控件
    private void initView(){
        initTopview();
        LayoutInflater.from(this).inflate(R.layout.kk_activity_mycollect_company, topContentView);
        mListView= (ListView) findViewById(R.id.lv_mycollect_company);
        mBtnDelete= (Button) findViewById(R.id.btn_mycollect_company_delete);
        mBtnDelete.setVisibility(View.GONE);
        mBtnDelete.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mStateView= (MultiStateView) findViewById(R.id.multiStateView);
        // The loading state stays until the request callback sets content, empty, or error.
        mStateView.setViewState(MultiStateView.ViewState.LOADING);
    }
    //初始化设置
    private void init(){
        context=this;
        companyList=new ArrayList<>();
        indexs=new ArrayList<>();
        mAdapter=new MyCollectCompanyListAdapter(context,companyList,indexs,isEditStatus);
        mListView.setAdapter(mAdapter);

        requestData();
    }
    //初始化头部
    private void initTopview(){
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("收藏的装修公司");
        setRightText("编辑");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        setRightTextListener(this);

    }
    //各种点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn://返回
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.btn_mycollect_company_delete://删除
                // With no selection no request is sent, and a toast asks the user to pick a
                // company first.
                if (indexs.size()==0){
                    Toast.makeText(this,"请先选择公司",Toast.LENGTH_SHORT).show();
                }else{
                    deleteCollectQuest();
                }
                break;
            case R.id.topbar_right_txt://编辑
                // Each tap flips the mode: the right text reads "完成" while editing and "编辑"
                // otherwise, and the delete button is shown only while editing.
                if (isEditStatus==true){//已完成
                    isEditStatus=false;

                    setRightText("编辑");
                    mBtnDelete.setVisibility(View.GONE);

                }else{     //编辑
                    isEditStatus=true;
                    setRightText("完成");
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
                // The adapter gets the new mode along with the current lists so it can redraw the
                // rows.
                mAdapter.refreshAdapter(companyList,indexs,isEditStatus);
                break;
        }
    }
    //请求返回数据
    private void requestData() {
        NetTask<QueryCollCompanyListParams> task = new NetTask<QueryCollCompanyListParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String content) {
                super.onPostExecute(content);
                showProgressBar(false);
                Gson gson=new Gson();

              QueryCollCompanyListResult result=gson.fromJson(content,QueryCollCompanyListResult.class);

                // Rows are appended to companyList, and the adapter is refreshed only when at
                // least one row is present.
                if (result!=null&&result.getDoneCode().equals("0000")){
                    companyList.addAll(result.getData());
                    if (companyList.size()==0){
                        // With nothing saved, the edit text is hidden.
                        rigTitleTxt.setVisibility(View.GONE);
                        mStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }else{
                        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        mAdapter.refreshAdapter(companyList,indexs,isEditStatus);
                    }


                }else{
                    if (result!=null){
                        Toast.makeText(context,result.getMess(),Toast.LENGTH_SHORT).show();
                    }
                    // A failed answer shows the same error view and retry as a network error.
                    onError(null);
                }
            }


            @Override
            protected void onError(VolleyError volleyError) {
                super.onError(volleyError);
                mStateView.setViewState(MultiStateView.ViewState.ERROR);
                // The retry listener is set each time an error is shown; it returns to the loading
                // view and repeats the same page-1 request.
                mStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateView.setViewState(MultiStateView.ViewState.LOADING);
                        requestData();
                    }
                });
            }
        };

        QueryCollCompanyListParams params = new QueryCollCompanyListParams();
        // The login_user field carries the service name, and a single first page of 15 rows is
        // requested.
        params.setLogin_user("supplier_collect_list");
        params.setUid(mGloble.getUserId()+"");
        params.setCurpage("1");
        params.setPageSize("15");
        params.setType("1");

        task.execute("supplier_collect_list.do", params);

    }
    //删除收藏
    private void deleteCollectQuest() {
        NetTask<CancleCollectCompanyParam> task = new NetTask<CancleCollectCompanyParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar shown here is hidden in onFinish.
                showProgressBar(true, getString(R.string.requesting));
            }

            @Override
            protected void onPostExecute(String content) {
                super.onPostExecute(content);
                Gson gson=new Gson();
                BaseResult result=gson.fromJson(content,BaseResult.class);
                if (result!=null&&result.getDoneCode().equals("0000")){
                    // Rows are removed only after the server confirms the delete, so a failed
                    // delete leaves both the list and the selection unchanged.
                    refreshAdapter();
                    if (companyList.size()==0){
                        // If the delete empties the list, the edit text is hidden.
                        rigTitleTxt.setVisibility(View.GONE);
                    }

                }else if (result!=null){
                    Toast.makeText(context,result.getMess(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override

            protected void onFinish() {
                super.onFinish();
                showProgressBar(false);
            }


        };
        // The id string is built from the selection as it stands when delete is tapped, before any
        // row is removed.
        String spidStr = getSelectSpids(companyList,indexs);
        CancleCollectCompanyParam params = new CancleCollectCompanyParam();
        params.setLogin_user("supplier_collect_del");
        params.setUid(mGloble.getUserId()+"");
        params.setSpid_list(spidStr);
        task.execute("supplier_collect_del.do", params);

    }
    //获取spids
    private String getSelectSpids(List<CollectCompanyInfoList>companyList,List<String>list){
        // Joins the ids of the selected rows with commas; for example, selections "0" and "2" with
        // ids 5 and 9 give "5,9," and the trim step leaves "5,9". An empty selection returns the
        // empty string.
        String selectSpids="";
        for (int i = 0; i <list.size(); i++) {
            int index=Integer.parseInt(list.get(i));
            selectSpids+=companyList.get(index).getId()+",";
        }
        if (selectSpids.endsWith(",")){
            selectSpids=selectSpids.substring(0,selectSpids.length()-1);
        }
        return selectSpids;
    }
    //刷新适配
    private void refreshAdapter(){
        //删除集合，再刷新adapter；从大到小删除，避免下标错位
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i <indexs.size(); i++) {
            positions.add(Integer.parseInt(indexs.get(i)));
        }
        // With selections [0, 2], the sort gives [2, 0], so row 2 goes before row 0. The for-each
        // loop unboxes each value to int, so List.remove(int) removes by position rather than by
        // value.
        Collections.sort(positions, Collections.reverseOrder());
        for (int index : positions) {
            companyList.remove(index);
        }
        // The stored positions no longer match the shortened list, so the selection is cleared
        // before the adapter is notified.
        indexs.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The company id is turned into a string and passed under the "id" extra.
        String shopId = companyList.get(position).getId() + "";
        Intent it=new Intent(this,CompanyDetailActivity.class);
        it.putExtra("id",shopId);
        startActivity(it);
    }
}
