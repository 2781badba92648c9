/*
 * Shows construction sites near the user on a Baidu map, both as a swipeable row of cards and as a
 * list. Each location fix stores the position and requests sites for it. A region picked in
 * LocationActivity, or a community-name search, replaces the list the same way. After each
 * response, drawOverlay and setViewPagerData rebuild the markers and cards from nearsiteList, so
 * the selected site's marker is red and every other one is blue. Tapping a marker or a list row
 * opens CaseDetailActivity for that site.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.entity.Region;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.NearsiteParams;
import com.solrazo.appjkkc.net.ResponseResult.NearsiteCompanyResult;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.DiaryDetailActivity;
import com.solrazo.appjkkc.ui.activity.LocationActivity;
import com.solrazo.appjkkc.ui.adapter.SiteAdapter;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.DrawableCenterTextView;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.utils.UIUtils;
import com.solrazo.appjkkc.utils.Util;
import com.solrazo.appjkkc.widget.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class NearSiteFragment extends JKKBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	public static boolean isSearch = false;
    private ListView search_list;
    private SiteAdapter mAdapter;
    private LoopViewPager nearsite_pager;
	private LoopViewPagerAdapter loopViewPagerAdapter;
	private CheckBox map_list_switch;
	private TextView topLeftBtn;
    private DrawableCenterTextView topbar_title;
    private EditText topbar_edittext;
    private ImageView topbar_right_btn,topbar_left_back;
    private TextView topbar_right_text;
    private MapView mMapView;
    private MKSearch mSearch = null;
    private ArrayAdapter<String> sugAdapter = null;
    private LoadingDialog loadingDialog;
    private Context context;
    private LocationClient mLocClient;
    private LocationData locData = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    private BMapManager mapManager;
    private MapController mMapController;
    /**
     * Marker titles, card pages and tap handlers all index into this list, so markers and pages
     * must be rebuilt whenever it changes.
     */
    private List<NearsiteBean> nearsiteList = new ArrayList<NearsiteBean>();
    private List<NearSitePagerFragment> fragments = new ArrayList<NearSitePagerFragment>();
    /**
     * One card view per site, rebuilt by setViewPagerData and handed out by LoopViewPagerAdapter
     * to whichever pager is showing.
     */
    private List<NearSitePager> pagers = new ArrayList<NearSitePager>();
    private Pagination mPagination;
    /**
     * Marker lists for drawOverlay: listRed holds only the selected site and listBlue holds all
     * the others.
     */
    List<OverlayItem> listRed = new ArrayList<OverlayItem>();
    List<OverlayItem> listBlue = new ArrayList<OverlayItem>();
    List<OverlayItem> overlayList = new ArrayList<OverlayItem>();
    private MyOverlay myOverlayRed = null;
    private MyOverlay myOverlayBlue = null;
    private JKKApplication application;
    private TextView textView;
    private ViewGroup topBar;
    private NearsiteCompanyResult result;
    /**
     * Longitude and latitude of the last location fix, as strings. They stay null until the first
     * fix, and the list switch reuses them when no sites are loaded.
     */
    private String curPointX;
    private String curPointY;
    private MyLocationOverlay mLocationOverlay;
    private Region currentRegion;
    /**
     * Holds "province,city,district" from the last fix and is passed to LocationActivity.
     */
    private String currentLocation = "";
    private UmengShare umengShare;
    
	private Drawable markBlue = null;
	private Drawable markRed = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Both marker drawables must be loaded before initOverlay, which builds the red and blue
		// overlays from them.
		markBlue = this.getResources().getDrawable(R.drawable.nearsite_bg_location_1);
		currentRegion = new Region();
		markRed = this.getResources().getDrawable(R.drawable.nearsite_bg_location_2);

		// topBar is still null here, so the layout is inflated without a parent and returned as
		// the fragment's root.
		View view = inflater.inflate(R.layout.kk_fragment_nearsite, topBar);
		initView(view);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setCanceledOnTouchOutside(false);
        // initOverlay and doLocation need mMapView from initView. doLocation creates
        // mLocationOverlay, which drawOverlay re-adds on every redraw. It also starts the location
        // client, whose fix triggers the first site request.
        initOverlay();
        // init points nearsiteList at a new list after initView handed the old one to mAdapter.
        // Later results reach the list view through mAdapter.refresh.
        init();
        doLocation();
        aboutBaiduMap();
        umengShare = new UmengShare(getActivity());
		return view;
	}
	
	//关于百度地图
	private void aboutBaiduMap() {
	      // 初始化MKSearch
	      mSearch = new MKSearch();
	      // Only the POI, POI-detail and suggestion callbacks act. The route, address, bus-line
	      // and share-URL callbacks are empty.
	      mSearch.init(mapManager, new MKSearchListener() {
							      	@Override
									public void onGetPoiDetailSearchResult(int type, int error) {
										// 错误号可参考MKEvent中的定义
										if (error != 0) {
											Toast.makeText(UIUtils.getContext(), "抱歉，未找到结果",Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(UIUtils.getContext(), "成功，查看详情页面",Toast.LENGTH_SHORT).show();
										}
									}
							
									@Override
									public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
									}
							
									@Override
									public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
									}

									@Override
									public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
									}
							
									@Override
									public void onGetAddrResult(MKAddrInfo res, int error) {
									}
							    
								 @Override
								public void onGetBusDetailResult(MKBusLineResult result, int iError) {
								}

								@Override
								public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
									// A null result, or a null suggestion list, leaves the current
									// suggestions as they are. Otherwise the adapter is refilled
									// with every non-null key.
									if (res == null || res.getAllSuggestions() == null) {
										return;
									}
									sugAdapter.clear();
									for (MKSuggestionInfo info : res.getAllSuggestions()) {
										if (info.key != null)
											sugAdapter.add(info.key);
									}
									sugAdapter.notifyDataSetChanged();
								}
								
                                @Override
								public void onGetPoiResult(MKPoiResult res, int type,int error) {
	                                // 错误号可参考MKEvent中的定义
	                                if (error != 0 || res == null) {
		                              	Toast.makeText(UIUtils.getContext(), "抱歉，未找到结果",Toast.LENGTH_LONG).show();
		                               	return;
	                                }
	
	                                // 找到地点,找到并显示地点详情
	                                if (res.getCurrentNumPois() > 0) {
                                		// The POI overlay replaces every map overlay, including
                                		// the site markers and the location overlay, until
                                		// drawOverlay rebuilds the stack.
                                		MyPoiOverlay poiOverlay = new MyPoiOverlay(getActivity(), mMapView, mSearch);
	                                    poiOverlay.setData(res.getAllPoi());
	                                    mMapView.getOverlays().clear();
	                                    mMapView.getOverlays().add(poiOverlay);
	                                    mMapView.refresh();
	                                    // The map animates to the first POI that has a point. POIs
	                                    // without coordinates are skipped.
	                                    for (MKPoiInfo info : res.getAllPoi()) {
	                                    	if (info.pt != null) {
                                            	mMapView.getController().animateTo(info.pt);
		                             		    break;
		                                	}
		                                }
	                                } else if (res.getCityListNum() > 0) {
	                                	// 遍历所有城市
	                                	String strInfo = "在";
	                                	// When there are no POIs here but there are hits in other
	                                	// cities, each city name is appended with a trailing comma
	                                	// before the closing text. For example, cities A and B
	                                	// give the prefix, then "A,B,", then the suffix.
	                                	for (int i = 0; i < res.getCityListNum(); i++) {
		                                	strInfo += res.getCityListInfo(i).city;
		                                	strInfo += ",";
	                                	}
	                               	 	strInfo += "找到结果";
	                                	Toast.makeText(UIUtils.getContext(), strInfo,Toast.LENGTH_LONG).show();
	                                }
	                            }
	
								@Override
								public void onGetShareUrlResult(MKShareUrlResult result,int type, int error) {
								}
				
						     });
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = JKKApplication.getInstance();
        // When the application's flag is false, its map engine is initialised before onCreateView
        // builds the map.
        if (!application.m_bKeyRight) {
            application.initEngineManager(application,true);
        }
    }

    private void init() {
        // context keeps the hosting activity. It is used for toasts and for starting
        // CaseDetailActivity from marker taps.
        context = getActivity();
        nearsiteList = new ArrayList<NearsiteBean>();
        loopViewPagerAdapter = new LoopViewPagerAdapter();
    }
	
	private void initView(View view) {
		topBar = (ViewGroup)view.findViewById(R.id.topbar);
        topLeftBtn = (TextView) view.findViewById(R.id.topbar_left_btn);
        topbar_right_btn = (ImageView) view.findViewById(R.id.topbar_right_btn);
        
        map_list_switch = (CheckBox) view.findViewById(R.id.map_list_switch);
        topbar_left_back = (ImageView) view.findViewById(R.id.topbar_left_back);
		nearsite_pager = (LoopViewPager) view.findViewById(R.id.nearsite_pager);
		// Three pages on each side of the current one stay attached, so neighbouring cards are
		// already built when the user swipes.
		nearsite_pager.setOffscreenPageLimit(3);
		//设置ViewPager各页之间的间距  
		nearsite_pager.setPageMargin(Util.dpToPx(20));  
		// This plain pager is used only when there is exactly one site.
		nearsite_pager_only_one = (ViewPager)view.findViewById(R.id.nearsite_pager_only_one);

		topbar_right_text = (TextView) view.findViewById(R.id.topbar_right_text);
		topLeftBtn.setOnClickListener(this);
		topbar_right_btn.setOnClickListener(this);		 
		mMapView = (MapView) view.findViewById(R.id.bmapView);

		search_list = (ListView)view.findViewById(R.id.search_list);
		search_list.setOnItemClickListener(this);
		mAdapter = new SiteAdapter(getActivity(), nearsiteList);
		search_list.setAdapter(mAdapter);
		map_list_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means list mode, and both pagers are hidden. If no sites are loaded yet,
				// switching to the list first requests them at the last fix.
				if(isChecked){
					if(nearsiteList!=null && nearsiteList.size()<=0)
					    requestData(curPointX,curPointY);

				    search_list.setVisibility(ListView.VISIBLE);
				    nearsite_pager.setVisibility(View.GONE);
				    nearsite_pager_only_one.setVisibility(View.GONE);
				}else{
                    search_list.setVisibility(ListView.GONE);
                    // Back on the map, the cards show again.
                    setViewPagerData();
                }
			}
		});
		topbar_title = (DrawableCenterTextView) view.findViewById(R.id.topbar_title);
		topbar_edittext = (EditText) view.findViewById(R.id.topbar_edittext);
		topbar_title.setOnClickListener(this);
		topbar_left_back.setOnClickListener(this);
		topbar_right_text.setOnClickListener(this);
	}

	private ViewPager nearsite_pager_only_one;
	/**
	 * Builds one NearSitePager per site, replacing pagers. More than one page uses the looping
	 * pager; exactly one uses the plain pager; none hides both and empties pagers.
	 */
	private void setViewPagerData() {
		if(nearsiteList!=null && nearsiteList.size()>0){
			pagers.clear();
			for(int i=0;i<nearsiteList.size();i++){
				NearSitePager pager = new NearSitePager(getActivity());
				pager.setData(i,nearsiteList.get(i));
				pagers.add(pager);
			}
			if(pagers.size()>1){
	            nearsite_pager.setVisibility(View.VISIBLE);
				nearsite_pager_only_one.setVisibility(View.GONE);
			    nearsite_pager.setAdapter(loopViewPagerAdapter);
				// Selecting a card redraws the markers, so that card's site turns red and the map
				// recentres on it.
				nearsite_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						drawOverlay(position);// 把选中的marker换成红色
						mMapView.refresh();
					}
					@Override
					public void onPageScrolled(int position, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int position) {
					}
					
				});
				// Moving to item 1 and back to 0 ends on the first card, the site that
				// drawOverlay(0) marks red in the callers.
				nearsite_pager.setCurrentItem(1);
				nearsite_pager.setCurrentItem(0);

			}else{
                nearsite_pager.setVisibility(View.GONE);
                nearsite_pager_only_one.setVisibility(View.VISIBLE);
				nearsite_pager_only_one.setAdapter(loopViewPagerAdapter);
				nearsite_pager_only_one.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						drawOverlay(position);// 把选中的marker换成红色
						mMapView.refresh();
					}

					@Override
					public void onPageScrolled(int position, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int position) {
					}
					
				});
			}
		}else{

            nearsite_pager.setVisibility(View.GONE);
            nearsite_pager_only_one.setVisibility(View.GONE);
			pagers.clear();
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.topbar_left_btn:
			// 所在地选择
			Intent ime = new Intent(getActivity(),LocationActivity.class);
			ime.putExtra("location", currentLocation);
			ime.putExtra("region", currentRegion);
			Log.d("llj", "经度:"+currentRegion.getPointx());
			Log.d("llj", "纬度:"+currentRegion.getPointy());
			startActivityForResult(ime, 20);
			break;
		case R.id.topbar_right_text:
			String areaname = topbar_edittext.getText().toString();
			// Empty text shows a prompt instead of searching.
			if(TextUtils.isEmpty(areaname)){
				Toast.makeText(getActivity(), "请输入小区名", Toast.LENGTH_SHORT).show();
			} else {

				searchByAreaName(areaname);	
			}

			break;
		case R.id.topbar_title:

            // Enters search mode: the title, city button and share button give way to the text
            // field, back arrow and search text. topbar_left_back reverses every one of these
            // changes.
            topbar_title.setVisibility(View.GONE);
            topbar_edittext.setVisibility(View.VISIBLE);
            topLeftBtn.setVisibility(View.GONE);
            topbar_left_back.setVisibility(View.VISIBLE);
            topbar_right_btn.setVisibility(View.GONE);
            topbar_right_text.setVisibility(View.VISIBLE);

            topbar_edittext.requestFocus();
            topbar_edittext.setFocusable(true);
            Tools.showSoftKeyboard(getActivity());
			break;
		case R.id.topbar_right_btn:
            showChangeBgDialog();
			break;
		case R.id.topbar_left_back:

            topbar_title.setVisibility(View.VISIBLE);
            topbar_edittext.setVisibility(View.GONE);
            topLeftBtn.setVisibility(View.VISIBLE);
            topbar_left_back.setVisibility(View.GONE);
            topbar_right_btn.setVisibility(View.VISIBLE);
            topbar_right_text.setVisibility(View.GONE);

            Tools.hideSoftKeyboard(getActivity(), topbar_edittext);
			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 20 is handled, and in that case data must carry a Region under "city".
		if (resultCode == 20) {
			// 所在地
			Region city = (Region)data.getSerializableExtra("city");
			// The shared currentCity and the top-left label take the new name even when the region
			// has no coordinates. In that case the map and the list stay as they were.
			JKKApplication.currentCity = city.getRegionname();
			topLeftBtn.setText(city.getRegionname());
			if(!TextUtils.isEmpty(city.getPointx()) && !TextUtils.isEmpty(city.getPointy())){
				Log.d("llj", "回传回来的经度:"+city.getPointx());
				Log.d("llj", "回传回来的纬度:"+city.getPointy());
				Double mLat = Double.valueOf(city.getPointy());
				Double mLon = Double.valueOf(city.getPointx());
				// Degrees become integer microdegrees for GeoPoint: a latitude of 31.2304 gives
				// 31230400. pointy is the latitude and pointx the longitude.
				GeoPoint p = new GeoPoint((int)(mLat * 1E6), (int)(mLon * 1E6));
				mMapView.getController().setCenter(p);
				if(mMapView!=null){
				    mMapView.refresh();
		        }
				// 重新请求列表
		        requestData(city.getPointx(),city.getPointy());
		  }
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		// The map view is always resumed, but mapManager is started only when it is set.
		if (mapManager != null) {
			mapManager.start();
		}
	}
	
	/**
	 * pointx is longitude and pointy latitude. Each successful response replaces nearsiteList and
	 * rebuilds the list, the markers and the pager. A failed one keeps the old list cleared, shows
	 * a toast and empties them.
	 */
	private void requestData(final String pointx,final String pointy){
		// When requests overlap, the dialog is shown only once, and the first response to arrive
		// dismisses it.
		if(loadingDialog!=null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		NetTask<NearsiteParams> task = new NetTask<NearsiteParams>() {

			@Override
			protected void onPostExecute(String response) {
				
				Log.v("NearSiteFragment", response);
				super.onPostExecute(response);
				
				// The old list is cleared before parsing. On success the field is pointed at the
				// response's own list instead.
				if(nearsiteList!=null && nearsiteList.size()>0)
					nearsiteList.clear();
				if(loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();

				Gson gson = new Gson();
				result = gson.fromJson(response,
						NearsiteCompanyResult.class);
				// "0000" is the success code. Any other code, or a null result (for example from
				// an empty body), takes the failure branch.
				if (result != null && "0000".equals(result.getDoneCode())) {

					nearsiteList = result.getData();
					mPagination = result.getPagination();
				    mAdapter.refresh(nearsiteList);
				    // The order matters here: drawOverlay(0) marks the first site red,
				    // setViewPagerData rebuilds pagers, and only then is the pager adapter told
				    // that its count changed.
				    drawOverlay(0);
				    setViewPagerData();
				    loopViewPagerAdapter.notifyDataSetChanged();
			    } else {
					ToastUtil.showToast(context, "请求失败");
					// the list is empty now, and so are the markers, the cards and the list mode
					mAdapter.refresh(nearsiteList);
					drawOverlay(0);
					setViewPagerData();
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}
		};
		NearsiteParams params = new NearsiteParams();
		params.setPointx(pointx);
		params.setPointy(pointy);
		// At most 50 sites come back per request. mPagination is stored but not read in this
		// class.
		params.setPageSize("50");
		params.setLogin_user("engineerings_list");
		task.execute("engineerings_list.do", params);
	}

	private void searchByAreaName(String areaName){
		if(loadingDialog!=null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		NetTask<CommonParams> task = new NetTask<CommonParams>() {

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);

				if(loadingDialog!=null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}

				Gson gson = new Gson();
				Log.d("llj", "搜索返回的数据:"+response);
				NearsiteCompanyResult result = gson.fromJson(response, NearsiteCompanyResult.class);
				// Success here also needs at least one site. An empty result is handled like a
				// failure.
				if(result != null && "0000".equals(result.getDoneCode())&& result.getData().size()>0 ){
					nearsiteList = result.getData();
					drawOverlay(0);
					setViewPagerData();
				} else {
					Toast.makeText(context, "没找到符合条件的工地", Toast.LENGTH_SHORT).show();
					nearsiteList.clear();
	        	    // The markers are removed directly rather than through drawOverlay. With the
	        	    // list empty, setViewPagerData then hides both pagers.
	        	    myOverlayRed.removeAll();
			        myOverlayBlue.removeAll();
			        mMapView.refresh();
			        pagers.clear();
				    setViewPagerData();
				}
				// The list mode shows what the search found.
				mAdapter.refresh(nearsiteList);
			}
		};
		CommonParams params = new CommonParams();
		params.setLogin_user("engineerings_list");
		// Only the community name is sent. Unlike requestData, no coordinates or page size go with
		// it.
		params.putParam("community",areaName);
		task.execute("engineerings_list.do", params.getJson());

	}
	
	//在地图上设置markers
	public class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * With site 0 selected, red holds site 0 and blue holds sites 1 to n-1. Tapping blue index
		 * 2 therefore reads the title "3", which opens nearsiteList.get(3).
		 */
		@Override
		public boolean onTap(int index) {

			Log.v("NearSiteFragment", "index = "+index);
			// The index counts within this overlay; the item's title holds its position in nearsiteList.
			openNewActivity(nearsiteList.get(Integer.parseInt(getItem(index).getTitle())));
			return true;
		}

		/**
		 * Returning false leaves taps that miss every marker for the map to handle.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			return false;
		}

	}
	
	// 点击标记打开一个新的界面
	private void openNewActivity(NearsiteBean bean) {
		Intent intent = new Intent();
		intent.setClass(context, CaseDetailActivity.class);
		// Both extras are sent as strings: the site's sp id and its app push id.
		intent.putExtra("id", String.valueOf(bean.getSpId()));
		intent.putExtra("appointmentPushId",String.valueOf(bean.getAppPushId()));
		Log.v("NearSiteFragment", "id = "+bean.getSjsId()+",appointmentPushId = "+bean.getAppPushId());
		context.startActivity(intent);
	}
	
	//绘制叠加层
	private void drawOverlay(int position) {
		
		Log.v("baidumap", "<0>."+System.currentTimeMillis());
		
		// Both lists and both overlays are emptied first, so each call rebuilds every marker from
		// nearsiteList. An empty list leaves both overlays empty.
		if (listRed != null && listRed.size() > 0) {
			listRed.clear();
		}
		if (listBlue != null && listBlue.size() > 0) {
			listBlue.clear();
		}
		
		myOverlayRed.removeAll();
		myOverlayBlue.removeAll();
		// Clearing the overlay list also drops any POI overlay from a map search. The location,
		// blue and red overlays are then added back in that order.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(mLocationOverlay);
		mMapView.getOverlays().add(myOverlayBlue);
		mMapView.getOverlays().add(myOverlayRed);
		
		for(int i=0;i<nearsiteList.size();i++){
			NearsiteBean bean = nearsiteList.get(i);
			// A null or non-numeric coordinate makes Double.valueOf throw, which stops the redraw
			// partway through.
			Double mLat = Double.valueOf(bean.getPointy());
			Double mLon = Double.valueOf(bean.getPointx());
			GeoPoint p = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));
			OverlayItem item = new OverlayItem(p, "item", "item");

			item.setSnippet("sni " + i);
			// The title carries the list index that MyOverlay.onTap parses back. The snippet is
			// not read in this class.
			item.setTitle(i+"");
			
			// A position outside 0 to size-1 leaves every marker blue.
			if(i==position){
				listRed.add(item);
			} else {
				listBlue.add(item);
			}
		}
			
        // 在overlayRed中加入覆盖物
        myOverlayRed.addItem(listRed);
        // 在overlayBlue中加入覆盖物
        myOverlayBlue.addItem(listBlue);
	        
	    // The map centres on the selected site, so each card swipe, or each new result, pans to
	    // the red marker.
	    if(myOverlayRed.getItem(0)!=null){
	    	mMapView.getController().setCenter(myOverlayRed.getItem(0).getPoint());
	    }
	    
	    mMapView.refresh();
	    Log.v("baidumap", "<1>."+System.currentTimeMillis());
	}
	
	private View getBitmapView(int drawableId,String text) {
		// A single TextView is created lazily with white, centred text and is then reused. Every
		// call returns that same view with new text and background.
		if (textView == null) {
			textView = new TextView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			textView.setTextColor(0xFFFFFFFF);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		textView.setText(text);
		textView.setBackgroundResource(drawableId);
		return textView;
	}
	
	private void initOverlay(){
		// The two overlays share MyOverlay's tap handling and differ only in their marker
		// drawable.
		myOverlayRed = new MyOverlay(markRed, mMapView);
        myOverlayBlue = new MyOverlay(markBlue, mMapView);
	}
	
	class CustomItemizedOverlay extends ItemizedOverlay<OverlayItem> {

		public CustomItemizedOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		@Override
		protected boolean onTap(int i) {
			System.out.println("item onTap: " + i);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			super.onTap(pt, mMapView);
			return false;
		}
	}
	
	public class LoopViewPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the NearSitePager view itself, so a page matches its key only by
			// identity.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			NearSitePager view = pagers.get(position);
			// A view may have only one parent, and adding one that still has a parent throws
			// IllegalStateException. So a page still attached from an earlier pass, or from the
			// other pager, is detached first.
			ViewParent vp = view.getParent();
    	    if (vp!=null){
    	    	ViewGroup parent = (ViewGroup)vp;
    	    	parent.removeView(view);
    	    }
			container.addView(view);
			return view;
		}

	}

	public class PagerFragmentAdapter extends FragmentPagerAdapter {

		public PagerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// 复用已创建的页面
			if (fragments.size() > position) {
				NearSitePagerFragment fragment = fragments.get(position);
				if (fragment != null) {
					return fragment;
				}
			}
			while (position >= fragments.size()) {
				fragments.add(null);
			}
			// Maps a page position onto a site index with wrap-around: with 3 sites, position 4
			// gives 4 % 3 = 1. An empty nearsiteList makes the modulo throw ArithmeticException.
			int index = position % nearsiteList.size() >= 0
					? position % nearsiteList.size()
					: position % nearsiteList.size() + nearsiteList.size();
			NearSitePagerFragment fragment = new NearSitePagerFragment(nearsiteList.get(index));
			fragments.set(position, fragment);
			return fragment;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mMapView.destroy();
		// The map view, the engine manager and the location client are all released. The listener
		// is unregistered before the client stops, so it gets no further fixes.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	// 地图定位
	private void doLocation() {

		mMapController = mMapView.getController();
		// 实例化一个地图定位对象，并注册定位监听，来监听定位结果和定位状态
		mLocClient = new LocationClient(getActivity());
		locData = new LocationData();
		// 初始化定位覆盖物，并添加覆盖物
		mLocationOverlay = new MyLocationOverlay(mMapView);
		// 隐藏内置zoom控件
		mMapView.setBuiltInZoomControls(false);
		// 设置地图缩放级别
		mMapController.setZoom(12);

		// 注册定位监听
		mLocClient.registerLocationListener(myListener);
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 设置打开gps
		// bd09ll returns coordinates in the map's own latitude and longitude system, so they go
		// straight into GeoPoint and requestData. The "all" address type supplies the province,
		// city and district that the listener reads.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// 启动定位SDK
		mLocClient.requestLocation();
		mLocClient.start();

		// The overlay starts with an empty LocationData. The listener fills this same object on
		// each fix and sets it again.
		mLocationOverlay.setData(locData);

		mLocationOverlay.enableCompass();// 启用指南针，在定位图层中
		mLocationOverlay.getMyLocation();
		mLocationOverlay.enableCompass();
		// Added once here. drawOverlay adds it back after every clear.
		mMapView.getOverlays().add(mLocationOverlay);
		// 刷新地图
		mMapView.refresh();
	
	}

	public class MyPoiOverlay extends PoiOverlay{
		
		public MyPoiOverlay(Activity activity, MapView mapView,MKSearch search) {
			super(activity, mapView);
			// This assigns the fragment's mSearch field, so detail searches started from a POI tap
			// reuse the MKSearch whose listener shows their result.
			mSearch = search;
		}

        @Override
        protected boolean onTap(int i) {//设置覆盖物点击事件
                super.onTap(i);
                MKPoiInfo info = getPoi(i);
                // A detail search runs only for POIs with catering details. Its outcome comes back
                // as a toast from onGetPoiDetailSearchResult.
                if (info.hasCaterDetails) {
                    mSearch.poiDetailSearch(info.uid);
                }
                return true;
        }		
	}

	
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			Log.d("llj", "拿到位置了吗？"+(location==null?"null":location.getCity()));
			if (location == null)
				return;

			// Every non-null fix broadcasts, updates the region and the city label, moves the
			// location overlay and the map, and requests sites for that point. A null fix changes
			// nothing.
			locationSuccessRequestHotItem();
            JKKApplication.currentCity = location.getCity();
			// 设置初始所在地
			currentRegion.setRegionname(location.getCity());
			currentRegion.setPointx(String.valueOf(location.getLongitude()));
			currentRegion.setPointy(String.valueOf(location.getLatitude()));
			currentRegion.setRegionname(location.getCity());
			// Each part is concatenated as a string, so a missing province, city or district
			// appears as "null", for example "null,CityA,DistrictB".
			currentLocation = location.getProvince()+","+location.getCity()+","+location.getDistrict();
			if(!TextUtils.isEmpty(location.getCity())){
				topLeftBtn.setText(location.getCity());
			}
			
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// 更新定位数据
			mLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			if(mMapView!=null){
				mMapView.refresh();
	        }
			// 移动地图到定位点
			mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6)));
			// 请求数据
			requestData("" + location.getLongitude(), "" + location.getLatitude());
			curPointX = "" + location.getLongitude();
			curPointY = "" + location.getLatitude();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

        // The cast assumes that SiteAdapter returns a NearsiteBean for each row.
        openNewActivity((NearsiteBean) parent.getItemAtPosition(position));
	}
   
    private void showChangeBgDialog(){
        // Builds a share sheet pinned to the bottom at full width. Each option dismisses the
        // dialog before acting, and one option only shows a toast.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        Window window = dialog.getWindow();
        View viewChangeBg = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_share, null);
        TextView share_weichat = (TextView) viewChangeBg.findViewById(R.id.share_weichat);
        TextView share_weibo = (TextView) viewChangeBg.findViewById(R.id.share_weibo);
        TextView share_friend_circle = (TextView) viewChangeBg.findViewById(R.id.share_friend_circle);
        TextView share_sms = (TextView) viewChangeBg.findViewById(R.id.share_sms);

        share_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                umengShare.openWechatShare();
            }
        });

        share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(getActivity(),"尽请期待.....",Toast.LENGTH_SHORT).show();
            }
        });

        share_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                umengShare.openFriendCircleShare();
            }
        });

        share_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                umengShare.openSMSShare();
            }
        });

        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_like_ios);
        window.setContentView(viewChangeBg);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
   
	private void locationSuccessRequestHotItem(){
		    
		    Intent intent = new Intent();
	        // Sends a broadcast with this action and no extras as soon as a location fix arrives.
	        // The coordinates are not passed along.
	        intent.setAction("com.solrazo.appjkkc.ui.fragment.BuildingMaterialsFragment");
			getActivity().sendBroadcast(intent);	
	}
	
}
