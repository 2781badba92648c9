/*
 * Lists the user's saved entries under the 日记 title, page by page, from topic_shoucan.do, and
 * opens DiaryDetailActivity for a tapped row. onCreate sets mIsFirstIn, then initView builds the
 * screen and starts the first requestData. The scroll listener fetches later pages, and the error
 * view's retry button fetches again. The page number decides how a reply is shown: page 1 can
 * switch to EMPTY or CONTENT and passes true to the adapter, while later pages always show CONTENT
 * and pass false. Failures show a toast and step mCurrentPage back, never below 1.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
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
import com.solrazo.appjkkc.adapter.DiaryAdapter;
import com.solrazo.appjkkc.entity.DiaryList;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.DiaryCollectionListResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.ui.widget.MultiStateView.ViewState;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionDiaryActivity extends JKKTopBarActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
    private MultiStateView mStateView;
    private DiaryAdapter mAdapter;
    private ListView mListView;
    /**
     * One-based page number sent as curpage; only a reply for page 1 can switch the screen to
     * EMPTY.
     */
    private int mCurrentPage = 1;
    /**
     * Replaced by every successful reply, including empty ones; while it is null the scroll
     * listener requests nothing more.
     */
    private Pagination mPagination;
    /**
     * Set in onCreate and cleared in onFinish; the retry in onClick leaves it unchanged.
     */
    private boolean mIsFirstIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, because initView issues the first request, whose error
        // handler reads this flag.
        mIsFirstIn = true;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.collection_diary_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("日记");
        setLeftButtonListener(this);

        mStateView = (MultiStateView)findViewById(R.id.multiStateView);
        mStateView.getView(ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.listview);
        mAdapter = new DiaryAdapter(this, new ArrayList<DiaryList>());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        requestData();
    }

    /**
     * Blocks overlapping load-more requests from the scroll listener until onFinish clears it.
     */
    private boolean mIsLoadingMore = false;

    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        NetTaskForMapParams<Map<String, String>> task = new NetTaskForMapParams<Map<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                DiaryCollectionListResult response = new Gson().fromJson(result, DiaryCollectionListResult.class);
                if(!response.getDoneCode().equals("0000")){
                    Toast.makeText(MyCollectionDiaryActivity.this, 
                            response.getMess(), Toast.LENGTH_SHORT).show();
                    // Undoes the scroll listener's increment so the same page is asked for next
                    // time, e.g. a failed page 2 goes back to 1; page 1 is never lowered to 0.
                    if(mCurrentPage > 1){
                        mCurrentPage--;
                    }
                }else{
                    mPagination = response.getPagination();
                    // Only page 1 can show EMPTY. A later page, even an empty one, switches to
                    // CONTENT and goes to the adapter with false.
                    if(mCurrentPage == 1){
                        if(response.getData() == null || response.getData().size() == 0){
                            mStateView.setViewState(ViewState.EMPTY);
                        }else{
                            mStateView.setViewState(ViewState.CONTENT);
                            mAdapter.refresh(response.getData(), true);
                        }
                    }else{
                        mStateView.setViewState(ViewState.CONTENT);
                        mAdapter.refresh(response.getData(), false);
                    }

                }
            }
            @Override
            protected void onError(VolleyError err) {
                super.onError(err);
                // A failure before any response shows ERROR. Later failures show a toast and
                // step the page counter back.
                if(mIsFirstIn){
                    mStateView.setViewState(ViewState.ERROR);
                }else{
                    ToastUtil.showToast(MyCollectionDiaryActivity.this, R.string.net_error);
                    // The guard keeps mCurrentPage at 1 or above when the first page itself fails.
                    if(mCurrentPage > 1){
                        mCurrentPage--;
                    }
                }
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing mIsLoadingMore re-enables load-more; clearing mIsFirstIn makes later
                // network errors show only a toast.
                mIsFirstIn = false;
                mIsLoadingMore = false;
            }
        };
        // The user id comes from a new Globle built on this activity.
        params.put("uid", String.valueOf(new Globle(MyCollectionDiaryActivity.this).getUserId()));
        params.put("curpage", String.valueOf(mCurrentPage));
        task.execute("topic_shoucan.do", params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_btn:
            this.finish();
            break;
        case R.id.retry:
            // Retry shows LOADING and requests the current mCurrentPage again.
            mStateView.setViewState(ViewState.LOADING);
            requestData();
            break;
        default:
            break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops with the last row visible, the last reply reported
        // more pages and no load is running. E.g. 20 rows with last visible position 19 request
        // page 2.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
                && (view.getLastVisiblePosition() == (view.getCount() - 1))
                && mPagination != null && mPagination.isHasnext() && !mIsLoadingMore) {
            mIsLoadingMore = true;
            mCurrentPage++;
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The extras are keyed by plain strings, so changing a key here means changing it wherever
        // DiaryDetailActivity reads it.
        Intent it = new Intent(this,DiaryDetailActivity.class);
        // Passes the tapped diary's ids; the position is used directly as the adapter index.
        it.putExtra("topicId", mAdapter.getItem(position).getId());
        it.putExtra("aid", mAdapter.getItem(position).getAid());
        it.putExtra("spid", mAdapter.getItem(position).getSpid());
        it.putExtra("jlid", mAdapter.getItem(position).getJlid());
        startActivity(it);
    }


}
