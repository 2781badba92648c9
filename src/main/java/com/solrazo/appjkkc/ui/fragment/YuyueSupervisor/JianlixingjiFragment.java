/*
 * Supplies the base list with pages from "jl_xingji_list.do", sent with the page number curpage
 * and the appointment id. A successful page is added to the end of orders, mPagination takes the
 * new paging data, and the bottom layout is shown. A response that is not "0000" only shows a
 * toast.
 */
package com.solrazo.appjkkc.ui.fragment.YuyueSupervisor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.QueJianliConpanyResult;

/**
 * <p>监理星级Fragment</p>
 */
public class JianlixingjiFragment extends JianliBaseFragment {

    public JianlixingjiFragment() {

    }

    /**
     * Keeps the appointment id for commit and requestJlPushNum. A fragment built or re-created
     * through the empty constructor has a null id, and onClick then shows the data error toast
     * instead of submitting.
     */
    public JianlixingjiFragment(String jlAppointmentId) {
        this.jlAppointmentId = jlAppointmentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void request() {
        NetTask<QueJianliParam> task = new NetTask<QueJianliParam>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();

                QueJianliConpanyResult result = gson.fromJson(response, QueJianliConpanyResult.class);

                if (result != null && result.getDoneCode().equals("0000")) {
                    // Pages are appended in the order they arrive. An empty page leaves orders
                    // unchanged but still updates mPagination, so a false hasnext stops further
                    // scroll paging.
                    orders.addAll(result.getData());
                    mAdapter.refresh(orders, indexs, maxSelectNum, selectedNum);
                    mPagination = result.getPagination();
                    // The bottom layout stays hidden until the first successful page.
                    mLayoutBottom.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Resets the flag set by onScrollStateChanged, which otherwise blocks every later
                // page request.
                mIsLoadingMore = false;
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            }
        };
        QueJianliParam params = new QueJianliParam();
        // The page number comes from curpage as it stands when request() is called.
        params.setCurpage(curpage + "");
        params.setLogin_user("jl_xingji_list");
        params.setJlAppointmentId(jlAppointmentId);
        task.execute("jl_xingji_list.do", params);
    }
}
