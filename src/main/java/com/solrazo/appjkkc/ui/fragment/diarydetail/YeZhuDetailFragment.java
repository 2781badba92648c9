/*
 * Shows an owner diary: a header with name and picture plus a list of topics, loaded once for a
 * cid and aid together with the user id from Globle. onViewCreated binds the views, registers this
 * fragment as the adapter's click listener and calls requestData. Its callback also hands the
 * detail to the hosting DiaryDetailActivity. Touches on the scroll view post its attach state on
 * the default EventBus.
 */
package com.solrazo.appjkkc.ui.fragment.diarydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.YeZhuDiary;
import com.solrazo.appjkkc.entity.YeZhuDiaryDetail;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.YeZhuResult;
import com.solrazo.appjkkc.ui.activity.DiaryDetailActivity;
import com.solrazo.appjkkc.ui.adapter.YeZhuDiaryAdapter;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.solrazo.appjkkc.widget.dragtoplayout.AttachUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives favourite and comment clicks from the adapter rows.
 */
public class YeZhuDetailFragment extends JKKBaseFragment implements
		YeZhuDiaryAdapter.OnClickFavListener {
	private String cid;
	private String aid;
	private ListView mListView;
	private TextView mTvName;
	private ImageView mIvHeader;
	private YeZhuDiaryAdapter mAdapter;
	private ScrollView mScrollView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public static final int TYPE_YEZHU = 0;
	public static final int TYPE_JINALI = 1;

	public static YeZhuDetailFragment newInstance(String cid, String aid) {
		YeZhuDetailFragment fragment = new YeZhuDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cid", cid);
		bundle.putString("aid", aid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids are read from the arguments set by newInstance.
		cid = getArguments().getString("cid");
		aid = getArguments().getString("aid");
		mImageLoader=ImageLoader.getInstance();
		mDisplayOptions=ImageLoaderUtils.getDisplayOption();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.kk_fragment_yezhu_diarydetail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mIvHeader=(ImageView) view.findViewById(R.id.iv_userpic);
		mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
		// Each touch posts the scroll view's attach state on the default bus; returning false
		// keeps normal scrolling.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EventBus.getDefault().post(
						AttachUtil.isScrollViewAttach(mScrollView));
				return false;
			}
		});
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new YeZhuDiaryAdapter(getActivity());
		// Registers this fragment so row clicks reach onFavClick and onCommentClick.
		mAdapter.setListener(this);
		mListView.setAdapter(mAdapter);
		mTvName = (TextView) view.findViewById(R.id.vt_name_diary_detail);
		requestData();
	}

	private void requestData() {
		Map<String, String> map = new HashMap<>();
		map.put("cid", cid);
		map.put("aid", aid);
		// The user id is sent as text alongside the diary ids.
		map.put("uid", new Globle(getActivity()).getUserId() + "");
		map.put("curpage", "1");
		new NetTaskForMapParams<Map<String, String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The response can arrive after the fragment has left its activity; stopping here
				// keeps the toast and the activity cast below from running without one.
				if (getActivity() == null) {
					return;
				}
				YeZhuResult response=new Gson().fromJson(result, YeZhuResult.class);
				if(!response.getDoneCode().equals("0000")){
					Toast.makeText(getActivity(), response.getMess(), Toast.LENGTH_SHORT).show();
				}else{
					// When details exist, the host activity must be a DiaryDetailActivity, since
					// it is cast to call updateInfo before the header is filled.
					YeZhuDiaryDetail detail=response.getData().getDetails();
					if(detail!=null){
						((DiaryDetailActivity)getActivity()).updateInfo(detail);
						mTvName.setText(detail.getName());
						mImageLoader.displayImage(detail.getUimg(), mIvHeader, mDisplayOptions);
					}
					// The list is refreshed from topiclist whether or not details were present.
					mAdapter.refresh(response.getData().getTopiclist());
				}
			}
		}.execute("topic_list_two_detail.do", map);
	}

	@Override
	public void onFavClick(int position) {
		// The position comes from the clicked row and is looked up among the adapter's current
		// items.
		YeZhuDiary diary = mAdapter.getItem(position);
		try {
			// a non-numeric favourite state skips the toast
			Integer.parseInt(diary.getShoucan());
			Toast.makeText(getActivity(), "收藏", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCommentClick(int position) {
	}
}
