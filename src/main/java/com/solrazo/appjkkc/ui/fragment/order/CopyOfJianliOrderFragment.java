/*
 * Shows one page of JianliOrder rows from the "jl_xingji_list.do" endpoint in a ListView.
 * onCreateView inflates the layout and calls init, which builds orderList, hands it to a
 * JianliOrderAdapter and fires one request. The response callback appends the parsed rows to that
 * same list and asks the adapter to refresh. Nothing here changes curpage, so only page 1 is
 * requested.
 */
package com.solrazo.appjkkc.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.JianliOrderAdapter;
import com.solrazo.appjkkc.entity.order.JianliOrder;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliListParams;
import com.solrazo.appjkkc.net.ResponseResult.QueJianliListResult;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CopyOfJianliOrderFragment extends JKKBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView mLv;
    private Context context;
    /**
     * Sent as the curpage request field after string conversion, so the value 1 goes out as "1".
     */
    private int curpage = 1;
    private List<JianliOrder> orderList;
    private JianliOrderAdapter mAdapter;
    private Button mBtnYuyu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CopyOfJianliOrderFragment() {
        // Required empty public constructor
    }

    public static CopyOfJianliOrderFragment newInstance() {
        CopyOfJianliOrderFragment fragment = new CopyOfJianliOrderFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated layout is not attached to the container, and its root
        // layout attributes are not applied against a parent.
        View view = inflater.inflate(R.layout.fragment_order_jianli,null);
        mLv = (ListView) view.findViewById(R.id.lv_order_jianli);
        init();
        return view;
    }

    private void init() {
        context = getActivity();
        // The adapter is built from this list and later refreshed with it, so rows added to
        // orderList appear only after mAdapter.refresh is called.
        orderList = new ArrayList<JianliOrder>();
        mAdapter = new JianliOrderAdapter(context, orderList);
        mLv.setAdapter(mAdapter);
        if (mBtnYuyu != null) {
            mBtnYuyu.setOnClickListener(this);
        }
        requestJianliOrder();
    }

    private void requestJianliOrder() {
        NetTask<QueJianliListParams> task = new NetTask<QueJianliListParams>(){
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    // Gson reads only the status envelope (done code and message); the row array
                    // under "data" is parsed separately with fastjson in the branch below.
                    QueJianliListResult result = gson.fromJson(response, QueJianliListResult.class);
                    if(result!=null && result.getDoneCode().equals("0000")){
                        // Rows are appended, not replaced, so a second call without clearing
                        // orderList would show each row twice. If Gson returns null, for example
                        // on an empty body, neither branch runs and no toast appears.
                        orderList.addAll(com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.parseObject(response).getString("data"), JianliOrder.class));
                        mAdapter.refresh(orderList);
                    }else if(result!=null) {
                        Toast.makeText(context, result.getMess(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onError(VolleyError error) {
                    super.onError(error);
                    // The progress bar is hidden on both the response path and the error path; a
                    // network error shows no message and leaves the list unchanged.
                    showProgressBar(false);
                }
        };
        QueJianliListParams params = new QueJianliListParams();
        params.setCurpage(""+curpage);
        params.setLogin_user("jl_xingji_list");
        task.execute("jl_xingji_list.do",params);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
