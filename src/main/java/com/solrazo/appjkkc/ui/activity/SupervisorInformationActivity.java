/*
 * Loads one supervisor's profile from supplier_detail.do and shows the avatar, the name, the code,
 * a text field filled from the business code, and the first image of each of two certificate
 * lists. onCreate reads the id, prepares a loading dialog that ignores outside touches, inflates
 * and binds the views, then starts the request. The task shows the dialog before sending and
 * dismisses it on success or error. A doneCode of "0000" parses the data object into the entity
 * field and calls setData. The certificate rows open PictureShowActivity with every image URL of
 * their list, but only once the entity has loaded.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.DesignerInfoEntity;
import com.solrazo.appjkkc.entity.ImageUrlEntity;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.widget.CircleImageView;

public class SupervisorInformationActivity extends JKKTopBarActivity implements View.OnClickListener {
	/**
	 * Null until a response with doneCode "0000" arrives. onClick and setData both check it, so
	 * taps made before loading do nothing.
	 */
	private DesignerInfoEntity entity;
	private CircleImageView supervisor_img;// 头像
	private TextView supervisor_name;// 姓名
	private TextView supervisor_number;// 编号
	private TextView supervisor_experice;
	private ImageView supervisor_seniority_certificate;// 年资证明
	private ImageView supervisor_certificate_image;// 资格证书
	private RelativeLayout supervisor_seniority;
	private RelativeLayout supervisor_certificate;

	/**
	 * Shared by the request callbacks: it is shown in onPreExecute and dismissed in onPostExecute
	 * or onError.
	 */
	private LoadingDialog dialog;
	private String supervisorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supervisorId = getIntent().getStringExtra("supervisorId");
		System.out.println("-----id----" + supervisorId);
		dialog = new LoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater.from(this).inflate(R.layout.activity_supervisor_information,
				topContentView);
		initView();
		getSupervisorDetail();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.personal_information_string));
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		supervisor_img = (CircleImageView) findViewById(R.id.supervisor_img);// 头像
		supervisor_name = (TextView) findViewById(R.id.supervisor_name);// 姓名
		supervisor_number = (TextView) findViewById(R.id.supervisor_number);// 编号
		supervisor_experice = (TextView) findViewById(R.id.supervisor_experice);// 从业经历
		supervisor_seniority_certificate = (ImageView) findViewById(R.id.supervisor_seniority_certificate);// 年资证明
		supervisor_certificate_image = (ImageView) findViewById(R.id.supervisor_certificate_image);
		supervisor_seniority = (RelativeLayout) findViewById(R.id.supervisor_seniority);
		supervisor_certificate = (RelativeLayout) findViewById(R.id.supervisor_certificate);
		supervisor_seniority.setOnClickListener(this);
		supervisor_certificate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.supervisor_seniority:
			// Builds one URL per list entry in list order. For example, a list of three
			// ImageUrlEntity items gives a String[3] under the "images" extra, while an empty or
			// missing list opens nothing.
			if (entity != null && entity.getCyzsList() != null && entity.getCyzsList().size() > 0) {
				String[] images = new String[entity.getCyzsList().size()];
				for (int i = 0; i < entity.getCyzsList().size(); i++) {
					images[i] = ((ImageUrlEntity) entity.getCyzsList().get(i)).getPhotoUrl();
				}
				startActivity(new Intent(this, PictureShowActivity.class).putExtra("images", images));
			}

			break;
		case R.id.supervisor_certificate:
			if (entity != null && entity.getZgzsList() != null && entity.getZgzsList().size() > 0) {
				String[] images = new String[entity.getZgzsList().size()];
				for (int i = 0; i < entity.getZgzsList().size(); i++) {
					images[i] = ((ImageUrlEntity) entity.getZgzsList().get(i)).getPhotoUrl();
				}
				startActivity(new Intent(this, PictureShowActivity.class).putExtra("images", images));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取监理详情
	 */
	private void getSupervisorDetail() {
		NetTask<BaseParams> yuyueTask = new NetTask<BaseParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// An empty response and a non-"0000" doneCode both end in the same failure toast,
				// and the entity is left unchanged.
				if (!TextUtils.isEmpty(response)) {
					JSONObject object = JSONObject.parseObject(response);
					// containsKey guards the equals call, because getString yields null for an
					// absent key.
					if (object.containsKey("doneCode")
							&& object.getString("doneCode").equals("0000")) {
						// The nested data value is read back as a string and parsed again into
						// DesignerInfoEntity.
						entity = JSONObject.parseObject(object.getString("data"),
								DesignerInfoEntity.class);
						setData();
					} else {
						Toast.makeText(SupervisorInformationActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SupervisorInformationActivity.this, "请求失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastUtil.showToast(SupervisorInformationActivity.this,
						getString(R.string.net_error));
			}
		};
		BaseParams params = new BaseParams();
		params.setLogin_user("supplier_detail");
		String json = "{\"id\":\"" + supervisorId + "\",\"login_flag\":\"" + params.getLogin_flag()
				+ "\",\"login_user\":\"" + params.getLogin_user() + "\",\"os\":\"1\"}";

		yuyueTask.execute("supplier_detail.do", json);
	}

	/**
	 * 设置值
	 */
	private void setData() {
		if (entity != null) {
			// The avatar URL is trimmed before loading. An empty URL leaves the image view
			// untouched.
			if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
				JKKApplication.getInstance().imageLoader.displayImage(entity.getPhotoUrl().trim(),
						supervisor_img, JKKApplication.getInstance().mOption, null);
			}
			supervisor_name.setText(entity.getSpName());
			supervisor_number.setText(entity.getSpCode());
			supervisor_experice.setText(entity.getBusinessCode());
			// Only the first entry of each certificate list is shown here as a preview. The full
			// list is opened through onClick.
			if (entity.getCyzsList() != null && entity.getCyzsList().size() > 0) {
				JKKApplication.getInstance().imageLoader.displayImage(((ImageUrlEntity) entity.getCyzsList().get(0))
						.getPhotoUrl().trim(), supervisor_seniority_certificate,
						JKKApplication.getInstance().mOption, null);
			}
			if (entity.getZgzsList() != null && entity.getZgzsList().size() > 0) {
				JKKApplication.getInstance().imageLoader.displayImage(((ImageUrlEntity) entity.getZgzsList().get(0))
						.getPhotoUrl().trim(), supervisor_certificate_image,
						JKKApplication.getInstance().mOption, null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
