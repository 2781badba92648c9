/*
 * Shows the user's saved entries under the 监理 title as a paged list fetched from
 * supplier_collect_list.do. onCreate builds the screen through initView, which starts the first
 * requestData. Scrolling to the last row while idle requests the next page, and the retry button
 * on the error view requests again. requestData sends the user id, mCurrentPage, a page size of 20
 * and type 5, then parses the reply with Gson into CollectionJianliResult. The scroll listener and
 * the request callbacks share mCurrentPage, mIsRefresh, mIsLoadingMore, mPagination and
 * mIsFirstIn, which choose how each reply and each error is shown.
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
import com.solrazo.appjkkc.adapter.CollectionJianliAdapter;
import com.solrazo.appjkkc.entity.SimpleJianLi;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.CollectionJianliResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.ui.widget.MultiStateView.ViewState;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectJianLiActivity extends JKKTopBarActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

    private MultiStateView mStateView;
    private ListView mListView;
    private CollectionJianliAdapter mAdapter;
    /**
     * Stays true until the first request finishes, whether it succeeds or fails, and is set again
     * on retry. While true, a
     * network error replaces the whole screen instead of only showing a toast.
     */
    private boolean mIsFirstIn = true;
    /**
     * One-based page number sent as curpage. The scroll listener raises it before a load-more, and
     * a network failure on that load lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * True for the first load; the scroll listener sets it to false, after which a server error no
     * longer switches to the ERROR view and a network error steps mCurrentPage back.
     */
    private boolean mIsRefresh = true;
    /**
     * Paging info from the last successful non-empty reply; while it is null the scroll listener
     * never requests another page.
     */
    private Pagination mPagination;
    /**
     * Set by the scroll listener and cleared in onFinish, so a second idle event at the bottom
     * does not start an overlapping request.
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The layout is inflated into topContentView, the base class's content area, before the
        // findViewById calls below look up its views.
        LayoutInflater.from(this).inflate(R.layout.collection_designer_activity, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setTitle("监理");
        setLeftButtonListener(this);

        mStateView = (MultiStateView)findViewById(R.id.multiStateView);
        // The retry button sits inside the ERROR state's view, so it is found there rather than
        // through the activity.
        mStateView.getView(ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.listview);
        mAdapter = new CollectionJianliAdapter(this, new ArrayList<SimpleJianLi>());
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
            // Retry shows LOADING and sets mIsFirstIn again, so another network failure brings
            // back the full ERROR view instead of a toast.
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
                CollectionJianliResult response = new Gson().fromJson(result, CollectionJianliResult.class);
                // Done code "0000" means success; any other code toasts the server's message and
                // switches to ERROR only while mIsRefresh is still true.
                if(!response.getDoneCode().equals("0000")){
                    if(mIsRefresh){
                        mStateView.setViewState(ViewState.ERROR);
                    }
                    Toast.makeText(MyCollectJianLiActivity.this, 
                            response.getMess(), Toast.LENGTH_SHORT).show();
                }else{
                    List<SimpleJianLi> temp = response.getData();
                    // A null or empty list switches to EMPTY and leaves the adapter and
                    // mPagination unchanged.
                    if(temp == null || temp.size() == 0){
                        mStateView.setViewState(ViewState.EMPTY);
                    }else{
                        mStateView.setViewState(ViewState.CONTENT);
                        // mIsRefresh goes to the adapter with the page: true for the first load,
                        // false for every page the scroll listener requests.
                        mAdapter.refresh(temp, mIsRefresh);
                        mPagination = response.getPagination();
                    }
                }
            }

            @Override
            protected void onError(VolleyError err) {
                super.onError(err);
                // A network failure covers the screen only while mIsFirstIn is true. Later
                // failures toast, and a failed load-more rewinds the page, e.g. from 3 back to 2,
                // so the next scroll asks for page 3 again.
                if(mIsFirstIn){
                    mStateView.setViewState(ViewState.ERROR);
                }else{
                    ToastUtil.showToast(MyCollectJianLiActivity.this, R.string.net_error);
                    if(!mIsRefresh){
                        mCurrentPage--;
                    }
                }
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing mIsLoadingMore lets the next scroll to the bottom start a request;
                // clearing mIsFirstIn makes later network errors show only a toast.
                mIsFirstIn = false;
                mIsLoadingMore = false;
            }
        };
        // The user id comes from a new Globle built on this activity.
        params.put("uid", String.valueOf(new Globle(MyCollectJianLiActivity.this).getUserId()));
        params.put("curpage", String.valueOf(mCurrentPage));
        params.put("pageSize", "20");
        params.put("type", "5");
        task.execute("supplier_collect_list.do", params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops with the last row visible, the last reply reported
        // more pages and no load is running. E.g. with 20 rows, a last visible position of 19
        // equals getCount() - 1, so page 2 is requested.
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
     * Required by OnScrollListener; loading is decided only when the scroll state changes.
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
