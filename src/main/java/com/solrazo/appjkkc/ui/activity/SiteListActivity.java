/*
 * Shows a list of nearby sites fetched from the server for coordinates passed in the launching
 * intent, with three dropdown filter buttons above the list. onCreate inflates the layout into the
 * top bar's content area, wires the buttons and their three grid popups, reads the "x"/"y" extras
 * and only then sends the request, so the views and fields the callbacks use already exist. The
 * MultiStateView starts in LOADING and the network task's callbacks move it to CONTENT. On success
 * the result beans replace beanList and are pushed into the SiteAdapter. Only a pick in the
 * distance popup also cycles the loading state, through TestHandler.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.NearsiteParams;
import com.solrazo.appjkkc.net.ResponseResult.NearsiteCompanyResult;
import com.solrazo.appjkkc.ui.adapter.FilterGridViewAdapter;
import com.solrazo.appjkkc.ui.adapter.SiteAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.FilterButton;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class SiteListActivity extends JKKTopBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Switches between loading and content views: initView, requestData's onPreExecute and a
     * distance pick set LOADING, and onFinish or TestHandler set CONTENT.
     */
    private MultiStateView mMultiStateView;
    /**
     * Popup for the distance filter (button 0); the price and area popups below are built the same
     * way from the same grid layout.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow mPricePopupWindow;
    private PopupWindow mAreaPopupWindow;
    /**
     * Index 0 is distance, 1 price, 2 area; setFilter and every dismiss listener rely on this
     * order and on there being exactly three entries.
     */
    private FilterButton[] mFilterButtons;
    private ListView mListView;
    private SiteAdapter mAdapter;
    /**
     * Created by the field initializer, so it is bound to the thread that builds the activity; the
     * messages it receives carry the MultiStateView in obj.
     */
    private TestHandler mHandler = new TestHandler();
    /**
     * Handed to SiteAdapter at construction; requestData later reassigns this field, which is why
     * the adapter is refreshed with the new list.
     */
    private List<NearsiteBean> beanList = new ArrayList<>();
    /**
     * Raw coordinate strings from the intent extras; null when an extra is absent, and passed to
     * the request unchanged.
     */
    private String pointx,pointy;

    // Switches the passed view back to its content state once the delayed message arrives.
    private static class TestHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // A message whose obj is anything other than a MultiStateView is ignored.
            if (msg.obj instanceof MultiStateView) {
                ((MultiStateView) msg.obj).setViewState(MultiStateView.ViewState.CONTENT);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first: the init methods after it look up views by id, and
        // the popup listeners and filterListener read mFilterButtons and filterContainer.
        initView();
        initFilterButton();
        initPopupWindow();
        initPricePopupWindow();
        initAreaPopupWindow();
        // Extras are read before requestData so the coordinates are set when the request
        // parameters are built.
        getDataFromIntent();
        requestData(pointx,pointy);
    }

    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.kk_activity_sitelist, topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("附近工地");
        setRightText("看地图");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        setRightTextListener(this);
        // Anchor under which each filter popup drops down.
        filterContainer = findViewById(R.id.filter_button_container);
        mListView = (ListView) findViewById(R.id.site_listview);
        mAdapter = new SiteAdapter(this,beanList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // Starts in loading so the empty list is not shown before the first response arrives.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    private void getDataFromIntent(){
            pointx= getIntent().getStringExtra("x");
            pointy= getIntent().getStringExtra("y");
    }

    private void initFilterButton() {
        // Fixed size of three, matching the three ids looked up below.
        mFilterButtons = new FilterButton[3];
        mFilterButtons[0] = (FilterButton) findViewById(R.id.filter_button_distance);
        mFilterButtons[1] = (FilterButton) findViewById(R.id.filter_button_price);
        mFilterButtons[2] = (FilterButton) findViewById(R.id.filter_button_area);
        mFilterButtons[0].setOnClickListener(filterListener);
        mFilterButtons[1].setOnClickListener(filterListener);
        mFilterButtons[2].setOnClickListener(filterListener);
        mFilterButtons[0].setTitle("距离");
        // Each button shows a down arrow normally and an up arrow while selected, that is, while
        // its popup is open.
        mFilterButtons[0].setUnselectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_down));
        mFilterButtons[0].setSelectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_up));
        mFilterButtons[1].setTitle("价格");
        mFilterButtons[1].setUnselectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_down));
        mFilterButtons[1].setSelectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_up));
        mFilterButtons[2].setTitle("面积");
        mFilterButtons[2].setUnselectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_down));
        mFilterButtons[2].setSelectedImage(getResources().getDrawable(
                R.drawable.kk_arrow_up));
    }

    private void initPopupWindow() {
        View popupView = getLayoutInflater().inflate(
                R.layout.kk_filter_gridview_menu, null);
        // The final true makes the popup focusable, so it takes key input such as back while it is
        // shown.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable serves as background; together with setOutsideTouchable, this
        // lets a touch outside the popup dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_site_filter);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        // Dismissal by any route (item pick, outside touch, back) clears the selected state of all
        // three buttons, turning their arrows back down.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mFilterButtons[0].setSelectedButton(false);
                mFilterButtons[1].setSelectedButton(false);
                mFilterButtons[2].setSelectedButton(false);
            }
        });
        GridView gridView = (GridView) popupView.findViewById(R.id.filter_gridview);
        final FilterGridViewAdapter adapter = new FilterGridViewAdapter(this);
        gridView.setAdapter(adapter);
        // Eleven entries: position 0 is "不限" and positions 1 to 10 are "选项0" to "选项9", so position
        // p shows option p-1.
        adapter.add("不限");
        for (int i = 0; i < 10; i++) {
            adapter.add("选项" + i);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the picked cell before dismissing, so the grid shows it as selected the
                // next time it opens.
                adapter.setSelectPosition(position);
                mPopupWindow.dismiss();
                String text = (String) parent.getAdapter().getItem(position);
                // Position 0 restores the default title; any other position uses the cell text,
                // e.g. position 3 sets the title to "选项2".
                if (position == 0) {
                    mFilterButtons[0].setTitle("距离");
                } else {
                    mFilterButtons[0].setTitle(text);
                }
                // Only the distance filter does this: the list shows loading, a toast appears, and
                // TestHandler sets CONTENT again 3000 ms later; no request is sent and the list
                // data stays as it was.
                mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
                Toast.makeText(getApplicationContext(), "Fetching Data",
                        Toast.LENGTH_SHORT).show();
                // obtainMessage targets mHandler; obj carries the view that TestHandler will
                // switch.
                Message msg = mHandler.obtainMessage();
                msg.obj = mMultiStateView;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        });
    }

    /**
     * Same setup as the distance popup, but for button 1; a pick only changes the button title and
     * leaves the loading state alone.
     */
    private void initPricePopupWindow() {
        View popupView = getLayoutInflater().inflate(
                R.layout.kk_filter_gridview_menu, null);
        mPricePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPricePopupWindow.setTouchable(true);
        mPricePopupWindow.setOutsideTouchable(true);
        mPricePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mPricePopupWindow.setAnimationStyle(R.style.anim_site_filter);
        mPricePopupWindow.getContentView().setFocusableInTouchMode(true);
        mPricePopupWindow.getContentView().setFocusable(true);
        mPricePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mFilterButtons[0].setSelectedButton(false);
                mFilterButtons[1].setSelectedButton(false);
                mFilterButtons[2].setSelectedButton(false);
            }
        });
        GridView gridView = (GridView) popupView.findViewById(R.id.filter_gridview);
        final FilterGridViewAdapter adapter = new FilterGridViewAdapter(this);
        gridView.setAdapter(adapter);
        adapter.add("不限");
        for (int i = 0; i < 10; i++) {
            adapter.add("选项" + i);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectPosition(position);
                mPricePopupWindow.dismiss();
                String text = (String) parent.getAdapter().getItem(position);
                if (position == 0) {
                    mFilterButtons[1].setTitle("价格");
                } else {
                    mFilterButtons[1].setTitle(text);
                }
            }
        });
    }

    /**
     * Same as the price popup, for button 2 with default title "面积".
     */
    private void initAreaPopupWindow() {
        View popupView = getLayoutInflater().inflate(
                R.layout.kk_filter_gridview_menu, null);
        mAreaPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAreaPopupWindow.setTouchable(true);
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mAreaPopupWindow.setAnimationStyle(R.style.anim_site_filter);
        mAreaPopupWindow.getContentView().setFocusableInTouchMode(true);
        mAreaPopupWindow.getContentView().setFocusable(true);
        mAreaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mFilterButtons[0].setSelectedButton(false);
                mFilterButtons[1].setSelectedButton(false);
                mFilterButtons[2].setSelectedButton(false);
            }
        });
        GridView gridView = (GridView) popupView.findViewById(R.id.filter_gridview);
        final FilterGridViewAdapter adapter = new FilterGridViewAdapter(this);
        gridView.setAdapter(adapter);
        adapter.add("不限");
        for (int i = 0; i < 10; i++) {
            adapter.add("选项" + i);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectPosition(position);
                mAreaPopupWindow.dismiss();
                String text = (String) parent.getAdapter().getItem(position);
                if (position == 0) {
                    mFilterButtons[2].setTitle("面积");
                } else {
                    mFilterButtons[2].setTitle(text);
                }
            }
        });
    }

    /**
     * Assigned in initView and used as the drop-down anchor by filterListener.
     */
    private View filterContainer;

    /**
     * Radio-like selection: clears all three buttons, then selects one; index must be 0 to 2 or
     * the array access throws.
     */
    private void setFilter(int index) {
        mFilterButtons[0].setSelectedButton(false);
        mFilterButtons[1].setSelectedButton(false);
        mFilterButtons[2].setSelectedButton(false);
        mFilterButtons[index].setSelectedButton(true);
    }

    /**
     * Selects the tapped button and opens its own popup under the filter container; unknown ids
     * are ignored.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_button_distance:
                    setFilter(0);
                    mPopupWindow.showAsDropDown(filterContainer);
                    break;
                case R.id.filter_button_price:
                    setFilter(1);
                    mPricePopupWindow.showAsDropDown(filterContainer);
                    break;
                case R.id.filter_button_area:
                    setFilter(2);
                    mAreaPopupWindow.showAsDropDown(filterContainer);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Handles top bar taps: both back views finish the activity, and the right "看地图" text only
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.topbar_right_txt:
                Toast.makeText(this, "看地图", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Any row opens DiaryDetailActivity with no extras, so the tapped position is not passed on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, DiaryDetailActivity.class);
        startActivity(i);
    }

    /**
     * Builds an anonymous NetTask whose callbacks drive the loading state and the list, then posts
     * the coordinates to "engineerings_list.do".
     */
    private void requestData(String pointx,String pointy) {
        NetTask<NearsiteParams> task = new NetTask<NearsiteParams>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Gson gson = new Gson();
                // fromJson returns null for null input, which the null check below covers.
                // Malformed JSON is caught and leaves result null, so it is covered the same way.
                NearsiteCompanyResult result = null;
                try {
                    result = gson.fromJson(s,NearsiteCompanyResult.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only done code "0000" counts as success; any other outcome leaves the list with
                // its previous beans.
                if (result!=null && "0000".equals(result.getDoneCode())){
                    // The field is replaced rather than filled, so refresh must hand the new list
                    // to the adapter.
                    beanList = result.getData();
                    mAdapter.refresh(beanList);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Sets CONTENT without checking whether the list was refreshed, so a failed or
                // rejected response shows the earlier list, which may be empty.
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        };
        NearsiteParams param = new NearsiteParams();
        param.setPointx(pointx);
        param.setPointy(pointy);
        // The login_user field gets the same string as the endpoint name.
        param.setLogin_user("engineerings_list");
        task.execute("engineerings_list.do",param);
    }
}
