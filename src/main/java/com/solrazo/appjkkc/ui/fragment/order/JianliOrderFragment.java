/*
 * Lists JianliOrder rows for one appointment id and lets the user pick one of them. newInstance
 * stores the id in the fragment arguments. init reads the id back, builds the list and adapter,
 * registers a per-row tap callback and fires the query. A tap passes the row position to
 * selectJianli, which posts the choice. On success, selectJianli clears the list and runs the
 * query again, so the view shows the server's new state. Both request callbacks write into the
 * shared orderList that backs the adapter.
 */
package com.solrazo.appjkkc.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.JianliOrderAdapter;
import com.solrazo.appjkkc.entity.order.JianliOrder;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliOrderParam;
import com.solrazo.appjkkc.net.RequestParams.SelectJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.JianliOrderResult;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约监理订单
 */
public class JianliOrderFragment extends JKKBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView mLv;
    private Context context;
    /**
     * Both values are sent as strings and stay at 1 and 10 in this class, so each query asks for
     * the first 10 rows.
     */
    private int curpage = 1;
    private int pageSize =10;
    private List<JianliOrder> orderList;
    private JianliOrderAdapter mAdapter;
    /**
     * Holds the id read from the arguments in init and sent as jlapp_id on every query.
     */
    private String mId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public JianliOrderFragment() {
        // Required empty public constructor
    }

    public static JianliOrderFragment newInstance(String id) {
        JianliOrderFragment fragment = new JianliOrderFragment();
        Bundle bundle = new Bundle();
        // init reads this back under the same "id" key. A fragment made with the bare constructor
        // has no arguments bundle, so create it through this method.
        bundle.putString("id",id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_jianli, null);
        mLv = (ListView) view.findViewById(R.id.lv_order_jianli);
        init();
        return view;
    }

    private void init() {
        context = getActivity();
        // Relies on the bundle set in newInstance being present.
        mId = (String) getArguments().get("id");
        orderList = new ArrayList<JianliOrder>();
        mAdapter = new JianliOrderAdapter(context, orderList);
        // The adapter reports the tapped row's position, and selectJianli uses that position as an
        // index into orderList.
        mAdapter.setTvClickListener(new JianliOrderAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position) {
                selectJianli(position);
            }
        });
        mLv.setAdapter(mAdapter);

        requestJianliOrder();
    }

    /**
     * 选定监理
     */
    private void selectJianli(int pos) {
        // pos must index a row currently in orderList. That row's aid is sent as japp_id and its
        // id as japp_push_id.
        NetTask<SelectJianliParam> task = new NetTask<SelectJianliParam>(){
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    BaseResult result = gson.fromJson(response, BaseResult.class);
                    if(result!=null && result.getDoneCode().equals("0000")){
                        Toast.makeText(context, "选定监理成功...", Toast.LENGTH_SHORT).show();
                        // Clearing before the re-query matters because requestJianliOrder appends
                        // with addAll; without it, 3 shown rows would become 6 after the reload.
                        // Refreshing with the empty list blanks the view while the new request is
                        // in flight.
                        orderList.clear();
                        mAdapter.refresh(orderList);
                        requestJianliOrder(); // 重新刷新数据
                    }else if(result!=null) {
                        Toast.makeText(context, result.getMess(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onError(VolleyError error) {
                    super.onError(error);
                    // On a network error the list is left untouched and no message is shown, so
                    // the user can tap again.
                    showProgressBar(false);
                }
        };
        SelectJianliParam params = new SelectJianliParam();
        // String concatenation turns the row values into the text form the param setters take.
        params.setJapp_id(""+orderList.get(pos).getAid());
        params.setJapp_push_id(""+orderList.get(pos).getId());
        // The login_user field carries the endpoint's name without the ".do" suffix, the same
        // pattern requestJianliOrder uses.
        params.setLogin_user("jlappointment_update");
        task.execute("jlappointment_update.do",params);
    }

    /**
     * 查询预约监理订单
     */
    private void requestJianliOrder() {
        NetTask<QueJianliOrderParam> task = new NetTask<QueJianliOrderParam>(){
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    // Gson parses only the status envelope. When the done code equals "0000", the
                    // "data" array is parsed again with fastjson into JianliOrder objects and
                    // appended to the rows already shown.
                    JianliOrderResult result = gson.fromJson(response, JianliOrderResult.class);
                    if(result!=null && result.getDoneCode().equals("0000")){
                        Log.d("TAG", "=======预约监理列表  返回======="+response);
                        orderList.addAll(com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.parseObject(response).getString("data"), JianliOrder.class));
                        mAdapter.refresh(orderList);
                    }else if(result!=null) {
                        // Shows the server's message for any other done code; if Gson returns
                        // null, neither branch runs and the list stays as it was.
                        Toast.makeText(context, result.getMess(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onError(VolleyError error) {
                    super.onError(error);
                    // Hides the progress bar on failure as well, matching the response path above.
                    showProgressBar(false);
                }
        };
        QueJianliOrderParam params = new QueJianliOrderParam();
        params.setCurpage(""+curpage);
        params.setPageSize(""+pageSize);
        params.setJlapp_id(mId);
        params.setLogin_user("jlappointmentpush_query");
        task.execute("jlappointmentpush_query.do",params);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
