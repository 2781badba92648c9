/*
 * Builds the building-materials home tab from three independent NetTask requests: a looping banner
 * pager, six fixed activity slots and a grid of hot-sale items. Each request accepts a JSON reply
 * only when its doneCode equals "0000". onCreateView creates the lists, binds the views and fires
 * all three requests. onHiddenChanged refetches activities and hot items each time the tab is
 * shown again, and a one-shot broadcast refetches hot items once. The hot-item reply sets
 * allowClick, which decides whether taps on the slots and the QR button go ahead and how the
 * jump2LoginPage dialog behaves. Taps open ProtocolActivity with a page URL built from url or url1
 * plus the current user id.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.activities.HomePageActivitiesEntity;
import com.solrazo.appjkkc.entity.activities.HomePageActivitiesHotEntity;
import com.solrazo.appjkkc.entity.activities.HomePageBannerEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.TextViewTools;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;
import com.solrazo.appjkkc.ui.activity.QRCodeActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.utils.UIUtils;
import com.solrazo.appjkkc.widget.LoopViewPager;
import com.solrazo.appjkkc.widget.WrapGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 建材首页
 */
public class BuildingMaterialsFragment extends JKKBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The only action in the receiver's filter; a broadcast carrying it makes the fragment
     * unregister the receiver and reload the hot-item grid once.
     */
    private static final String RECEIVER_ACTION = "com.solrazo.appjkkc.ui.fragment.BuildingMaterialsFragment";

    /**
     * Has no adapter, and so no pages, until the banner reply arrives and setBanner installs one.
     */
    private LoopViewPager jiakeke_loopviewpager;

    /**
     * The six image, name and describe views below are filled in setActivities by each entry's seq
     * (1 to 6), not by its position in the reply list.
     */
    private ImageView type1_image;
    private ImageView type2_image;
    private ImageView type3_image;
    private ImageView type4_image;
    private ImageView type5_image;
    private ImageView type6_image;

    private TextView type1_name;
    private TextView type2_name;
    private TextView type3_name;
    private TextView type4_name;
    private TextView type5_name;
    private TextView type6_name;

    private TextView type1_describe;
    private TextView type2_describe;
    private TextView type3_describe;
    private TextView type4_describe;
    private TextView type5_describe;
    private TextView type6_describe;

    /**
     * Clickable containers for the six slots; onClick maps activity_image1..6 to slot indices 0..5
     * for openActivitySlot.
     */
    private RelativeLayout activity_image1;
    private RelativeLayout activity_image2;
    private RelativeLayout activity_image3;
    private RelativeLayout activity_image4;
    private RelativeLayout activity_image5;
    private RelativeLayout activity_image6;

    private ImageView activity_float_wind; // 二维码

    private WrapGridView single_product_list;

    /**
     * Pages of the banner pager: one per banner plus a trailing default image. The adapter hands
     * out these same instances instead of creating new ones per position.
     */
    private List<ImageView> views;

    private List<HomePageBannerEntity> banners;

    /**
     * Replaced by each successful activity reply; openActivitySlot checks its size and
     * getCategoryId searches it by seq.
     */
    private List<HomePageActivitiesEntity> activities;

    /**
     * Replaced by each hot-item reply with non-empty data; onItemClick indexes it with the grid
     * position, so it must be the same list the grid adapter was built from.
     */
    private List<HomePageActivitiesHotEntity> hotEntities;

    private Globle globle;

    /**
     * Category page prefix; openActivitySlot appends the catId value, then memberId and, when a
     * city is set, regionName.
     */
    private String url =
            Constant.HOST_HTML + "materials/findItemsByCat.xhtml?catId="; // 建材活动
    /**
     * Item detail prefix; onItemClick appends the item id and memberId.
     */
    private String url1 =
            Constant.HOST_HTML + "materials/itemDetail.xhtml?itemId="; // 商品详情

    /**
     * Starts false and is changed only by the hot-item reply: true when that list is non-empty,
     * false when it is empty. While false, every tap handled in onClick shows the closing notice
     * instead of acting.
     */
    private boolean allowClick = false;

    private TextView single_product_hint;

    /**
     * Tracks whether broadcastReceiver is still registered, so it is unregistered at most once;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =
                inflater.inflate(R.layout.fragment_activities_homepage,
                        container, false);

        // initObject has to run before the requests below, since their callbacks write into these
        // lists and setBanner appends to views.
        initObject();
        initView(view);
        // 首次显示时请求（MainActivity 在同一事务里先 hide 再 show 默认页，不会触发 onHiddenChanged）
        requestBanner();
        requestActivities();
        requestActivitiesHotItem(); // 请求热卖商品
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        // Registered on the hosting Activity, so it stays registered until the first broadcast
        // arrives or the fragment is destroyed.
        getActivity().registerReceiver(broadcastReceiver, filter);
        receiverRegistered = true;
        return view;
    }

    /**
     * 初始化相关对象
     */
    private void initObject() {
        // Supplies isLogin and getUserId, which the click handlers read at tap time.
        globle = new Globle(getActivity());

        views = new ArrayList<ImageView>();
        banners = new ArrayList<HomePageBannerEntity>();
        activities = new ArrayList<HomePageActivitiesEntity>();
        hotEntities = new ArrayList<HomePageActivitiesHotEntity>();
    }

    /**
     * 初始化相关view
     * 
     * @param view
     */
    private void initView(View view) {
        jiakeke_loopviewpager =
                (LoopViewPager) view.findViewById(R.id.jiakeke_loopviewpager);

        activity_image1 =
                (RelativeLayout) view.findViewById(R.id.activity_image1);
        activity_image2 =
                (RelativeLayout) view.findViewById(R.id.activity_image2);
        activity_image3 =
                (RelativeLayout) view.findViewById(R.id.activity_image3);
        activity_image4 =
                (RelativeLayout) view.findViewById(R.id.activity_image4);
        activity_image5 =
                (RelativeLayout) view.findViewById(R.id.activity_image5);
        activity_image6 =
                (RelativeLayout) view.findViewById(R.id.activity_image6);

        activity_float_wind =
                (ImageView) view.findViewById(R.id.activity_float_wind); // 二维码

        single_product_list =
                (WrapGridView) view.findViewById(R.id.single_product_list);

        type1_image = (ImageView) view.findViewById(R.id.type1_image);
        type2_image = (ImageView) view.findViewById(R.id.type2_image);
        type3_image = (ImageView) view.findViewById(R.id.type3_image);
        type4_image = (ImageView) view.findViewById(R.id.type4_image);
        type5_image = (ImageView) view.findViewById(R.id.type5_image);
        type6_image = (ImageView) view.findViewById(R.id.type6_image);

        type1_name = (TextView) view.findViewById(R.id.type1_name);
        type2_name = (TextView) view.findViewById(R.id.type2_name);
        type3_name = (TextView) view.findViewById(R.id.type3_name);
        type4_name = (TextView) view.findViewById(R.id.type4_name);
        type5_name = (TextView) view.findViewById(R.id.type5_name);
        type6_name = (TextView) view.findViewById(R.id.type6_name);

        type1_describe = (TextView) view.findViewById(R.id.type1_describe);
        type2_describe = (TextView) view.findViewById(R.id.type2_describe);
        type3_describe = (TextView) view.findViewById(R.id.type3_describe);
        type4_describe = (TextView) view.findViewById(R.id.type4_describe);
        type5_describe = (TextView) view.findViewById(R.id.type5_describe);
        type6_describe = (TextView) view.findViewById(R.id.type6_describe);

        single_product_hint =
                (TextView) view.findViewById(R.id.single_product_hint);
        // The hot-item header stays hidden until a hot-item reply contains at least one item.
        single_product_hint.setVisibility(View.GONE);

        // 设置监听
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // All six slots and the QR button share this fragment's onClick, which dispatches by view
        // id.
        activity_image1.setOnClickListener(this);
        activity_image2.setOnClickListener(this);
        activity_image3.setOnClickListener(this);
        activity_image4.setOnClickListener(this);
        activity_image5.setOnClickListener(this);
        activity_image6.setOnClickListener(this);

        activity_float_wind.setOnClickListener(this);

        single_product_list.setOnItemClickListener(this);
    }

    /**
     * 设置顶部banner
     * 
     * @param banners
     */
    private void setBanner(List<HomePageBannerEntity> banners) {
        // One page per banner: a non-empty URL is loaded through the app-wide image loader,
        // otherwise the bundled banner drawable is shown.
        for (int i = 0; i < banners.size(); i++) {
            ImageView view = new ImageView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setAdjustViewBounds(true);

            if (!TextUtils.isEmpty(banners.get(i).getUrl()))
                JKKApplication
                        .getInstance()
                        .imageLoader
                        .displayImage(banners.get(i).getUrl(), view,
                                JKKApplication.getInstance().mOption);
            else
                view.setImageResource(R.drawable.activity_bg_banner);

            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A 150dp minimum height, converted to pixels, gives each page some height before its
            // image has arrived.
            view.setMinimumHeight(Tools.dp2px(UIUtils.getContext(), 150.0F));
            views.add(view);
        }
        // A default-image page is always appended after the banners, so 3 banners give 4 pages and
        // an empty banner list still gives 1.
        ImageView view = new ImageView(getActivity());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setAdjustViewBounds(true);
        view.setImageResource(R.drawable.activity_bg_banner);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setMinimumHeight(Tools.dp2px(UIUtils.getContext(), 150.0F));
        views.add(view);

        // The adapter reads views directly, so getCount and each position follow whatever views
        // holds when the pager asks.
        jiakeke_loopviewpager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // Pages are not removed from the container here; instantiateItem detaches a page from
            // its current parent before adding it again.
            @Override
            public void destroyItem(ViewGroup container, int position,
                    Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = views.get(position);
                // The same ImageView can be asked for again while still attached, and a View may
                // have only one parent, so it is removed first; otherwise addView throws
                // IllegalStateException.
                ViewParent vp = view.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(view);
                }
                container.addView(view);
                return view;
            }

        });

    }

    /**
     * 设置六个活动
     * 
     * @param activities
     */
    private void setActivities(List<HomePageActivitiesEntity> activities) {
        // Slots are chosen by each entry's seq. Seq 1 to 6 fill slots 1 to 6, any other seq is
        // skipped, and when two entries share a seq the later one wins.
        for (int i = 0; i < activities.size(); i++) {
            switch (activities.get(i).getSeq()) {
                case 1:
                    // An empty URL leaves the slot image as it was; the name and description are
                    // still overwritten. The same holds for every case below.
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type1_image,
                                        JKKApplication.getInstance()
                                                .mOption);
                    type1_name.setText(activities.get(i).getCategoryName());
                    type1_describe.setText(activities.get(i).getTitle());
                    break;
                case 2:
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type2_image,
                                        JKKApplication.getInstance()
                                                .mOption);

                    type2_name.setText(activities.get(i).getCategoryName());
                    type2_describe.setText(activities.get(i).getTitle());
                    break;
                case 3:
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type3_image,
                                        JKKApplication.getInstance()
                                                .mOption);

                    type3_name.setText(activities.get(i).getCategoryName());
                    type3_describe.setText(activities.get(i).getTitle());
                    break;
                case 4:
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type4_image,
                                        JKKApplication.getInstance()
                                                .mOption);

                    type4_name.setText(activities.get(i).getCategoryName());
                    type4_describe.setText(activities.get(i).getTitle());
                    break;
                case 5:
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type5_image,
                                        JKKApplication.getInstance()
                                                .mOption);

                    type5_name.setText(activities.get(i).getCategoryName());
                    type5_describe.setText(activities.get(i).getTitle());
                    break;
                case 6:
                    if (!TextUtils.isEmpty(activities.get(i).getUrl()))
                        JKKApplication
                                .getInstance()
                                .imageLoader
                                .displayImage(activities.get(i).getUrl(),
                                        type6_image,
                                        JKKApplication.getInstance()
                                                .mOption);

                    type6_name.setText(activities.get(i).getCategoryName());
                    type6_describe.setText(activities.get(i).getTitle());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds the grid to the given list through CommonAdapter, whose convert fills one
     * item_hot_activities row per entry.
     */
    private void setActivitiesHot(List<HomePageActivitiesHotEntity> hotEntities) {
        single_product_list
                .setAdapter(new CommonAdapter<HomePageActivitiesHotEntity>(
                        getActivity(), hotEntities,
                        R.layout.item_hot_activities) {
                    @Override
                    public void convert(BaseHolder holder,
                            HomePageActivitiesHotEntity t) {

                        // A missing image URL falls back to the app logo. The current price shown
                        // below falls back to "¥0" when activityPrice is empty.
                        if (!TextUtils.isEmpty(t.getUrl()))
                            JKKApplication
                                    .getInstance()
                                    .imageLoader
                                    .displayImage(
                                            t.getUrl(),
                                            ((ImageView) holder
                                                    .getView(R.id.hot_activities_image)),
                                            JKKApplication.getInstance()
                                                    .mOption);
                        else
                            ((ImageView) holder
                                    .getView(R.id.hot_activities_image))
                                    .setImageResource(R.drawable.logo);

                        ((TextView) holder
                                .getView(R.id.hot_activities_now_price))
                                .setText(TextUtils.isEmpty(t.getActivityPrice()) ? "¥0"
                                        : "¥" + t.getActivityPrice()); // 活动价格

                        // Titles shorter than 10 characters are shown whole. Otherwise the first
                        // 10 are kept and "..." is added, so a 10-character title also gets the
                        // ellipsis, and a 15-character title shows 10 characters followed by
                        // "...".
                        String s = "";
                        if (t.getTitle().length() < 10) {
                            s = t.getTitle();
                        } else {
                            s = t.getTitle().substring(0, 10) + "...";
                        }
                        ((TextView) holder.getView(R.id.hot_activities_name))
                                .setText(s);
                        TextView hot_activities_orignal_price =
                                (TextView) holder
                                        .getView(R.id.hot_activities_orignal_price); // 原价
                        // The original price is prefixed with ¥ and handed to
                        // TextViewTools.setMiddleLine; unlike the activity price, it has no empty
                        // fallback.
                        TextViewTools.setMiddleLine(
                                hot_activities_orignal_price, "¥" + t.getPrice());

                    }
                });
    }

    /**
     * Two gates run in order: allowClick first, then login. A tap while allowClick is false shows
     * the closing notice even to a logged-in user, and a tap while logged out shows the login
     * prompt. Only after both is the id dispatched, with slots 1 to 6 passed as indices 0 to 5.
     */
    @Override
    public void onClick(View v) {
        // 判断当前城市是否开放建材活动
        // 判断用户是否登录
        if (allowClick) {
            if (globle.isLogin()) {
                switch (v.getId()) {
                    case R.id.activity_image1: // 建材活动1
                        openActivitySlot(0);
                        break;
                    case R.id.activity_image2: // 建材活动2
                        openActivitySlot(1);
                        break;
                    case R.id.activity_image3: // 建材活动3
                        openActivitySlot(2);
                        break;
                    case R.id.activity_image4: // 建材活动4
                        openActivitySlot(3);
                        break;
                    case R.id.activity_image5: // 建材活动5
                        openActivitySlot(4);
                        break;
                    case R.id.activity_image6: // 建材活动6
                        openActivitySlot(5);
                        break;
                    // The QR button sits behind the same allowClick and login gates as the slots.
                    case R.id.activity_float_wind: // 二维码
                        startActivity(new Intent(getActivity(),
                                QRCodeActivity.class));
                        break;
                    default:
                        break;
                }
            } else {
                jump2LoginPage("登录", "您还未登录", "去登录");
            }
        } else {
            jump2LoginPage("提示", "当前城市正在紧急筹划中......", "关闭");
        }
    }

    /**
     * count is a 0-based slot index. The existence check compares it with the list size, but the
     * category id is looked up by seq count + 1. For example, with two entries of seq 1 and 5,
     * tapping slot 2 passes the size check (2 > 1), finds no seq 2, and builds the URL with catId
     * 0.
     */
    private void openActivitySlot(int count) {
        if (activities != null && activities.size() > count) {
            // The URL is the category prefix + catId + "&memberId=" + user id. "&regionName=" +
            // city is appended only when JKKApplication.currentCity is non-empty.
            startActivity(new Intent(getActivity(), ProtocolActivity.class)
                    .putExtra(
                            "url",
                            url
                                    + getCategoryId(count + 1)
                                    + "&memberId="
                                    + globle.getUserId()
                                    + (TextUtils
                                            .isEmpty(JKKApplication.currentCity) ? ""
                                            : ("&regionName=" + JKKApplication.currentCity)))
                    .putExtra("title", "活动"));
        } else {
            Toast.makeText(getActivity(), "还没有该活动", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Showing the tab again refetches activities and hot items but not the banner, which is
     * requested only in onCreateView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestActivities();
            requestActivitiesHotItem(); // 请求热卖商品
        }
    }

    /**
     * Linear search by seq that returns the first match's category id. It returns the string "0"
     * when the list is null, is empty or has no such seq.
     */
    private String getCategoryId(int seq) {
        if (activities != null && activities.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getSeq() == seq) {
                    return activities.get(i).getCategoryId();
                }
            }
        }

        return "0";
    }

    /**
     * Unlike onClick, this checks only login, not allowClick. position indexes hotEntities, which
     * lines up with the grid because the adapter is built from that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (globle.isLogin()) {
            String url1 =
                    this.url1 + hotEntities.get(position).getItemId()
                            + "&memberId=" + globle.getUserId();
            Log.v("szy", " globle.getUserId() = " + globle.getUserId());
            startActivity(new Intent(getActivity(), ProtocolActivity.class)
                    .putExtra("url", url1).putExtra("title", "活动"));
        } else {
            jump2LoginPage("登录", "您还未登录", "去登录");
        }
    }

    /**
     * One-shot listener: on the first broadcast it unregisters itself from the Activity, clears
     * receiverRegistered so onDestroy skips it, then reloads hot items. Later broadcasts are not
     * received until onCreateView registers it again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().unregisterReceiver(this);
            receiverRegistered = false;
            requestActivitiesHotItem(); // 重新请求热卖商品
        }
    };

    // region请求
    // 请求首页banner
    private void requestBanner() {
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.v("BuildingMaterialsFragment", "response ——> " + response);
                // The reply can arrive after the fragment has left its Activity; returning here
                // avoids building ImageViews and showing a toast without a context.
                if (getActivity() == null) {
                    return;
                }
                // An empty response is ignored without notice. Only doneCode "0000" is parsed; any
                // other code, or a missing one, shows a failure toast.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject.containsKey("doneCode")
                            && "0000".equals(jsonObject.getString("doneCode"))) {
                        // The parsed list replaces banners, and setBanner then turns each entry
                        // into a pager page.
                        banners =
                                JSONArray
                                        .parseArray(
                                                jsonObject.getString("data"),
                                                HomePageBannerEntity.class);
                        setBanner(banners);
                    } else {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
            }
        };
        // The body is the CommonParams JSON with login_user set to the service name, sent to
        // getBannerByNum.do; the other two requests follow the same pattern.
        CommonParams params = new CommonParams();
        params.setLogin_user("getBannerByNum");
        params.putParam("bannerNo", ""); // 传递空字符串
        task.execute("getBannerByNum.do", params.getJson());
    }

    // 请求活动
    private void requestActivities() {
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Same detached-fragment guard and doneCode handling as in requestBanner.
                if (getActivity() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject.containsKey("doneCode")
                            && "0000".equals(jsonObject.getString("doneCode"))) {
                        // The parsed list replaces activities, so later slot taps and
                        // getCategoryId use the latest reply.
                        activities =
                                JSONArray
                                        .parseArray(
                                                jsonObject.getString("data"),
                                                HomePageActivitiesEntity.class);
                        setActivities(activities);
                    } else {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
            }
        };
        CommonParams params = new CommonParams();
        // Only the service name is sent; unlike the hot-item request, no region is attached.
        params.setLogin_user("getActivityList");
        task.execute("getActivityList.do", params.getJson());
    }

    // 请求热卖商品
    private void requestActivitiesHotItem() {
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Any exception thrown while parsing or updating the views is caught and only
                // printed, so allowClick and the grid keep their previous state.
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.containsKey("doneCode")
                                && "0000"
                                        .equals(jsonObject.getString("doneCode"))) {
                            // An empty data field leaves everything unchanged, including
                            // allowClick, even though doneCode reports success.
                            if (!TextUtils.isEmpty(jsonObject
                                    .getString("data"))) {
                                hotEntities =
                                        JSONArray
                                                .parseArray(
                                                        jsonObject
                                                                .getString("data"),
                                                        HomePageActivitiesHotEntity.class);

                                // The grid always shows this list, so that a city with no items
                                // shows none (onItemClick indexes into it).
                                if (hotEntities != null
                                        && hotEntities.size() > 0) {
                                    allowClick = true;
                                    single_product_hint
                                            .setVisibility(View.VISIBLE); // 显示热卖商品
                                    single_product_list.setFocusable(false);
                                    setActivitiesHot(hotEntities);
                                } else {
                                    // An empty list turns allowClick off, so later taps on the
                                    // slots and the QR button show the closing notice.
                                    allowClick = false;
                                    single_product_hint.setVisibility(View.GONE); // 隐藏热卖商品
                                    setActivitiesHot(new ArrayList<HomePageActivitiesHotEntity>());
                                }

                            }

                        } else {
                            Toast.makeText(getActivity(), "请求失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
            }
        };
        CommonParams params = new CommonParams();
        params.setLogin_user("getActivityHotItem");
        // regionName is added only when a current city is set; otherwise the request carries no
        // region.
        if (!TextUtils.isEmpty(JKKApplication.currentCity))
            params.putParam("regionName", JKKApplication.currentCity);
        task.execute("getActivityHotItem.do", params.getJson());
    }

    /**
     * Serves two cases, told apart by allowClick. When it is false (city not open), the cancel
     * button and its divider are hidden and the confirm button only dismisses. When it is true
     * (logged out), both buttons show and confirm opens LoginActivity before dismissing.
     */
    private void jump2LoginPage(final String title, final String content, final String go) {
        Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn,
                true, false, new DialogHandleListener() {

                    @Override
                    public void onHandleDialog(final Dialog dialog,
                            Window window) {
                        if (!allowClick) {
                            window.findViewById(R.id.dialog_cancel)
                                    .setVisibility(View.GONE);
                            window.findViewById(R.id.line_3).setVisibility(
                                    View.GONE);
                        } else {
                            window.findViewById(R.id.dialog_cancel)
                                    .setVisibility(View.VISIBLE);
                            window.findViewById(R.id.line_3).setVisibility(
                                    View.VISIBLE);
                        }

                        window.findViewById(R.id.dialog_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        ((TextView) window.findViewById(R.id.dialog_enter))
                                .setText(go);
                        window.findViewById(R.id.dialog_enter)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // allowClick is read when the button is tapped, not when
                                        // the dialog was built, so a hot-item reply arriving in
                                        // between changes what this button does.
                                        if (allowClick)
                                            startActivity(new Intent(
                                                    getActivity(),
                                                    LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                        ((TextView) dialog.getWindow().findViewById(
                                R.id.dialog_title)).setText(title);
                        ((TextView) dialog.getWindow().findViewById(
                                R.id.dialog_content)).setText(content);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Checks both the flag and getActivity(): the receiver may already have removed itself,
        // and the Activity is needed to unregister it.
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
    // endregion
}
