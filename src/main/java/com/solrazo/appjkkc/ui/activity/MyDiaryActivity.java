/*
 * Shows the user's diary list, loaded page by page through the "topic_shoucan.do" request, under a
 * top bar with a back button and a "write diary" text button. requestData sends the user id and
 * mCurrentPage; its callback parses the JSON with Gson and, on done code "0000", switches the
 * state view and hands the rows to the adapter. onScrollStateChanged moves to the next page when
 * the list rests on its last row and the pagination says more exist, while onRestart reloads from
 * page 1. The scroll listener and the request callbacks share mCurrentPage, mIsLoadingMore,
 * mIsFirstIn and mPagination, and the callbacks step the page back when a request fails.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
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
import com.solrazo.appjkkc.adapter.DiaryAdapter;
import com.solrazo.appjkkc.entity.DiaryList;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.DiaryCollectionListResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 我的日记页面
 * </p>
 */
public class MyDiaryActivity extends JKKTopBarActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * mStateView, listview
     */
    private MultiStateView mStateView;
    private ListView mListView;

    /**
     * DiaryAdapter
     */
    private DiaryAdapter mAdapter;

    /**
     * 是否是第一次进入
     */
    private boolean mIsFirstIn;

    /**
     * 当前页码 和 分页信息
     */
    private int mCurrentPage = 1;
    /**
     * Holds the pagination from the latest successful response; it stays null until then, so no
     * page beyond the first is requested before one load succeeds.
     */
    private Pagination mPagination;

    /**
     * 是否正在加载更多
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so that the first request, started inside initView, reports failure
        // through the error view.
        mIsFirstIn = true;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.collection_diary_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("我的日记");
        setLeftButtonListener(this);

        setRightText("写日记");
        setRightTextListener(this);

        mStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // The retry button inside the error view shares onClick with the top bar buttons.
        mStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new DiaryAdapter(this, new ArrayList<DiaryList>());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        requestData();
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.v("MyDiary", "response——>" + response);

                // The done code "0000" marks success; any other code shows the server's message as
                // a toast and leaves the list unchanged.
                DiaryCollectionListResult result = new Gson().fromJson(response, DiaryCollectionListResult.class);
                if (!result.getDoneCode().equals("0000")) {
                    if (mIsLoadingMore) {
                        // The page number was raised before this request, so rolling it back makes
                        // the next scroll ask for the same page again, for example 2 goes back to
                        // 1 and the next attempt requests 2.
                        mCurrentPage--;
                    }
                    Toast.makeText(MyDiaryActivity.this, result.getMess(), Toast.LENGTH_SHORT).show();
                } else {
                    mPagination = result.getPagination();
                    // Only page 1 can switch to the empty view; the second refresh argument is
                    // true for page 1 and false for later pages.
                    if (mCurrentPage == 1) {
                        List<DiaryList> data = result.getData();
                        if (data == null || data.size() == 0) {
                            mStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        } else {
                            mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                            mAdapter.refresh(result.getData(), true);
                        }
                    } else {
                        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        mAdapter.refresh(result.getData(), false);
                    }
                }
            };

            @Override
            protected void onError(com.android.volley.VolleyError error) {
                super.onError(error);
                // Same rollback as for a failed done code, so a network error does not skip a
                // page.
                if (mIsLoadingMore) {
                    mCurrentPage--;
                }
                // A failed first load shows the error view, because the list has nothing yet.
                if (mIsFirstIn) {
                    mStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    ToastUtil.showToast(MyDiaryActivity.this, R.string.net_error);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing mIsFirstIn makes later failures show a toast instead of the error view,
                // and clearing mIsLoadingMore lets the scroll listener start the next page.
                mIsFirstIn = false;
                mIsLoadingMore = false;
            }
        };

        params.put("uid", new Globle(this).getUserId() + "");
        params.put("curpage", mCurrentPage + "");

        task.execute("topic_shoucan.do", params);
    };

    /** Back from writing a diary: the list is loaded again from page 1. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // mIsFirstIn is already false here, so a failed reload shows a toast rather than the error
        // view.
        mCurrentPage = 1;
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_btn:
            finish();
            break;
        case R.id.retry:
            mStateView.setViewState(MultiStateView.ViewState.LOADING);
            requestData();
            break;

        case R.id.topbar_right_txt:
            Intent it = new Intent(this, EditDiaryActivity.class);
            // The extra "type" is 0 for a new diary.
            it.putExtra("type", 0);
            startActivity(it);
            break;
            
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 滚动监听{@link AbsListView.OnScrollListener}
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped with the last row visible, for example 10
        // rows with last visible position 9, the server reports a next page, and no page load is
        // already running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && mPagination != null
                && mPagination.isHasnext() && !mIsLoadingMore) {
            mIsLoadingMore = true;
            // The page is raised before the request and lowered again in the callbacks if it
            // fails.
            mCurrentPage++;
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this, DiaryDetailActivity.class);
        // Passes the four ids of the tapped row to the detail screen under the keys it reads.
        it.putExtra("topicId", mAdapter.getItem(position).getId());
        it.putExtra("aid", mAdapter.getItem(position).getAid());
        it.putExtra("spid", mAdapter.getItem(position).getSpid());
        it.putExtra("jlid", mAdapter.getItem(position).getJlid());
        startActivity(it);
    }

}
