/*
 * Shows the signed-in user's payment records as a list. loadData posts the user id to
 * "qry_BillByUid.do", parses the "data" array into lists and then builds a new adapter over it.
 * Tapping a row hands that record to BillDetailActivity twice: once through a static field and
 * once as a serialized extra. The back button either just closes this screen or, when the "from"
 * extra is "paymentAct", first brings CaseDetailActivity to the front.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.GetProjectId;
import com.solrazo.appjkkc.entity.VPaymentRecordEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.Long2FormatDate;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PayBillActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	private ListView pay_bill_list;
	/**
	 * Starts empty and is replaced by each successful response rather than appended to. The
	 * adapter captures the reference it sees when it is built, so setListView must run after the
	 * assignment.
	 */
	private List<VPaymentRecordEntity> lists;
	/**
	 * Only the value "paymentAct" changes what the back button does; a missing extra leaves this
	 * null and falls through to a plain finish.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_pay_bill,
				topContentView);
		// 接收用途
		from = getIntent().getStringExtra("from");
		lists = new ArrayList<VPaymentRecordEntity>();
		initView();
		loadData();

	}

	private void initView() {
		pay_bill_list = (ListView) findViewById(R.id.pay_bill_list);
		pay_bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// 获取当前点击的实体
				VPaymentRecordEntity vPaymentRecordEntity = lists.get(position);

				// 通过静态变量传递值
				BillDetailActivity.vPaymentRecordEntity = vPaymentRecordEntity;
				// 通过Serializable接口实现
				bundle.putSerializable("record", vPaymentRecordEntity);

				startActivity(new Intent(PayBillActivity.this,
						BillDetailActivity.class).putExtras(bundle));

			}
		});
		setTitle(getString(R.string.bill_string));
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.topbar_left_btn :

				// The constant comes first in the comparison so that a null "from" extra takes the
				// else branch instead of throwing.
				if ("paymentAct".equals(from)) {
					Intent intent = new Intent(this, CaseDetailActivity.class);
					// CLEAR_TOP together with SINGLE_TOP reuses a CaseDetailActivity already in
					// the task and closes everything above it, instead of stacking a second copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();

				} else {
					finish();

				}
				break;

			default :
				break;
		}

	}

	/**
	 * A fresh adapter is attached on every call and reads whatever lists refers to at that moment.
	 */
	private void setListView() {
		pay_bill_list.setAdapter(new CommonAdapter<VPaymentRecordEntity>(
				PayBillActivity.this, lists, R.layout.item_payment_list) {

			@Override
			public void convert(BaseHolder holder, VPaymentRecordEntity t) {

				if (!TextUtils.isEmpty(t.getImgurl())) {

					JKKApplication.getInstance().imageLoader.displayImage(
							t.getImgurl(),
							((CircleImageView) holder
									.getView(R.id.payment_photo)),
							JKKApplication.getInstance().mOption, null);
				} else {
					((CircleImageView) holder.getView(R.id.payment_photo))
							.setImageResource(R.drawable.logo);
				}

				// Null fields show as blank text, so a recycled row never keeps the previous
				// record's title or result.
				if (t.getPaynameString() == null) {
					((TextView) holder.getView(R.id.payment_title))
							.setText("");
				} else {
					((TextView) holder.getView(R.id.payment_title))
							.setText(t.getPaynameString().toString());
				}
				if (t.getPayresultString() == null) {
					((TextView) holder.getView(R.id.payment_is_success))
							.setText("");
				} else {
					((TextView) holder.getView(R.id.payment_is_success))
							.setText(t.getPayresultString().toString());
				}
				((TextView) holder.getView(R.id.payment_time))
						.setText(Long2FormatDate.long2DateTimeYMDHMS(t
								.getCreateDate() / 1000L));
				((TextView) holder.getView(R.id.payment_money)).setText(Tools
						.cutPointTwo(t.getAmount().toString()) + "元");

			}
		});

	}

	private void loadData() {
		NetTask<GetProjectId> task = new NetTask<GetProjectId>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				showProgressBar(true);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// The progress bar is hidden in every terminal callback (post-execute, cancel,
				// finish and error), so it cannot stay stuck on screen.
				showProgressBar(false);
				JSONObject jsonObject = JSONObject.parseObject(response);
				List<VPaymentRecordEntity> records = jsonObject == null ? null
						: JSONArray.parseArray(jsonObject.getString("data"),
								VPaymentRecordEntity.class);
				// If the body does not parse or has no "data" array, the method returns early and
				// leaves both the list and any existing adapter untouched.
				if (records == null) {
					return;
				}
				lists = records;
				setListView();
			}

			@Override
			protected void onCancle() {

				super.onCancle();
				showProgressBar(false);
			}

			@Override
			protected void onFinish() {

				super.onFinish();
				showProgressBar(false);
			}

			@Override
			protected void onError(VolleyError error) {

				super.onError(error);
				showProgressBar(false);
			}
		};
		Globle globle = new Globle(PayBillActivity.this);
		GetProjectId param = new GetProjectId();
		// The login_user field carries the action name, the same text as the endpoint stem passed
		// to execute.
		param.setLogin_user("qry_BillByUid");
		param.setUid(String.valueOf(globle.getUserId()));

		task.execute("qry_BillByUid.do", param);
	}
}
