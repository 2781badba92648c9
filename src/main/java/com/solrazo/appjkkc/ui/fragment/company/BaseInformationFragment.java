/*
 * Loads one supplier's base profile from supplierbaseinfo.do when the view is created. The
 * response fills five text fields: full name, short name, address, staff count and main business.
 * spid is read back from the fragment arguments, so the fragment needs the spid constructor. An
 * empty response or a code other than "0000" shows a toast, while a network error leaves the
 * fields as the layout has them.
 */
package com.solrazo.appjkkc.ui.fragment.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyBaseInfo;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

/**
 * 基础信息
 */
public class BaseInformationFragment extends JKKBaseFragment {

	/**
	 * Null until a successful response; setData needs it set.
	 */
	private CompanyBaseInfo baseinfo;
	private String spid;
	private TextView company_name, company_name_short,company_address,company_employee_count,company_business;
	public BaseInformationFragment() {

	}

	/**
	 * spid also goes into the arguments, which onCreateView reads it back from.
	 */
	public BaseInformationFragment(String spid) {
		this.spid = spid;
		// kept in the arguments, which a fragment that the system recreates gets back
		Bundle args = new Bundle();
		args.putString("spid", spid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_information, null);
		company_name = (TextView) view.findViewById(R.id.company_name);
		company_name_short = (TextView) view.findViewById(R.id.company_name_short);
		company_address = (TextView) view.findViewById(R.id.company_address);
		company_employee_count = (TextView) view.findViewById(R.id.company_employee_count);
		company_business = (TextView) view.findViewById(R.id.company_business);
		// With the no-argument constructor getArguments returns null and this line throws.
		spid = getArguments().getString("spid");
		// A request is sent each time the view is created.
		requestCompanyBaseInfoData();
		return view;
	}

	/**
	 * Needs both the views from onCreateView and a parsed baseinfo; it is called from the response
	 * callback.
	 */
	public void setData() {
		company_name.setText(baseinfo.getSpName());
		company_name_short.setText(baseinfo.getAbbreviation());
		company_address.setText(baseinfo.getAddress());
		company_employee_count.setText(baseinfo.getPersonNum());
		company_business.setText(baseinfo.getPrimaryBusiness());
	}

	private void requestCompanyBaseInfoData() {
		NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				if (!TextUtils.isEmpty(response)) {

					JSONObject object = JSONObject.parseObject(response);
					Log.v("CompanyInfoActivity", "response ——> " + response);
					// A response without doneCode makes equals throw here.
					if (object.getString("doneCode").equals("0000")) {
						// The data field is parsed as a single profile object, not a list.
						baseinfo = JSONObject.parseObject(object.getString("data"),CompanyBaseInfo.class);
						setData();
					} else {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(), "请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				// Nothing is shown on a network error, so the fields keep their layout text.
				super.onError(error);

			}
		};
		CommonParams params = new CommonParams();
		// login_user is set to the same action name as the endpoint below, and supplierid carries
		// spid.
		params.setLogin_user("supplierbaseinfo");
		params.putParam("supplierid", spid);
		yuyueTask.execute("supplierbaseinfo.do", params.getJson());
	}

}
