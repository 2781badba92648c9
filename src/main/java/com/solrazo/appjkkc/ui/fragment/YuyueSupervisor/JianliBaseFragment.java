/*
 * Shows a paged list of supervisors that the user can tick and submit for one appointment.
 * Subclasses supply request(), which loads page curpage into orders and sets mPagination.
 * onCreateView wires the list, loads page 1 when no rows are held, and fetches the selection limit
 * and the count already booked. Ticks are kept in indexs as row positions, capped at maxSelectNum
 * minus selectedNum. A name search replaces the rows with its own pages, and bottom scrolling then
 * pages that search. The submit button sends the ticked rows' ids and closes the activity on
 * success.
 */
package com.solrazo.appjkkc.ui.fragment.YuyueSupervisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SupervisorListAdapter;
import com.solrazo.appjkkc.entity.SupervisorBean;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliParam;
import com.solrazo.appjkkc.net.RequestParams.SelectJianliListParam;
import com.solrazo.appjkkc.net.ResponseResult.MaxYuyueJianliResponse;
import com.solrazo.appjkkc.net.ResponseResult.Pagination;
import com.solrazo.appjkkc.net.ResponseResult.QueJianliConpanyResult;
import com.solrazo.appjkkc.ui.activity.SupervisorInformationActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSupervisorActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>监理基础Fragment</p>
 */
