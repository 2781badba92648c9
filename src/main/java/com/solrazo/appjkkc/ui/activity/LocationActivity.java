/*
 * Lets the user pick a city, either by device location or from the server's list of opened cities.
 * onCreate registers a Baidu location listener and loads the list from getOpenRegionCity.do.
 * onResume either uses the city in the "location" extra or starts a location fix, then binds the
 * list. The "state" extra decides what a choice does: when it is false, the chosen Region is
 * returned with result code 20 and NearSiteFragment.isSearch is set. When it is true, the city is
 * posted to member_city_update.do, and on success it is written into the saved user info before
 * the activity finishes.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.Region;
import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.NearSiteFragment;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends JKKTopBarActivity implements View.OnClickListener {
	private RelativeLayout location_city;
	private TextView location_loading;
	public LocationClient mLocationClient = null;
	/**
	 * Created with the activity and registered in onCreate, so it is ready before locationStart
	 * starts the client.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * The city last picked from the list or set by a location fix; in state mode, tapping the
	 * current-city row reads its cityDomain.
	 */
	private Region region;
	private ListView location_opened_cities;
	private List<Region> regions;
	/**
	 * Starts as the "region" extra, which may be null. It is later overwritten from the "location"
	 * string or by each location fix, and a list pick carries it when the names match.
	 */
	private Region currentRegion;
	private boolean state;
	/**
	 * Expected as comma-separated text with the city in the second field; onResume reads index 1
	 * of split(",").
	 */
	private String currentLocation = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_location, topContentView);
		currentLocation = getIntent().getStringExtra("location");
		mLocationClient = new LocationClient(this); // 声明LocationClient类,并初始化
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		regions = new ArrayList<Region>();
		region = new Region();
		// The new Region is replaced on the next line by the intent extra, so currentRegion is
		// null whenever no "region" extra was passed.
		currentRegion = new Region();
		currentRegion = (Region) getIntent().getSerializableExtra("region");
		if (getIntent().hasExtra("state")) {
			state = getIntent().getBooleanExtra("state", false);
		}
		if (getIntent().hasExtra("state")) {
			state = getIntent().getBooleanExtra("state", false);
		}
		initView();
		// Asynchronous; regions stays empty, and the list stays blank, until the callback replaces
		// it.
		loadData();
	}

	/**
	 * 定位开始，获取用户当前的城市
	 */
	private void locationStart() {
		// The options must be applied before start() for this request to use them.
		this.setLocationOption();
		mLocationClient.start();
	}

	@Override
	protected void onResume() {
		if (!TextUtils.isEmpty(currentLocation)) {
			// For a location of "A,B" the label shows "当前城市：B", and currentRegion takes B as both
			// its cityDomain and regionname.
			location_loading.setText("当前城市：" + currentLocation.split(",")[1]);
			if (currentRegion == null) {
				currentRegion = new Region();
			}
			currentRegion.setCityDomain(currentLocation.split(",")[1]);
			currentRegion.setRegionname(currentLocation.split(",")[1]);
		} else {
			// Without a passed location, every resume calls locationStart again.
			locationStart();
		}
		// Rebinds the adapter on every resume; before loadData's reply arrives, this binds the
		// still empty list.
		setData();
		super.onResume();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.location_title_string));
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		setLeftTextListener(this);
		location_loading = (TextView) findViewById(R.id.location_loading);
		location_opened_cities = (ListView) findViewById(R.id.location_opened_cities);
		location_city = (RelativeLayout) findViewById(R.id.location_city);
		location_city.setOnClickListener(this);
		location_loading.setOnClickListener(this);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation arg0) {

			// Each fix overwrites both region and currentRegion, so the latest fix wins for both
			// the tap on the current-city row and matching in the list.
			location_loading.setText(arg0.getCity());
			region.setCityDomain(arg0.getCity());
			region.setRegionname(arg0.getCity());
			region.setPointx(String.valueOf(arg0.getLongitude()));
			region.setPointy(String.valueOf(arg0.getLatitude()));

			// A fresh Region replaces any region passed in the intent, so that one's other fields
			// are not carried over.
			currentRegion = new Region();
			currentRegion.setCityDomain(arg0.getCity());
			// Callers read the city by its regionname, as for the cities of the list.
			currentRegion.setRegionname(arg0.getCity());
			currentRegion.setPointx(String.valueOf(arg0.getLongitude()));
			currentRegion.setPointy(String.valueOf(arg0.getLatitude()));
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_city:
		case R.id.location_loading:
			// With "state" the located city is saved to the profile; otherwise it goes back to
			// the caller. Saving does nothing until a location fix has set region's city.
			if (state) {
				if (!TextUtils.isEmpty(region.getCityDomain())) {
					updateCity(region.getCityDomain());
				}
				break;
			}
			// 返回当前定位的城市
			NearSiteFragment.isSearch = true;
			// With no region extra and no fix yet, the activity finishes without setting a result.
			if (currentRegion != null) {
				Intent intent = new Intent();
				intent.putExtra("city", currentRegion);
				setResult(20, intent);
			}
			finish();
			break;
		case R.id.topbar_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	private void setData() {
		location_opened_cities.setAdapter(new CommonAdapter<Region>(this, regions, R.layout.item_select_areas) {
			@Override
			public void convert(BaseHolder holder, Region t) {
				TextView tv_areas = holder.getView(R.id.tv_areas);
				tv_areas.setText(t.getRegionname());
			}
		});

		location_opened_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When the picked name equals the current city's name, currentRegion is used
				// instead, so the returned Region carries the located coordinates. For example,
				// picking "B" after a fix in "B" returns the fix.
				region = regions.get(position);
				if (currentRegion != null && region.getRegionname().equals(currentRegion.getRegionname())) {
					region = currentRegion;
				}
				// Without state, the pick is returned to the caller with code 20. With state, only
				// the region name is posted, and the activity finishes after the server confirms.
				if (!state) {
					NearSiteFragment.isSearch = true;
					Intent intent = new Intent();
					intent.putExtra("city", region);
					setResult(20, intent);
					finish();
				} else {
					updateCity(region.getRegionname());
				}
			}
		});

	}


	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all"); // 设置返回地址
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先,默认GPS优先
		option.setPoiNumber(10);
		option.disableCache(true);

		// Called only from locationStart, just before start().
		mLocationClient.setLocOption(option);
	}
		@Override
	protected void onDestroy() {
		// Stops location updates when the activity is destroyed.
		mLocationClient.stop();
		super.onDestroy();
	}

		private void loadData() {
			NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String string) {
					super.onPostExecute(string);
					// An empty reply, a missing doneCode or a code other than "0000" all show the
					// same failure toast; a "0000" reply with empty data leaves the list
					// unchanged.
					if (!TextUtils.isEmpty(string)) {
						JSONObject jsonObject = JSONObject.parseObject(string);
						if (jsonObject.containsKey("doneCode")) {
							if ("0000".equals(jsonObject.getString("doneCode"))) {
								if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
								
									// The list field is replaced rather than filled, so setData
									// rebinds the adapter to the new list; the item click listener
									// reads the field and so sees it too.
									regions =  JSONArray.parseArray(jsonObject.getString("data"), Region.class);
									setData();
								}
							} else {
								Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
				}
			};
			// 请求参数
			CommonParams params = new CommonParams();
			params.setLogin_user("getOpenRegionCity");
		    // Sends status 1 with the city request.
		    params.putParam("status", 1);
			yuyueTask.execute("getOpenRegionCity.do", params.getJson());
		}
	/**
	 * @param resultCode
	 *            设置返回给fragmentResult
	 */
	private void setBackResult(int resultCode) {
		Intent intent = new Intent();
		intent.putExtra("city", region);
		setResult(resultCode, intent);
		finish();
	}
	
	/**
	 * Posts the user id from globle with the city name. On "0000" it stores the city as cityDomain
	 * in the saved user info and finishes without setting a result; on any failure it shows a
	 * toast and stays open.
	 */
	private void updateCity(final String city) {
		NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String string) {
				super.onPostExecute(string);
				if (!TextUtils.isEmpty(string)) {
					JSONObject jsonObject = JSONObject.parseObject(string);
					if (jsonObject.containsKey("doneCode")) {
						if ("0000".equals(jsonObject.getString("doneCode"))) {

							UserInfo info = globle.getUserInfo();
							info.setCityDomain(city);
							globle.saveUserInfo(info);
							finish();
						} else {
							Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LocationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};
		// 请求参数
		CommonParams params = new CommonParams();
		params.setLogin_user("member_city_update");
		params.putParam("uid",globle.getUserId());
		params.putParam("city",city);
		yuyueTask.execute("member_city_update.do", params.getJson());
	}
}
