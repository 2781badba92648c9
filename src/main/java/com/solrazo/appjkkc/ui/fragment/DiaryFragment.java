/*
 * Shows a paged diary list with pull-to-refresh, opens a detail screen for a tapped entry and
 * sends the header buttons to writing and filtering screens. onViewCreated fetches page 1 through
 * request(). Each later page starts in onScrollStateChanged, when scrolling stops at the last row
 * and the last response said more pages exist. mCurrentPage, mIsLoadingMore and mPagination are
 * shared between the scroll listener and the NetTask callbacks, which step the page back on
 * failure. A lazily built popup offers the two writing screens.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.DiaryAdapter;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.DiaryListParam;
import com.solrazo.appjkkc.net.ResponseResult.DiaryListResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.activity.DiaryDetailActivity;
import com.solrazo.appjkkc.ui.activity.EditDiaryActivity;
import com.solrazo.appjkkc.ui.activity.FilterDiaryActivity;
import com.solrazo.appjkkc.ui.activity.WriteDiaryActivity;
import com.solrazo.appjkkc.ui.activity.WriteShoppingListActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;

public class DiaryFragment extends JKKBaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Request code sent with the filter screen, so a returned result can be told apart from other
     * activity results.
     */
    private static final int QC_FILTER = 16;
    /**
     * 1-based page number sent as curpage. It is advanced before a load-more request and stepped
     * back if that request fails, never below 1.
     */
    private int mCurrentPage = 1;
    private ListView mListView;
    private LinearLayout mSearch;
    private PopupWindow mPopupWindow;
    private SwipeRefreshLayout mRefreshLayout;
    private DiaryAdapter mAdapter;
    /**
     * Set when a load-more request starts and cleared in onFinish, so repeated idle scroll events
     * at the bottom cannot send the same page twice.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Paging info from the last successful response. It stays null until then, which keeps
     * load-more off before the first page has arrived.
     */
    private Pagination mPagination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_fragment_diary, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh_diary);
        mRefreshLayout.setOnRefreshListener(this);
        mSearch = (LinearLayout) view.findViewById(R.id.search);
        mSearch.setOnClickListener(this);
        view.findViewById(R.id.tv_write_diary).setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.lv_diary);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mAdapter = new DiaryAdapter(getActivity(), new ArrayList<>());
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched here rather than in onCreateView, so the response callback always finds mAdapter
        // already set.
        request();
    }

    @Override
    public void onRefresh() {
        // Only hides the spinner 2000 ms after the pull. No request is sent, so the list content
        // does not change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(getActivity(), DiaryDetailActivity.class);
        it.putExtra("topicId", mAdapter.getItem(position).getId());
        it.putExtra("aid", mAdapter.getItem(position).getAid());
        // spid and jlid are turned into strings with + "", so the detail screen receives them as
        // String extras, unlike topicId and aid.
        it.putExtra("spid", mAdapter.getItem(position).getSpid() + "");
        it.putExtra("jlid", mAdapter.getItem(position).getJlid() + "");
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_filter_diary:
                showEditMenuDialog(v);
                break;
            case R.id.diary_price:
                Toast.makeText(getActivity(), "click here", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_write_diary:
                startActivity(new Intent(getActivity(), EditDiaryActivity.class));
                break;
            case R.id.search:
                Intent it = new Intent(getActivity(), FilterDiaryActivity.class);
                startActivityForResult(it, QC_FILTER);
                break;
            case R.id.layout_write_diary:
                mPopupWindow.dismiss();
                startActivity(new Intent(getActivity(), WriteDiaryActivity.class));
                break;
            case R.id.layout_write_list:
                mPopupWindow.dismiss();
                startActivity(new Intent(getActivity(), WriteShoppingListActivity.class));
                break;
        }

    }

    private void showEditMenuDialog(View view) {
        // Built once and reused; later calls only toggle whether it is showing.
        if (mPopupWindow == null) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popwindow_adddiary, null);
            v.findViewById(R.id.layout_write_diary).setOnClickListener(this);
            v.findViewById(R.id.layout_write_list).setOnClickListener(this);
            // The last argument makes the window focusable. Together with setOutsideTouchable and
            // the background drawable set below, a tap outside the window dismisses it.
            mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparency)));
            mPopupWindow.setAnimationStyle(R.style.PopupWindowEidtStyle);
        }

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    private void request() {
        NetTask<DiaryListParam> task = new NetTask<DiaryListParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                DiaryListResult result = new Gson().fromJson(response, DiaryListResult.class);
                // Any done code other than "0000" counts as failure and undoes a page step. For
                // example, a failed page 3 resets mCurrentPage to 2, so the next scroll asks for 3
                // again.
                if (!result.getDoneCode().equals("0000")) {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    // The response may arrive after the fragment is detached, when getActivity()
                    // returns null and no toast can be shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), result.getMess(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mPagination = result.getPagination();
                    // Page 1 passes true and every later page passes false, letting the adapter
                    // tell a first load from an extra page.
                    if (mCurrentPage == 1) {
                        mAdapter.refresh(result.getData().getList(), true);
                    } else {
                        mAdapter.refresh(result.getData().getList(), false);
                    }
                }
            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                // Same rollback as a failed done code, so a network error on page 2 leaves
                // mCurrentPage at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing the guard here lets the next scroll-to-bottom start another request.
                mIsLoadingMore = false;
            }
        };
        DiaryListParam param = new DiaryListParam();
        param.setCurpage("" + mCurrentPage);
        param.setLogin_user("topic_list_two");
        task.execute("topic_list_two.do", param);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling has stopped and the last adapter row is visible. For example,
        // a list of 10 rows needs position 9 on screen.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            if(mPagination != null && mPagination.isHasnext() && !mIsLoadingMore){
                mIsLoadingMore = true;
                // The page advances before request() reads it, so the call fetches the next page.
                mCurrentPage++;
                request();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