public abstract class JianliBaseFragment extends JKKBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    protected CheckBox mCbSelectAll;
    protected ListView mLv;
    protected SupervisorListAdapter mAdapter;
    /**
     * Each entry is a row position in orders written as a decimal string, such as "3". In this
     * class rows are appended, or cleared together with this list, so a stored position keeps
     * pointing at the same row.
     */
    protected List<String> indexs;//用来存放选择的index
    protected List<SupervisorBean> orders;//装载listView数据
    protected RelativeLayout mLayoutBottom;
    protected Button mBtnCommit;
    protected TextView mTvSelectCount;
    private Intent intent;
    /**
     * Null until a page has loaded. Its hasnext flag and current page number decide whether scroll
     * paging asks for another page, and which one.
     */
    protected Pagination mPagination;
    /**
     * Page number that the subclass request() sends. It is set to 1 before the first load and
     * advanced by onScrollStateChanged or by a search that returns rows.
     */
    protected int curpage;
    protected boolean mIsLoadingMore;
    /** The name last searched with results; scroll paging then pages that search. */
    protected String searchName;
    /**
     * Both stay 0 until requestJlPushNum succeeds. Until then the free slots, maxSelectNum -
     * selectedNum, are 0, so MyCbListener undoes every tick.
     */
    protected int maxSelectNum;//允许选择的最大数量
    protected int selectedNum;//之前已经预约的数量
    protected boolean isSelectAll = true;
    /**
     * Passed through String.format and then Html.fromHtml, so 3 ticks show as 总计：3个 with the
     * number in red.
     */
    protected static String TOTAL = "总计：<font color='#ff3333'>%d</font>个";
    protected Context context;
    protected String jlAppointmentId;
    private android.app.Activity activity;
    public List<String> selectIndexs;


    /**
     * Loads page curpage for this tab; the subclasses append its rows to orders, refresh mAdapter
     * and set mPagination. It is called from initData for page 1, and from onScrollStateChanged
     * for later pages while no search has returned rows.
     */
    public abstract void request();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        indexs = new ArrayList<String>();
        orders = new ArrayList<SupervisorBean>();
        // The adapter gets maxSelectNum and selectedNum as they are now, before requestJlPushNum
        // has run. Each later refresh call passes the current values.
        mAdapter = new SupervisorListAdapter(getActivity(), orders, indexs, maxSelectNum, selectedNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initData needs the mLv that initView finds, and setListener attaches
        // to those views and to mAdapter. requestJlPushNum runs on every view creation.
        View view = inflater.inflate(R.layout.fragment_jianli_xingji, null);
        initView(view);
        initData();
        setListener();
        requestJlPushNum();
        return view;
    }

    protected void initView(View view) {
        mLv = (ListView) view.findViewById(R.id.lv_jianli_xingji);
        mLayoutBottom = (RelativeLayout) view.findViewById(R.id.layout_bottom);
        mCbSelectAll = (CheckBox) view.findViewById(R.id.cb_select_all);
        mBtnCommit = (Button) view.findViewById(R.id.btn_jianli_yuyue);
        mTvSelectCount = (TextView) view.findViewById(R.id.tv_jianli_select_count);

        // indexs outlives the view, so when the view is rebuilt while ticks are held, the count is
        // shown again at once.
        if (indexs.size() != 0) {
            mTvSelectCount.setVisibility(View.VISIBLE);
            mTvSelectCount.setText(Html.fromHtml(String.format(TOTAL, indexs.size())));
        }
    }

    protected void initData() {
        // Paging restarts at 1 only when no rows are held yet. A load is only sent then too, so a
        // rebuilt view does not append a duplicate first page.
        mLv.setAdapter(mAdapter);
        if (orders.size() == 0) {
            curpage = 1;
            request();
        }

    }

    protected void setListener() {
        mAdapter.setCbListener(new MyCbListener());
        mLv.setOnScrollListener(this);
        mBtnCommit.setOnClickListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                intent = new Intent(activity, SupervisorInformationActivity.class);
                // position is used directly as an index into orders.
                intent.putExtra("supervisorId", orders.get(position).getId());
                startActivity(intent);
            }
        });
        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Code that unchecks the box also lands here, as the first page of a search does
                // when the box was checked, and the ticks are cleared.
                if (isChecked) {
                    selectAll();
                } else {
                    clearSelect();
                }
            }
        });
    }

    /***
     * 查询监理的预约数
     */
    protected void requestJlPushNum() {
        NetTask<CommonParams> task = new NetTask<CommonParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();

                MaxYuyueJianliResponse result = gson.fromJson(response, MaxYuyueJianliResponse.class);

                // A done code of "0000" counts as success. The limits are taken only when both
                // values are non-empty; otherwise the previous values stay, which are 0 at first.
                if (result != null && result.getDoneCode().equals("0000")) {

                    if (TextUtils.isEmpty(result.getData().getMax()) ||
                            TextUtils.isEmpty(result.getData().getSelectdNum())) {
                    } else {
                        maxSelectNum = Integer.parseInt(result.getData().getMax());
                        selectedNum = Integer.parseInt(result.getData().getSelectdNum());
                    }

                } else {
                    Log.e("TAG", "====查询最大预约监理数失败===");
                }

            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            }
        };
        CommonParams params = new CommonParams();
        params.putParam("jlappointment_id", this.jlAppointmentId);//预约id
        params.setLogin_user("queryJlSpPushNum");
        task.execute("queryJlSpPushNum.do", params.getJson());
    }

    /***
     * 把选中的监理id拼接成以逗号分隔的字符串
     */

    protected String getSpidCotent(List<SupervisorBean> companyList, List<String> list) {

        // Joins the ids of the rows named in list, in tick order, then drops the trailing comma.
        // With row 0 id "a" and row 2 id "c", list ["2","0"] gives "c,a"; an empty list gives "".
        String selectSpids = "";

        for (int i = 0; i < list.size(); i++) {
            int index = Integer.parseInt(list.get(i));
            selectSpids += companyList.get(index).getId() + ",";
        }
        if (selectSpids.endsWith(",")) {
            selectSpids = selectSpids.substring(0, selectSpids.length() - 1);

        }

        return selectSpids;

    }


    class MyCbListener implements SupervisorListAdapter.OnCheckBoxSlectListener {
        @Override
        public void onSelect(String positionStr) {

            // Ticking a row that is already held removes it, so each callback toggles that row.
            if (indexs.contains(positionStr)) {
                indexs.remove(positionStr);
            } else {
                indexs.add(positionStr);
            }

            // Example: maxSelectNum 5 and selectedNum 2 leave 3 free slots. A fourth tick makes
            // the size 4 > 3, so the toast is shown and that tick is removed again.
            if (indexs.size() > maxSelectNum - selectedNum) {//一次选择到一定的值停止
                if (selectedNum == 0) {
                    ToastUtil.showToast(getActivity(), "最多可预约"
                            + maxSelectNum + "个监理");
                } else {
                    ToastUtil.showToast(getActivity(), "最多可预约"
                            + maxSelectNum + "个监理,"
                            + "您之前已预约" + selectedNum + "个");
                }
                indexs.remove(positionStr);
            }
            mTvSelectCount.setText(Html.fromHtml(String.format(TOTAL, indexs.size())));
            mAdapter.refresh(orders, indexs, maxSelectNum, selectedNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jianli_yuyue:
                // Submits only with at least one tick and a non-empty jlAppointmentId; otherwise a
                // toast names what is missing.
                if (indexs.size() != 0) {
                    if (TextUtils.isEmpty(jlAppointmentId)) {
                        ToastUtil.showToast(context, "传递数据异常");
                    } else {
                        commit();
                    }

                } else {
                    ToastUtil.showToast(context, "请选择监理");
                }
                break;
        }

    }

    /**
     * 清空数据和选择
     */
    protected void clearSelect() {
        indexs.clear();
        mAdapter.refresh(orders, indexs, maxSelectNum, selectedNum);
        mTvSelectCount.setText(Html.fromHtml(String.format(TOTAL, indexs.size())));
    }

    /**
     * 全选
     */
    protected void selectAll() {

        indexs.clear();
        for (int i = 0; i < orders.size(); i++) {
            // Only rows whose available value is "1" are taken, in list order, until the free
            // slots are full. With 5 allowed and 2 booked, the first three available rows are
            // ticked.
            if ("1".equals(orders.get(i).getAvailable())) {
                if (indexs.size() < (maxSelectNum - selectedNum)) {

                    indexs.add(i + "");
                }
            }
        }
        // The limit toast is shown on every select-all, whether or not the cap was reached.
        if (selectedNum == 0) {
            ToastUtil.showToast(getActivity(), "最多可预约"
                    + maxSelectNum + "个监理");
        } else {
            ToastUtil.showToast(getActivity(), "最多可预约"
                    + maxSelectNum + "个监理, "
                    + "您之前已预约" + selectedNum + "个");
        }
        mAdapter.refresh(orders, indexs, maxSelectNum, selectedNum);
        mTvSelectCount.setText(Html.fromHtml(String.format(TOTAL, indexs.size())));
    }

    protected void commit() {
        NetTask<SelectJianliListParam> task = new NetTask<SelectJianliListParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, getString(R.string.requesting));
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);

                Gson gson = new Gson();

                BaseResult result = gson.fromJson(response, BaseResult.class);

                // On success the hosting activity is finished. On failure the server message is
                // logged when a result was parsed.
                if (result != null && result.getDoneCode().equals("0000")) {

                    ToastUtil.showToast(context, "提交预约成功");
                    getActivity().finish();

                } else {
                    Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
                    if (result != null) {
                        Log.e("TAG", result.getMess());
                    }
                }
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
                ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error));
            }
        };
        // Built from the current orders and indexs, so ids go out in tick order.
        String spid_list = getSpidCotent(orders, indexs);
        SelectJianliListParam params = new SelectJianliListParam();
        params.setJlappointment_id(jlAppointmentId);
        params.setSpid_list(spid_list);
        params.setLogin_user("jlappointmentpush_add");
        task.execute("jlappointmentpush_add.do", params);
    }

    /**
     * 根据监理名称进行查询
     */
    public void queJianliByName(String name) {
        queJianliByName(name, 1);
    }

    private void queJianliByName(final String name, final int page) {
        // Page 1 of a non-empty result replaces the list, a later page adds to it; an empty one
        // leaves the current list, its paging and the selection untouched.
        NetTask<QueJianliParam> task = new NetTask<QueJianliParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar(true, "正在请求数据...");
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();

                QueJianliConpanyResult result = gson.fromJson(response, QueJianliConpanyResult.class);

                if (result != null && result.getDoneCode().equals("0000")) {

                    if (result.getData().size() == 0) {

                        ToastUtil.showToast(context, "无该监理");
                    } else {
                        if (page == 1) {
                            orders.clear();
                            indexs.clear();
                            // If the box was checked, unchecking it here runs clearSelect through
                            // its listener. The explicit clear above covers the case where it was
                            // not checked.
                            mCbSelectAll.setChecked(false);
                            mTvSelectCount.setText(Html.fromHtml(String.format(TOTAL, indexs.size())));
                        }
                        // searchName and curpage change only after rows come back, so a search
                        // that finds nothing leaves scroll paging on its previous source. Nothing
                        // in this class sets searchName back to null.
                        searchName = name;
                        curpage = page;
                        mPagination = result.getPagination();
                        orders.addAll(result.getData());

                        mAdapter.refresh(orders, indexs, maxSelectNum, selectedNum);
                    }


                } else {
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clears the flag that onScrollStateChanged set, so the next bottom scroll may
                // load again.
                mIsLoadingMore = false;
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            }
        };
        QueJianliParam params = new QueJianliParam();
        params.setCurpage(page + "");
        params.setName(name);
        params.setLogin_user("jl_list");
        task.execute("jl_list.do", params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // mPagination stays null until a page has loaded. mIsLoadingMore stops a second
                // request while one is in flight; request() and the search clear it in onFinish.
                if (mPagination != null && mPagination.isHasnext() && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    // curpage is set to the page after the last one loaded before request() reads
                    // it, so a page that failed is asked for again by the next scroll. The search
                    // is passed the next page and sets curpage only when rows return.
                    if (searchName == null) {
                        curpage = mPagination.getCurrentPage() + 1;
                        request();
                    } else {
                        queJianliByName(searchName, curpage + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
