/*
 * Shows, in a list, the supplier push records for one appointment and lets the user cancel any
 * row. onCreate reads the "id" and "distype" arguments and builds the adapter over the orders
 * list; onViewCreated then starts the query. A successful cancel runs the query again, so the rows
 * always come from the server rather than being edited locally. Both requests treat doneCode
 * "0000" as success and otherwise show the server's message.
 */
package com.solrazo.appjkkc.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SeeSiteAdapter;
import com.solrazo.appjkkc.entity.order.YuyueOrder;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.CancelLiangfangParam;
import com.solrazo.appjkkc.net.RequestParams.yuyue.OrderCompanyParam;
import com.solrazo.appjkkc.net.ResponseResult.order.YuyueOrderResult;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SeeGongdiFragment extends JKKBaseFragment{
	
	private ListView mLv;
	private SeeSiteAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter and is later cleared and refilled in place,
	 * so the adapter and cancelOrder's index lookup always see the same rows.
	 */
	private List<YuyueOrder> orders;
	private String appointmentId = "";
    private String distype;
	/**
	 * The Bundle keys "id" and "distype" must match the ones onCreate reads; arguments set here
	 * are restored when the system re-creates the fragment.
	 */
	public static SeeGongdiFragment newInstance(String id, String type){
		SeeGongdiFragment fragment = new SeeGongdiFragment();
		Bundle b = new Bundle();
		b.putString("id", id);
        b.putString("distype", type);
		fragment.setArguments(b);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance, because getArguments() returns null for a
		// fragment built without arguments.
		appointmentId = getArguments().getString("id");
        distype = getArguments().getString("distype");
		orders = new ArrayList<>();
		mAdapter = new SeeSiteAdapter(getActivity(), orders);
		mAdapter.setViewListener(new SeeSiteAdapter.OnTvActionClickListener() {
			@Override
			public void onClick(int position) {
				// position is a row index into orders and is resolved to a push id only when the
				// request is built.
				cancleOrder(position);
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuyue_gongdi_order_fragment, container, false);
		mLv = (ListView) view.findViewById(R.id.listview_seegongdi_order);
		mLv.setAdapter(mAdapter);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs every time the view is created, so coming back to this fragment reloads the list.
		requestData();
	}
	
    private void requestData() {
        NetTask<OrderCompanyParam> task = new NetTask<OrderCompanyParam>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Gson returns null for a null or empty body, which both branches below guard
                // against.
                YuyueOrderResult result = new Gson().fromJson(response, YuyueOrderResult.class);
                if (result != null && "0000".equals(result.getDoneCode())) {
                	// A response with zero orders clears the rows already on screen.
                	if(result.getData().getData() != null){
                		orders.clear();
                		orders.addAll(result.getData().getData());
                		// The adapter is refreshed with the list it already holds, after its
                		// contents were replaced.
                		mAdapter.refresh(orders);
                	}
                }else if (result != null){
        			Toast.makeText(getActivity(), result.getMess(), Toast.LENGTH_SHORT).show();
        		}
            }

            @Override
            protected void onCancle() {
                super.onCancle();
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
            }

        };
        OrderCompanyParam param = new OrderCompanyParam();
        param.setAppointmentId(appointmentId);
        param.setDistype(distype);
        // login_user carries the same value as the endpoint name passed to execute.
        param.setLogin_user("qry_supplier_grab_status");
        task.execute("qry_supplier_grab_status.do", param);
    }
    
	private void cancleOrder(int index){
		NetTask<CancelLiangfangParam> task = new NetTask<CancelLiangfangParam>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getResources().getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(response,
						BaseResult.class);
				if (result != null && "0000".equals(result.getDoneCode())) {
					Toast.makeText(getActivity(), "取消成功",
							Toast.LENGTH_SHORT).show();
					// Reloads from the server so the cancelled row shows its new state, instead of
					// being removed locally.
					requestData();
				} else if (result != null) {
					Toast.makeText(getActivity(),
							result.getMess(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				Toast.makeText(getActivity(), "网络连接错误",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
			}
		};

		CancelLiangfangParam param = new CancelLiangfangParam();
		// The push id is read from orders at click time, so index must match the list as it is
		// currently shown.
		String pushId = orders.get(index).getAppointmentPushId();
		param.setLogin_user("supp_cancel_app");
		param.setAppointmentPushId(pushId);
		// The cancel is sent with an empty reason.
		param.setReason("");
		task.execute("supp_cancel_app.do", param);
	}
}
