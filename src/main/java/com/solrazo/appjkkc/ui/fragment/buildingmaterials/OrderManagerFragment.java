/*
 * Shows three list rows that each carry the text given to the constructor, and each row opens the
 * order detail screen. loadData posts a hand-built JSON body to sjs_xiangqing.do and keeps a
 * loading dialog up from the start of the request until a response or an error arrives. The dialog
 * is created in onCreateView, so calling loadData before that skips the dialog through its null
 * checks.
 */
package com.solrazo.appjkkc.ui.fragment.buildingmaterials;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.OrderDetailActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerFragment extends JKKBaseFragment{
	
	private ListView listView;
	private List<String> list;
	private LoadingDialog dialog;
	/**
	 * Text shown on each row; the no-argument constructor leaves it null.
	 */
	private String text;
	public OrderManagerFragment(){
		
	}
	/**
	 * The text is held only in this field, not in the fragment arguments.
	 */
	public OrderManagerFragment(String text){
		this.text = text;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent means the layout's own root is the view returned to the fragment.
		View view=inflater.inflate(R.layout.fragment_list, null, false);
		// Built here so loadData's callbacks find a dialog; outside a created view it stays null
		// and they skip it.
		dialog = new LoadingDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false); 
		list = new ArrayList<String>();
		listView = (ListView) view.findViewById(R.id.jiakeke_view_listview);
		listView.setVerticalScrollBarEnabled(false);
		// The gap between rows is 10dp, converted to pixels for the current screen.
		listView.setDividerHeight(Tools.dp2px(getActivity(), 10));
		setData();
		return view;

	}
	private void  setData() {
		// Three identical rows, each holding the constructor text.
		for (int i = 0; i < 3; i++) {
			list.add(text);
		}
		// The adapter reads this same list; convert puts each row's string into its order number
		// field.
		listView.setAdapter(new CommonAdapter<String>(getActivity(),
				list,R.layout.jc_order_item) {
			@Override
			public void convert(BaseHolder holder, String t) {
				TextView number = (TextView) holder.getView(R.id.order_item_number);
				number.setText(t);
			}
	});
		// Every row opens the same activity with no extras; position and id are not used.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(getActivity(),OrderDetailActivity.class));
			}
		});
	}

	
	public void loadData() {
		NetTask<BaseParams> yuyueTask = new NetTask<BaseParams>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The isShowing check keeps a second call from showing a dialog that is already
                // up.
                if (dialog != null && !dialog.isShowing()) {
    				dialog.show();
    			}
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Dismissed before the response is looked at, so the dialog goes away whatever the
                // response holds.
                if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
                Log.v("DesignerInformationActivity", "response ——> " + response);
                if (!TextUtils.isEmpty(response)) {

				} else {
					
				}

            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                // A failed request also clears the dialog, so it never stays on screen after an
                // error.
                if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
            }
        };

        BaseParams params = new BaseParams();
		// login_user is set to the same action name as the endpoint passed to execute.
		params.setLogin_user("sjs_xiangqing");

		// The request body is built by hand as a JSON string. This list names no designer, so
		// designerId is null; login_flag and login_user come from params, and os is always "1".
		StringBuilder sb = new StringBuilder();
		sb.append("{\"designerId\":null");
		sb.append(",\"login_flag\":\"");
		sb.append(params.getLogin_flag());
		sb.append("\",\"login_user\":\"");
		sb.append(params.getLogin_user());
		sb.append("\",\"os\":\"1\"}");
		// The first argument names the endpoint and the second is the JSON body built above.
		yuyueTask.execute("sjs_xiangqing.do", sb.toString());	
	}
	

}
