/*
 * Lists supervisors a page at a time: requestData fetches the page in mCurrentPage, and scrolling
 * to the last row while the server reports a next page bumps the page and fetches again.
 * mIsLoading is set before each request and cleared in onFinish, which keeps scroll events from
 * sending a second request while one is running. The empty-state text doubles as a retry button
 * that reloads from page 1. A failed page rolls mCurrentPage back so the same page is asked for on
 * the next attempt. Tapping a row opens that supervisor's details by id.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CollectionJianliAdapter;
import com.solrazo.appjkkc.entity.SimpleJianLi;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.CollectionJianliResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SupervisorListActivity
 * @Description 家可保监理列表：按星级排列，滑到底部加载下一页，点一位监理看其资料
 */
public class SupervisorListActivity extends JKKTopBarActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private ListView mListView;
	private TextView mTvEmpty;
	private CollectionJianliAdapter mAdapter;
	/**
	 * Pages are numbered from 1; page 1 is the fresh-load case that the adapter refresh is told
	 * about.
	 */
	private int mCurrentPage = 1;
	/**
	 * Stays null until the first successful response, and until then no next page is requested
	 * from scrolling.
	 */
	private Pagination mPagination;
	/** 正在加载时不再请求下一页 */
	private boolean mIsLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_supervisor_list, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("家可保监理");
		setLeftButtonListener(this);
		mListView = (ListView) findViewById(R.id.supervisor_list);
		mTvEmpty = (TextView) findViewById(R.id.supervisor_list_empty);
		mTvEmpty.setOnClickListener(this);
		mAdapter = new CollectionJianliAdapter(this, new ArrayList<SimpleJianLi>());
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		requestData();
	}

	private void requestData() {
		// Set before the task starts, so scroll events that arrive while the request runs do not
		// trigger another load.
		mIsLoading = true;
		NetTask<QueJianliParam> task = new NetTask<QueJianliParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				CollectionJianliResult result = new Gson().fromJson(response, CollectionJianliResult.class);
				if (result != null && "0000".equals(result.getDoneCode())) {
					List<SimpleJianLi> data = result.getData();
					if (data != null && data.size() > 0) {
						// An empty data list leaves the adapter untouched; the second argument is
						// true only when page 1 was loaded.
						mAdapter.refresh(data, mCurrentPage == 1);
					}
					// Stored even when the page was empty, so a missing next page stops further
					// loading from scrolling.
					mPagination = result.getPagination();
				} else {
					ToastUtil.showToast(SupervisorListActivity.this, result != null ? result.getMess() : "请求失败");
				}
				mTvEmpty.setText("暂无监理，点击刷新");
				// The empty label is shown only when the adapter has no rows at all, so an empty
				// later page keeps the rows already listed.
				mTvEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				ToastUtil.showToast(SupervisorListActivity.this, R.string.net_error);
				// Undoes the increment done before the failed request. Example: page 3 fails, the
				// page goes back to 2, and the next scroll to the bottom asks for page 3 again.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				// The failure text is shown only when nothing is listed, so a failed later page
				// keeps the rows already loaded.
				if (mAdapter.getCount() == 0) {
					mTvEmpty.setText("加载失败，点击重试");
					mTvEmpty.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
				// Cleared here, not in onPostExecute or onError, so the flag resets whichever way
				// the request ends.
				mIsLoading = false;
			}
		};
		QueJianliParam params = new QueJianliParam();
		// The page number goes to the server as a string.
		params.setCurpage(mCurrentPage + "");
		params.setLogin_user("jl_xingji_list");
		task.execute("jl_xingji_list.do", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.supervisor_list_empty:
			// A retry from the empty label always starts again from the first page.
			mCurrentPage = 1;
			requestData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SimpleJianLi jianli = mAdapter.getItem(position);
		// The details screen receives the supervisor id as the "supervisorId" extra.
		startActivity(new Intent(this, SupervisorInformationActivity.class)
				.putExtra("supervisorId", jianli.getId()));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到最后一条时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && !mIsLoading && mPagination != null
				&& mPagination.isHasnext()
				&& view.getLastVisiblePosition() >= mAdapter.getCount() - 1) {
			mCurrentPage++;
			requestData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
