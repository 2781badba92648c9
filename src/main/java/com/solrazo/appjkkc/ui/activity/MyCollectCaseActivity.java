/*
 * Loads the user's saved design cases from designcollect_list.do, 15 per page, and shows them
 * through MultiStateView as content, empty, or error. Scrolling to the last row while idle asks
 * for the next page if the last pagination says there is one. The page counter and the loading
 * flags are shared between the scroll listener and the request callbacks: the page is raised
 * before a load-more request and lowered again if it fails. An error view's retry button reloads
 * the current page.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.solrazo.appjkkc.adapter.MyCaseFavAdapter;
import com.solrazo.appjkkc.entity.MyCaseFav;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.MyCaseFavResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Solrazo Project
 * <p/>
 * Description: 设计方案收藏
 * </pre>
 */
public class MyCollectCaseActivity extends JKKTopBarActivity implements
        View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private MultiStateView mStateView;
    private ListView mListView;
    /**
     * Stays null until a response with data arrives, which blocks load-more before the first page
     * succeeds.
     */
    private Pagination mPagination;
    private MyCaseFavAdapter mAdapter;


    //查询相关的参数
    private boolean mIsFirstIn = true;
    /**
     * One-based page sent as curpage; raised before a load-more request and lowered again when
     * that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * Passed to the adapter with each page of data; true for the first load and set to false by
     * the first load-more.
     */
    private boolean mIsRefresh = true;
    /**
     * Stops a second page request from starting while one is running; it is cleared in onFinish.
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.collection_designer_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("设计方案");
        setLeftButtonListener(this);
        mStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // The retry button sits inside the error-state view, so it is looked up through that view.
        mStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new MyCaseFavAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_btn:
                finish();
                break;
            case R.id.retry:
                // The retry asks again for mCurrentPage, which is already lowered if a load-more
                // had failed.
                mStateView.setViewState(MultiStateView.ViewState.LOADING);
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row showing; with 15 rows loaded, that
        // means last visible position 14 equals getCount() minus one.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount() -1) {
            // Nothing is requested when there is no pagination yet, the server reported no next
            // page, or a page request is still running.
            if (mPagination != null && mPagination.isHasnext() && !mIsLoadingMore) {
                mIsLoadingMore = true;
                mIsRefresh = false;
                mCurrentPage ++;
                requestData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        // Takes a copy of the flag at request time, because onFinish clears the field and the
        // callbacks still need to know whether this call was a load-more.
        final boolean loadingMore = mIsLoadingMore;
        NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {

            @Override
            protected void onPostExecute(String string) {
                super.onPostExecute(string);
                Log.d("naiyu", string);
                MyCaseFavResult result = new Gson().fromJson(string, MyCaseFavResult.class);
                // Any done code other than "0000" counts as failure; a failed load-more lowers the
                // page so the next scroll asks for the same page again.
                if (!result.getDoneCode().equals("0000")) {
                    if (loadingMore) {
                        mCurrentPage--;
                    }
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                    Toast.makeText(MyCollectCaseActivity.this, result.getMess(), Toast.LENGTH_SHORT).show();
                } else {
                    List<MyCaseFav> temp = result.getData();
                    // An empty or null data list switches to the empty view and leaves mPagination
                    // unchanged.
                    if (temp == null || temp.size() == 0) {
                        mStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    } else {
                        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        mAdapter.refresh(temp, mIsRefresh);
                        mPagination = result.getPagination();
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing mIsLoadingMore lets the next scroll start another page, and clearing
                // mIsFirstIn makes later network errors show a toast instead of the error view.
                mIsFirstIn = false;
                mIsLoadingMore = false;
            }

            @Override
            protected void onError(VolleyError volleyError) {
                super.onError(volleyError);
                if (loadingMore) {
                    mCurrentPage--;
                }
                // Only a failure on the first load replaces the list with the error view; later
                // failures keep the rows already shown.
                if (mIsFirstIn) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    ToastUtil.showToast(MyCollectCaseActivity.this, R.string.net_error);
                }
            }
        };
        params.put("uid", new Globle(this).getUserId() + "");
        params.put("curpage", mCurrentPage + "");
        // The page size is sent as the string "15".
        params.put("pageSize", 15 + "");
        task.execute("designcollect_list.do", params);
    }
}
