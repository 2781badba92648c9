/*
 * Shows a header with a name and picture plus a list of diary topics for a cid and spid, loaded
 * once from the server. newInstance packs both ids into the arguments, onCreate reads them and
 * prepares the image loader, and onViewCreated binds the views and calls requestData. Touches on
 * the scroll view publish its attach state on the default EventBus.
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
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.net.ResponseResult.JianliDiaryInfo;
import com.solrazo.appjkkc.net.ResponseResult.JianliDiaryResult;
import com.solrazo.appjkkc.ui.adapter.YeZhuDiaryAdapter;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.solrazo.appjkkc.widget.dragtoplayout.AttachUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CompanyDetailFragment extends JKKBaseFragment {
	private String cid;
	private String spid;
	private ListView mListView;
	private TextView mTvName;
	private ImageView mIvHeader;
	private YeZhuDiaryAdapter mAdapter;
	private ScrollView mScrollView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public static final int TYPE_YEZHU = 0;
	public static final int TYPE_JINALI = 1;

	public static CompanyDetailFragment newInstance(String cid, String spid) {
		CompanyDetailFragment fragment = new CompanyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cid", cid);
		bundle.putString("spid", spid);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids come from the arguments set by newInstance.
		cid = getArguments().getString("cid");
		spid = getArguments().getString("spid");
		// Shared image loader and display options used only for the header picture.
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
		// Each touch posts what AttachUtil.isScrollViewAttach reports for the scroll view to
		// subscribers on the default bus; returning false leaves the touch for the scroll view to
		// handle.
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
		mListView.setAdapter(mAdapter);
		mTvName = (TextView) view.findViewById(R.id.vt_name_diary_detail);
		requestData();
	}

	/**
	 * Asks only for page 1; this fragment never requests further pages.
	 */
	private void requestData() {
		Map<String, String> map = new HashMap<>();
		map.put("cid", cid);
		map.put("curpage", "1");
		map.put("spid", spid);
		new NetTaskForMapParams<Map<String, String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				JianliDiaryResult response=new Gson().fromJson(result, JianliDiaryResult.class);
				// A code other than "0000" shows the server message; otherwise the header and list
				// are filled from the data.
				if(!response.getDoneCode().equals("0000")){
					Toast.makeText(getActivity(), response.getMess(), Toast.LENGTH_SHORT).show();
				}else{
					JianliDiaryInfo detail=response.getData().getJl();
					// The header is filled only when jl is present, while the topic list is
					// refreshed either way.
					if(detail!=null){
						mTvName.setText(detail.getCommonname());
						mImageLoader.displayImage(detail.getCommonimg(), mIvHeader, mDisplayOptions);
					}
					mAdapter.refresh(response.getData().getJtopiclist());
				}
			}
		}.execute("topic_list_jtopic_detail.do", map);
	}
}
