/*
 * Supplies the base list with pages from "jl_shoucan.do". Each request carries the current user id
 * from mGloble, the page number curpage and the appointment id.
 */
package com.solrazo.appjkkc.ui.fragment.YuyueSupervisor;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.QueCollectJianliParam;
import com.solrazo.appjkkc.net.ResponseResult.QueJianliConpanyResult;

/**
 * <p>监理收藏Fragment</p>
 */
public class JianliShoucangFragment extends JianliBaseFragment {

    public JianliShoucangFragment() {
    }

    /**
     * Stores the appointment id that commit and requestJlPushNum send. The no-argument constructor
     * leaves it null, and onClick then refuses to submit.
     */
    public JianliShoucangFragment(String jlAppointmentId) {
        this.jlAppointmentId = jlAppointmentId;
    }

    @Override
    public void request() {
        NetTask<QueCollectJianliParam> task = new NetTask<QueCollectJianliParam>() {
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                showProgressBar(false);
                Gson gson = new Gson();

                QueJianliConpanyResult result = gson.fromJson(response, QueJianliConpanyResult.class);

                if (result != null && result.getDoneCode().equals("0000")) {
                    if (result.getData().size() == 0) {
                        // An empty page returns before anything changes, so orders and mPagination
                        // keep their previous values.
                        return;
                    }
                    orders.addAll(result.getData());
                    mAdapter.refresh(orders, indexs,maxSelectNum, selectedNum);
                    mPagination = result.getPagination();
                } else if (result != null) {
                    // A failure shows the server message; a response that parses to null shows
                    // nothing.
                    Toast.makeText(getActivity(), result.getMess(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                showProgressBar(false);
            }
        };
        QueCollectJianliParam params = new QueCollectJianliParam();
        // curpage is read when the request is built, so callers set it first.
        params.setCurpage(curpage + "");
        params.setUid(mGloble.getUserId() + "");
        params.setLogin_user("jl_shoucan");
        params.setJlAppointmentId(jlAppointmentId);
        task.execute("jl_shoucan.do", params);
    }
}
