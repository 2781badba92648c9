/*
 * Shows one contract fetched by its id. onCreate takes the "id" extra and, if it is present, posts
 * agreement_detail.do through NetTask. When the reply's doneCode is "0000", its "data" is parsed
 * into a Contract: the image URLs are copied into imgUrls and loaded into up to four square
 * thumbnails, and the remark fills the text view. Tapping a thumbnail opens PictureShowActivity
 * over the whole imgUrls array at that thumbnail's index, and the back button finishes the
 * activity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.Contract;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 合同界面
 */
public class ContractActivity extends JKKTopBarActivity implements View.OnClickListener {

	private ImageView mIv1;
	private ImageView mIv2;
	private ImageView mIv3;
	private ImageView mIv4;
	private TextView mTvRemark;

	private String agreementid;
	private Contract contract;
	/**
	 * Full-size image URLs in server order; index j here matches thumbnail j, which onClick relies
	 * on when it picks the start position.
	 */
	private String[] imgUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agreementid = getIntent().getStringExtra("id");
		initView();
		// An empty or absent id shows a toast and sends no request, so the thumbnails and remark
		// stay empty.
		if (TextUtils.isEmpty(agreementid)) {
			ToastUtil.showToast(this, "获取合同失败");
		} else {
			requestData();
		}
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.activity_contract, topContentView);

		setTitle("合同");
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		setLeftTextListener(this);
		mIv1 = (ImageView) findViewById(R.id.iv_contract_01);
		mIv2 = (ImageView) findViewById(R.id.iv_contract_02);
		mIv3 = (ImageView) findViewById(R.id.iv_contract_03);
		mIv4 = (ImageView) findViewById(R.id.iv_contract_04);
		mTvRemark = (TextView) findViewById(R.id.tv_remark);
	}

	private void requestData() {

		NetTask<CommonParams> task = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				showProgressBar(false);
				// The reply is parsed as a JSON object and its doneCode is compared as a string;
				// any other code only shows the request-failure toast.
				JSONObject jsonObject = JSONObject.parseObject(s);
				if ("0000".equals(jsonObject.getString("doneCode"))) {
					contract = JSONObject.parseObject(jsonObject.getString("data"), Contract.class);
					setView(contract);
				} else {
					Toast.makeText(ContractActivity.this, getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};

		CommonParams params = new CommonParams();
		// The contract id goes in as "id" and the action name as login_user; getJson serializes
		// both for the request.
		params.putParam("id", agreementid);
		params.setLogin_user("agreement_detail");
		task.execute("agreement_detail.do", params.getJson());
	}

	private void setView(Contract contract) {
		if (contract != null) {
			// 大图地址
			imgUrls = new String[contract.getImglist().size()];
			for (int i = 0; i < imgUrls.length; i++) {
				imgUrls[i] = contract.getImglist().get(i);
			}
			//获取屏幕宽度
			WindowManager wm = (WindowManager) this
                 .getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// The four thumbnails share the width left after two Tools.dp2px margins. With a
			// 1080-pixel screen and dp2px results of 96 and 180, each side is (1080-96-180)/4 =
			// 201 pixels.
			int imgWidth = (width- Tools.dp2px(this, 32)-Tools.dp2px(this, 60))/4;

			//设置4张缩略图的宽和高
	        ViewGroup.LayoutParams param1 = mIv1.getLayoutParams();
			// Width and height are set to the same value so each thumbnail is square.
			param1.width=imgWidth;  
			param1.height = imgWidth;
			ViewGroup.LayoutParams param2 = mIv2.getLayoutParams();
			param2.width=imgWidth;  
			param2.height = imgWidth;
			ViewGroup.LayoutParams param3 = mIv3.getLayoutParams();
			param3.width=imgWidth;  
			param3.height = imgWidth;
			ViewGroup.LayoutParams param4 = mIv4.getLayoutParams();
			param4.width=imgWidth;  
			param4.height = imgWidth;
			mIv1.setLayoutParams(param1);
			mIv2.setLayoutParams(param2);
			mIv3.setLayoutParams(param3);
			mIv4.setLayoutParams(param4);
			//缩略图
			List<ImageView> imgs = new ArrayList<ImageView>();
			imgs.add(mIv1);
			imgs.add(mIv2);
			imgs.add(mIv3);
			imgs.add(mIv4);

			for (int i = 0; i < 4; i++) {
				// Only the first min(4, list size) thumbnails get an image and a click listener;
				// with two URLs, the third and fourth stay blank and do not respond to taps.
				for (int j = 0; j < 4 && j < contract.getImglist().size() ; j++) {
					JKKApplication.getInstance().imageLoader.displayImage(contract.getImglist().get(j), imgs.get(j), JKKApplication
							.getInstance().mOption, null);
                    imgs.get(j).setOnClickListener(this);
				}
			}

			mTvRemark.setText(contract.getRemark());
		}
	}

	private void showBigPicture(String[] images, int position) {
		// position is the index in images where the viewer starts; both values travel in a Bundle
		// as "images" and "position".
		Intent intent = new Intent(ContractActivity.this, PictureShowActivity.class);
		Bundle data = new Bundle();
		data.putStringArray("images", images);
		data.putInt("position", position);
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_contract_01:
		case R.id.iv_contract_02:
		case R.id.iv_contract_03:
		case R.id.iv_contract_04:
			// Any thumbnail opens the viewer with the whole URL array, at the tapped image.
			showBigPicture(imgUrls, Arrays.asList(R.id.iv_contract_01, R.id.iv_contract_02,
					R.id.iv_contract_03, R.id.iv_contract_04).indexOf(v.getId()));
			break;
		case R.id.topbar_left_btn:
			finish();
			break;
		}
	}
}
