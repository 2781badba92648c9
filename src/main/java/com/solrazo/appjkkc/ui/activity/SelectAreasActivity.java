/*
 * Lets the user pick a region. It fetches the open region cities from the server into a list that
 * the adapter displays. Tapping an entry that carries nested child regions replaces the list
 * contents with those children in place, with no new request. Tapping an entry without children
 * sends its id and name to a static callback and closes the screen. Callers must register that
 * callback through setInterface before the screen is used, because it is held in a static field
 * that every instance shares.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SelectAreasAdapter;
import com.solrazo.appjkkc.entity.JKKArea;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueNextRegionParam;
import com.solrazo.appjkkc.net.ResponseResult.RegionResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 * 
 */
public class SelectAreasActivity extends JKKTopBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mLv;

	/**
	 * Backing list for the adapter. Item clicks index into this list, so it must always match what
	 * is displayed.
	 */
	private List<JKKArea> areas;
	private SelectAreasAdapter mAdapter;
	private Context context;
	/**
	 * Static, so it outlives any one activity and is replaced by each call to setInterface. If a
	 * leaf is tapped while it is null, a NullPointerException is thrown.
	 */
	private static AreaInterface areaInterface;
	private List<String> regionParentIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(
				R.layout.activity_select_areas, topContentView);
		mLv = (ListView) findViewById(R.id.lv_select_areas);

		// 设置头部
		setLeftButton(R.drawable.kk_top_back);
		setTitle("选择城市");

		// 设置监听
		setLeftButtonListener(this);
		setLeftTextListener(this);

	}

	public static void setInterface(AreaInterface myareaInterface) {
		areaInterface = myareaInterface;
	}

	public interface AreaInterface {
		public void passvalue(String regionId, String regionName);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		context = SelectAreasActivity.this;
		areas = new ArrayList<JKKArea>();
		mAdapter = new SelectAreasAdapter(context, areas);
		mLv.setAdapter(mAdapter);
		mLv.setOnItemClickListener(this);

		regionParentIds = new ArrayList<String>();
		regionParentIds.add("1");
		regionParentIds.add("2");
		regionParentIds.add("3");
		regionParentIds.add("4");
		regionParentIds.add("32");
		regionParentIds.add("42");
		regionParentIds.add("43");
		requestData();// 请求网络数据字典
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		}

	}

	/**
	 * 请求网络
	 */
	private void requestData() {
		NetTask<CommonParams> task = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				RegionResult regions = gson.fromJson(result, RegionResult.class);
				if (regions != null && regions.getDoneCode().equals("0000")) {
					// Appends to areas, which starts empty on this first load.
					areas.addAll(regions.getData());
					mAdapter.refresh(areas);
				} else {
					Toast.makeText(context,
							getString(R.string.request_failure),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError e) {
				super.onError(e);
				showProgressBar(false);

				Toast.makeText(context, getString(R.string.request_failure),
						Toast.LENGTH_SHORT).show();
			}

		};
		CommonParams params = new CommonParams();
		// 设置请求参数
		params.setLogin_user("getAllOpenRegionCity");
		// Sends the JSON string form of the parameters, not the parameter object.
		task.execute("getAllOpenRegionCity.do", params.getJson());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final JKKArea areaAtPosition = areas.get(position);
		Integer.parseInt(areaAtPosition.getLevel());
		// 判断当前的城市有没有区
		if (areaAtPosition.getNextRegion() != null
				&& areaAtPosition.getNextRegion().size() > 0) {
			// Replaces the contents of areas as well as refreshing the adapter, so later clicks
			// look up positions in the child list and not the previous level.
			areas.clear();
			areas.addAll(areaAtPosition.getNextRegion());
			mAdapter.refresh(areaAtPosition.getNextRegion());
			return;
		}

		// Reached only for entries with a null or empty child list, which are treated as the final
		// choice.
		areaInterface.passvalue(areaAtPosition.getRegionid(),
				areaAtPosition.getRegionname());
		finish();
	}

	/**
	 * 请求下一级地区的网络数据
	 * 
	 * @param regionId
	 *            当前regionId
	 */
	private void requestNextRegion(String regionId) {
		NetTask<QueNextRegionParam> task = new NetTask<QueNextRegionParam>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				RegionResult regions = gson.fromJson(result, RegionResult.class);
				if (regions != null && regions.getDoneCode().equals("0000")) {
					// Clears before adding, so a reply replaces the current level rather than
					// adding to it.
					areas.clear();
					areas.addAll(regions.getData());
					mAdapter.refresh(areas);
				} else {
					Toast.makeText(context,
							getString(R.string.request_failure),
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void onError(VolleyError e) {
				super.onError(e);
				showProgressBar(false);
				Toast.makeText(context, getString(R.string.request_failure),
						Toast.LENGTH_SHORT).show();
			}
		};
		QueNextRegionParam params = new QueNextRegionParam();
		params.setLogin_user("getNexteRegion");
		params.setParentid(regionId);
		params.setStatus("1");
		task.execute("getNexteRegion.do", params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
