/*
 * Shows the user's saved entries under the 设计师 title as a paged list fetched from
 * sjs_datail_shoucan.do, sending only the user id and the page number. initView wires the list,
 * the back button and the error view's retry button, then starts the first requestData. The scroll
 * listener requests later pages when scrolling stops on the last row. Each reply is parsed with
 * Gson and switches the MultiStateView between ERROR, EMPTY and CONTENT. The scroll listener and
 * the callbacks share mCurrentPage, mIsRefresh, mIsLoadingMore, mPagination and mIsFirstIn; a
 * failed load-more lowers the page again after either a server or a network error.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CollectionDesignerAdapter;
import com.solrazo.appjkkc.entity.SimapleDesigner;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.CollectionDesignerResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.ui.widget.MultiStateView.ViewState;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionDesignerActivity extends JKKTopBarActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

    private MultiStateView mStateView;
    private ListView mListView;
    private CollectionDesignerAdapter mAdapter;
    /**
     * Stays true until the first request ends, and again while a retry runs. While true, a
     * network error takes over the screen; afterwards errors only show a toast.
     */
    private boolean mIsFirstIn = true;
    /**
     * One-based page number sent as curpage; the scroll listener raises it and a failed load-more
     * lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * True until the scroll listener first requests another page; passed to the adapter with every
     * page.
     */
    private boolean mIsRefresh = true;
    /**
     * Set only from a successful non-empty reply; while null, no further page is requested.
     */
    private Pagination mPagination;
    /**
     * True from the scroll listener's request until onFinish, so a second idle event at the bottom
     * starts nothing.
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout must be inflated into topContentView before the findViewById calls below can
        // reach its views.
        LayoutInflater.from(this).inflate(R.layout.collection_designer_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("设计师");
        setLeftButtonListener(this);

        mStateView = (MultiStateView)findViewById(R.id.multiStateView);
        // The retry button lives inside the ERROR state's view, so it is looked up there.
        mStateView.getView(ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.listview);
        mAdapter = new CollectionDesignerAdapter(this, new ArrayList<SimapleDesigner>());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_btn:
            this.finish();
            break;
        case R.id.retry:
            // Setting mIsFirstIn again makes a failed retry show the full ERROR view rather than a
            // toast.
            mStateView.setViewState(ViewState.LOADING);
            mIsFirstIn = true;
            requestData();
            break;

        default:
            break;
        }
    }

    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                CollectionDesignerResult response = new Gson().fromJson(result, CollectionDesignerResult.class);
                // A done code other than "0000" means the request failed. On the first load the
                // ERROR view is shown; the server's message is always shown.
                if(!response.getDoneCode().equals("0000")){
                    if(mIsFirstIn){
                        mStateView.setViewState(ViewState.ERROR);
                    }else if(mIsLoadingMore){
                        mCurrentPage--;
                    }
                    Toast.makeText(MyCollectionDesignerActivity.this, 
                            response.getMess(), Toast.LENGTH_SHORT).show();
                }else{
                    List<SimapleDesigner> temp = response.getData();
                    // A null or empty list switches to EMPTY and leaves the adapter and
                    // mPagination unchanged.
                    if(temp == null || temp.size() == 0){
                        mStateView.setViewState(ViewState.EMPTY);
                    }else{
                        mStateView.setViewState(ViewState.CONTENT);
                        // mIsRefresh is passed with the page: true for the first load, false for
                        // every page requested by scrolling.
                        mAdapter.refresh(temp, mIsRefresh);
                        mPagination = response.getPagination();
                    }
                }
            }

            @Override
            protected void onError(VolleyError err) {
                super.onError(err);
                if(mIsFirstIn){
                    mStateView.setViewState(ViewState.ERROR);
                }else{
                    // A network failure after the first load toasts and, for a load-more, rewinds
                    // the page the same way as a server error.
                    if(mIsLoadingMore){
                        mCurrentPage--;
                    }
                    ToastUtil.showToast(MyCollectionDesignerActivity.this, R.string.net_error);
                }
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing mIsLoadingMore re-enables load-more; clearing mIsFirstIn makes later
                // errors show only a toast.
                mIsFirstIn = false;
                mIsLoadingMore = false;
            }
        };
        // The user id comes from a new Globle built on this activity; no page size is sent.
        params.put("uid", String.valueOf(new Globle(MyCollectionDesignerActivity.this).getUserId()));
        params.put("curpage", String.valueOf(mCurrentPage));
        task.execute("sjs_datail_shoucan.do", params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requests more only when scrolling stops with the last row visible, more pages are
        // reported and no load is running. E.g. 20 rows with last visible position 19 request page
        // 2.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
                && (view.getLastVisiblePosition() == (view.getCount() - 1))
                && mPagination != null && mPagination.isHasnext() && !mIsLoadingMore) {
            mIsLoadingMore = true;
            mIsRefresh = false;
            mCurrentPage++;
            requestData();
        }
    }

    /**
     * Required by OnScrollListener; loading is decided in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    /**
     * Registered in initView, but a tap on a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

}
