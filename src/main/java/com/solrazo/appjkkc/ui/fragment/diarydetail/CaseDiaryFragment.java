/*
 * Shows a paged list of case diary entries for one aid, fetched from the server and added to as
 * the user scrolls. newInstance stores the aid in the arguments, onCreate reads it back, and
 * onViewCreated wires the list and fires the first request. Each later page is triggered from
 * onScrollStateChanged, which raises mCurrentPage and sets mIsLoadingMore before calling
 * requestData. The response callbacks either render the page or roll mCurrentPage back, and
 * onFinish clears the loading flag.
 */
package com.solrazo.appjkkc.ui.fragment.diarydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CaseDiaryDetailAdapter;
import com.solrazo.appjkkc.entity.CaseDiaryList;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.CaseDiarylListResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDiaryFragment extends JKKBaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	private CaseDiaryDetailAdapter mAdapter;
	private MultiStateView mStateView;
	private ListView mListView;
	private String aid;

	public static final int TYPE_YEZHU = 0;
	public static final int TYPE_JINALI = 1;

	/**
	 * Page number sent as curpage, starting at 1; raised before each next-page request and lowered
	 * again when that request fails.
	 */
	private int mCurrentPage = 1;
	/**
	 * Pagination from the last successful response; it stays null until the first page arrives,
	 * and while null, scrolling cannot load more.
	 */
	private Pagination mPagination;
	/**
	 * Set while a next-page request is in flight so a second idle scroll does not start another.
	 */
	private boolean mIsLoadingMore = false;
	
	public static CaseDiaryFragment newInstance(String aid) {
		CaseDiaryFragment fragment = new CaseDiaryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("aid", aid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the aid stored by newInstance, so the fragment needs those arguments before
		// onCreate runs.
		aid = getArguments().getString("aid");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.kk_fragment_case_diarydetail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mStateView=(MultiStateView) view.findViewById(R.id.multiStateView);
		mListView=(ListView) view.findViewById(R.id.listview);
		mAdapter=new CaseDiaryDetailAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		requestData();
	}

	/**
	 * Sends aid and the current page to the diary detail endpoint; the reply is parsed with Gson
	 * in onPostExecute.
	 */
	private void requestData(){
		Map<String, String> map=new HashMap<>();
		map.put("aid", aid);
		map.put("curpage", mCurrentPage+"");
		new NetTaskForMapParams<Map<String, String>>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					CaseDiarylListResult response=new Gson().fromJson(result, CaseDiarylListResult.class);
					// Any code other than "0000" is shown in a toast and, past page 1, steps the
					// page back: a failed page 3 leaves mCurrentPage at 2, so the next scroll to
					// the end asks for page 3 again.
					if(response.getDoneCode().equals("0000")){
						List<CaseDiaryList> datas=response.getData();
						mPagination=response.getPagination();
						if(datas==null || datas.size()==0){
							mStateView.setViewState(MultiStateView.ViewState.EMPTY);
						}else{
							mStateView.setViewState(MultiStateView.ViewState.CONTENT);
							// The first page calls refresh with true and every later page with
							// false, so the adapter is told which kind of load this is.
							if(mCurrentPage==1 ){
								mAdapter.refresh(datas, true);
							}else{
								mAdapter.refresh(datas, false);
							}
						}
					}else{
						Toast.makeText(getActivity(), "error:"+response.getDoneCode(), Toast.LENGTH_SHORT).show();
						if(mCurrentPage>1) mCurrentPage--;
					}
				} catch (Exception e) {
					// A parse failure, such as a null or malformed body, rolls the page back the
					// same way and shows the empty state.
					if(mCurrentPage>1) mCurrentPage--;
					mStateView.setViewState(MultiStateView.ViewState.EMPTY);
					e.printStackTrace();
				}
			}
			@Override
			protected void onFinish() {
				super.onFinish();
				// Clears the flag set in onScrollStateChanged so a later scroll can ask for the
				// next page.
				mIsLoadingMore=false;
			}
			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				// Network errors roll the page back and switch to the error state.
				if(mCurrentPage>1) mCurrentPage--;
				mStateView.setViewState(MultiStateView.ViewState.ERROR);
			}
		}.execute("topic_list_jtopic_detail.do", map);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the list comes to rest on its last item
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition()==view.getCount()-1){
			// Needs a pagination saying there is a next page and no request in flight; after page
			// 1 with hasnext true, reaching the end loads page 2.
			if(mPagination!=null && mPagination.isHasnext() && !mIsLoadingMore){
				mIsLoadingMore=true;
				mCurrentPage++;
				requestData();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		// Every item click shows the same fixed toast; the position is not used.
		Toast.makeText(getActivity(), "方案详情", Toast.LENGTH_SHORT).show();
	}
}
