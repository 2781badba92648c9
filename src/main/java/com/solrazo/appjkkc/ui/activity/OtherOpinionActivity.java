package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.ImagesAdapter;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.entity.ImageInfo;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.RequestParams.OtherOpinionParams;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.CombinationView;
import com.solrazo.appjkkc.utils.PictureUtil;
import com.solrazo.appjkkc.widget.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class OtherOpinionActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	private String instanceId;

	private ImagesAdapter imgAdapter;

	private EditText complain_title;
	private EditText complain_content;
	private CombinationView complain_custom;
	private CombinationView complain_business;
	private NoScrollGridView complain_pic;
	private TextView complain_submit;
	private int stage = 0;

	private LinearLayout complain_title_container; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stage defaults to 0 when the extra is absent; onResume recognises only 20, 30, 40 and
		// 50.
		stage = getIntent().getIntExtra("stage", 0);
		LayoutInflater.from(this).inflate(R.layout.activity_complain,
				topContentView);
		
		// A null or empty instanceId is caught later in submitOpinion, which then refuses to send.
		instanceId = getIntent().getStringExtra("instanceId"); 
		initView(); 
		initData(); 
	}

	/**
	 * Must run after initView, since complain_pic is looked up there.
	 */
	private void initData() {
		imgAdapter = new ImagesAdapter(this);
		complain_pic.setAdapter(imgAdapter);
	}

	private void initView() {
		setTitle("写意见");
		setLeftButton(R.drawable.kk_top_back);
		complain_custom = (CombinationView) findViewById(R.id.complain_custom);
		complain_business = (CombinationView) findViewById(R.id.complain_business);
		complain_pic = (NoScrollGridView) findViewById(R.id.complain_pic);
		complain_submit = (TextView) findViewById(R.id.complain_submit);
		complain_title = (EditText) findViewById(R.id.complain_title);
		complain_content = (EditText) findViewById(R.id.complain_content);
		complain_title_container = (LinearLayout) findViewById(R.id.complain_title_container); 
		
		complain_custom.setShowArrow(false); 
		complain_business.setShowArrow(false); 
		
		setLeftButtonListener(this);
		complain_submit.setOnClickListener(this);
		
		complain_title_container.setVisibility(View.GONE); 
		complain_custom.setVisibility(View.GONE); 
		complain_business.setVisibility(View.GONE); 
		complain_title.setVisibility(View.GONE); 
		
		
		complain_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OtherOpinionActivity.this.startPhotoPickActivity();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so the name is reapplied after returning from the photo picker;
		// any stage other than the four listed leaves the name unchanged.
		switch (stage) {
		case 20:
			complain_custom.setName(getResources().getString(R.string.supervisor_report_start_work_string)); 
			break;
		case 30:
			complain_custom.setName(getResources().getString(R.string.supervisor_report_hydropower_acceptance_string)); 
			break;
		case 40:
			complain_custom.setName(getResources().getString(R.string.supervisor_report_material_string)); 
			break;
		case 50:
			complain_custom.setName(getResources().getString(R.string.supervisor_report_completed_string)); 
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complain_submit:
			submitOpinion();
			break;

		case R.id.topbar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitOpinion() {
		// Nothing is sent without an instanceId: the user gets a toast and the method returns
		// before any request is built.
		if(TextUtils.isEmpty(instanceId)) {
			Toast.makeText(this, "weikong", Toast.LENGTH_SHORT).show();
			return;
		}
		
		RequestParams params = new RequestParams(); 
		
		// the last adapter item is not a picked image
		for (int i = 0; i < imgAdapter.getCount()-1; i++) {
			ImageInfo data=imgAdapter.getItem(i);
			String path = data.path.substring(6);
			File file = new File(path);
			 params.addBodyParameter("LOCALE_TYPE_"+i+"_" + file.getName(),file);
		}
		
		Globle globle = new Globle(this); 
		
		OtherOpinionParams jsonParams = new OtherOpinionParams(); 
		jsonParams.setContent(complain_content.getText().toString().trim());
		jsonParams.setInstanceId(instanceId);
		// The member id is Globle's user id converted to a string.
		jsonParams.setMemberId(String.valueOf(globle.getUserId())); 
		jsonParams.setLogin_user("owner_opinion_save"); 
		
		Gson gson = new Gson(); 
		String jsonstr = gson.toJson(jsonParams); 
		
		HttpUtils http = new HttpUtils();
		String url = new StringBuilder(String.valueOf(Constant.HOST)).append(
				"owner_opinion_save.do").toString();
		// Any count other than 1 takes this branch, so when photos were picked the JSON travels as
		// an ordinary body field beside the files. With only the trailing item there are no files,
		// and the JSON is sent alone as a UTF-8 part of an explicit multipart/form-data entity.
		if (imgAdapter != null && imgAdapter.getCount() != 1) {
			params.addBodyParameter("json", jsonstr);
		} else {
			MultipartEntity entity = new MultipartEntity();
			entity.setMultipartSubtype("multipart/form-data");
			try {
				entity.addPart("json", new StringBody(jsonstr, Charset.forName("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(entity);
		}
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The progress bar stays up until onSuccess or onFailure hides it.
						showProgressBar(true, "正在操作");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("llj", "进度:"+current+"/"+total);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						showProgressBar(false);
						Gson gson = new Gson(); 
						BaseResult result = gson.fromJson(responseInfo.result, BaseResult.class); 
						// Success needs a parsed result whose done code is exactly "0000"; a null
						// parse or any other code counts as failure.
						if(result !=null && "0000".equals(result.getDoneCode())) {
							Toast.makeText(OtherOpinionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
							
							// The same instanceId is passed on, so OwnerOpinionActivity opens for
							// the instance just submitted.
							startActivity(new Intent(OtherOpinionActivity.this,OwnerOpinionActivity.class).putExtra("instanceId", instanceId));

							finish();
						} else {
							showProgressBar(false);
							Toast.makeText(OtherOpinionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(OtherOpinionActivity.this,
								"请求失败 " + msg, Toast.LENGTH_SHORT).show();
						showProgressBar(false);
					}
				});
	}

	public static final int RESULT_REQUEST_IMAGE = 100;
	public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
	public static final int RESULT_REQUEST_PICK_PHOTO2 = 1004;

	/**
	 * Opens the picker under request code RESULT_REQUEST_PICK_PHOTO, whose result is handled in
	 * onActivityResult.
	 */
	private void startPhotoPickActivity() {
		Log.v("OtherOpinionActivity", "——>startPhotoPickActivity");
		System.gc();
		Intent intent = new Intent(this, PhotoPickActivity.class);
		startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_REQUEST_PICK_PHOTO:
			if (resultCode == RESULT_OK) {
				try {
					// The picker returns an ArrayList of ImageInfo under "data"; the cast is
					// unchecked, and a null intent or missing extra throws inside this try and
					// lands in the catch below.
					ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data
							.getSerializableExtra("data");
					// Clearing first makes each new pick replace the earlier selection rather than
					// add to it.
					imgAdapter.clear();
					ArrayList<String> picPath = new ArrayList<String>();
					for (ImageInfo item : pickPhots) {
						picPath.add(item.path.substring(6));
					}
					// Each compression callback is wrapped in runOnUiThread, so the progress bar
					// and adapter are touched only on the main thread.
					PictureUtil.getSmallFiles(picPath,
							new PictureUtil.CompressFileListListener() {

								@Override
								public void onCompressing() {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											showProgressBar(true, "正在压缩图片");
										}
									});
								}

								@Override
								public void onCompressComplete(
										final List<String> pathList) {
									if (pathList != null && pathList.size() > 0) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												for (String path : pathList) {
													ImageInfo item = new ImageInfo("file://" +
															path);
													imgAdapter.add(item);
												}
												Log.d("llj", "返回的张数:"+pathList.size());
												 
												showProgressBar(false);
											}
										});
									}else {
										// An empty or null result adds nothing and just hides the
										// progress bar.
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												showProgressBar(false);
											}
										});
									}

								}
							});
				} catch (Exception e) {
					Toast.makeText(this, "缩放图片失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			break;

		case RESULT_REQUEST_IMAGE:
				if (resultCode == RESULT_OK) {
				// Every path listed in mDelUrls is compared with adapter item paths using equals,
				// and matching items are removed.
				ArrayList<String> delUris = data
						.getStringArrayListExtra("mDelUrls");
				for (String item : delUris) {
					for (int i = 0; i < imgAdapter.getCount(); i++) {
						if (imgAdapter.getItem(i).path.equals(item)) {
							imgAdapter.remove(imgAdapter.getItem(i));
						}
					}
				}
			}
			break;
		default:
			// Other request codes go to the base activity.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
