/*
 * Lets the user file a complaint, or a reply when the "isReply" extra is true, with a title, body
 * text and up to six pictures, and posts it to user_complain_add.do. onCreate copies the caller's
 * "complain" bundle into fields, builds the views, binds an ImagesAdapter to the picture grid and
 * fills the customer and company rows. Grid taps launch PhotoPickActivity, and the photos it
 * returns are appended to the adapter. The submit button checks the text, then submitComplain
 * sends the picked image files plus a JSON body built from the saved project entity, the
 * engineering id and the logged-in user.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.solrazo.appjkkc.adapter.EditDiaryPictureAdapter;
import com.solrazo.appjkkc.adapter.ImagesAdapter;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.entity.ImageInfo;
import com.solrazo.appjkkc.entity.ProjectOrderEntity;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.RequestParams.ComplainParams;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.CombinationView;
import com.solrazo.appjkkc.widget.NoScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * 投反馈界面
 * 
 */
public class ComplainActivity extends JKKTopBarActivity implements View.OnClickListener {
	
	private TextView complain_submit;
	private CombinationView complain_custom;
	private CombinationView complain_business;
	private EditText complain_title;
	private EditText complain_content;
	private NoScrollGridView complain_pic;
	private LinearLayout complain_title_container;
	private ImagesAdapter imgAdapter;
	private EditDiaryPictureAdapter mSelectiPicAdapter;
	private String areaName;
	private String stage;
	private String engid;
	private String decorateCompany;
	/**
	 * Project order handed over by the caller; submitComplain reads getData().getSp_id() from it
	 * for the request body.
	 */
	private ProjectOrderEntity entity;
	private String complainTitle;
	private String complainContent;
	
	//回复模式
	private boolean isReply = false;

	/**
	 * The result handler treats this request code as a return carrying a "mDelUrls" list, and
	 * removes matching pictures from the grid.
	 */
	public static final int RESULT_REQUEST_IMAGE = 100;// 点击图片后跳转的requestCode
	public static final int RESULT_REQUEST_PICK_PHOTO = 1003;// 选择多张图片后
	public static final int RESULT_REQUEST_PICK_PHOTO2 = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All extras are read inside one try; if the "complain" bundle is absent the first read
		// throws, the catch swallows it, and areaName, stage, decorateCompany, entity and engid
		// all stay null.
		try{
			Bundle bundle = getIntent().getBundleExtra("complain");
			areaName = bundle.getString("house_name");
			stage = bundle.getString("stage");
			decorateCompany = bundle.getString("decorate_company");
			entity = (ProjectOrderEntity) bundle.getSerializable("ProjectOrderEntity");
			engid = bundle.getString("engid");
		}catch (Exception e){}
		// isReply has to be known before initView, which hides the customer, company and title
		// rows in reply mode.
		isReply = getIntent().getBooleanExtra("isReply", false);
		// initView must run first, because initData binds the adapter to complain_pic and setData
		// writes to the two CombinationViews, and initView is where those views are looked up.
		initView();
		initData();
		setData();
	}
	
	private void initData(){
		imgAdapter = new ImagesAdapter(this);
		complain_pic.setAdapter(imgAdapter);
	}
	
	private void initView(){
		// The layout is inflated into the base class's topContentView, so the findViewById calls
		// below only succeed after this line.
		LayoutInflater.from(ComplainActivity.this).inflate(R.layout.activity_complain, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		complain_submit = (TextView) findViewById(R.id.complain_submit);
		complain_custom = (CombinationView) findViewById(R.id.complain_custom);
		complain_business = (CombinationView) findViewById(R.id.complain_business);
		complain_pic = (NoScrollGridView) findViewById(R.id.complain_pic);
		complain_title_container = (LinearLayout) findViewById(R.id.complain_title_container);
		complain_title = (EditText) findViewById(R.id.complain_title);
		complain_content = (EditText) findViewById(R.id.complain_content);
		setTitle(getResources().getString(R.string.water_power_complain_string));
		setLeftButtonListener(this);
		complain_submit.setOnClickListener(this);
		complain_custom.setOnClickListener(this);
		complain_business.setOnClickListener(this);
		
		if(isReply){
			setTitle(getString(R.string.water_power_reply_string));
			complain_custom.setVisibility(View.GONE);
			complain_business.setVisibility(View.GONE);
			complain_title_container.setVisibility(View.GONE);
		}
		
		// Every cell tap, whatever its position, opens the photo picker.
		complain_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startPhotoPickActivity();
			}
		});
	}
	
	/**
	 * 启动选择图片Activity
	 */
	private void startPhotoPickActivity() {
		// 重新计算需要选择的照片个数
		int needNum = 6 - (imgAdapter.getCount() - 1);
		// The adapter count minus one is taken as the number already picked, so with 3 items
		// needNum is 6-(3-1)=4; at 7 items it is 0 and the toast refuses.
		if (needNum <= 0) {
			Toast.makeText(
					this,
					String.format("最多能添加%d张图片",
							6), Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(
				ComplainActivity.this,
				PhotoPickActivity.class);// 跳转到 拍照界面
		// EXTRA_MAX caps how many photos the picker may return, so the total cannot exceed six.
		intent.putExtra("EXTRA_MAX", needNum);
		startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
	}
	
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
			// 选择照片返回
			if (resultCode == Activity.RESULT_OK) {
				try {
					// The picker returns an ArrayList<ImageInfo> under "data", and each entry is
					// appended to the adapter. Any exception in the cast or the loop, including a
					// null list, is caught and reported with a toast.
					ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data
							.getSerializableExtra("data");
					Log.d("llj", "RESULT_REQUEST_PICK_PHOTO:" + pickPhots);
					for (ImageInfo str : pickPhots) {
						Uri mUri = Uri.parse(str.path);
						Log.d("llj", "图片地址：" + mUri.toString());
						imgAdapter.add(str);
					}
				} catch (Exception e) {
					Toast.makeText(this, "缩放图片失败", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}
		} else if (requestCode == ComplainActivity.RESULT_REQUEST_IMAGE) {// 点击图片返回处理
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> mDelUrls = data
						.getStringArrayListExtra("mDelUrls");
				// For each returned path, every adapter item whose path equals it is removed.
				for (String uri : mDelUrls) {
					for (int i = 0; i < imgAdapter.getCount(); i++) {
						if (((ImageInfo) imgAdapter.getItem(i)).path.equals(uri))
							imgAdapter.remove((ImageInfo) imgAdapter
										.getItem(i));
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void setData(){
		// The customer row keeps its layout text when no house name was passed, while the company
		// row falls back to a fixed company name.
		if(!TextUtils.isEmpty(areaName)){
			complain_custom.setName(areaName);
		}
		complain_business.setName(TextUtils.isEmpty(decorateCompany) ? "示范家居企业" : decorateCompany);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complain_submit:
			String title = complain_title.getText().toString();
			String content = complain_content.getText().toString();
			// The title is checked before the content, except in reply mode where the title row is
			// hidden. The request is sent only when the required fields are non-empty.
			if(!isReply && TextUtils.isEmpty(title)){
				Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(content)){
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			}else{
				submitComplain(title, content);
			}
			break;
		case R.id.topbar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void submitComplain(String title,String content){
		RequestParams params = new RequestParams();
		// The loop stops at count-1, so the adapter's last item is never uploaded. Each other
		// image becomes a file part named "LOCALE_TYPE_<index>_<filename>"; for example, index 0
		// with a file a.jpg gives "LOCALE_TYPE_0_a.jpg".
		for (int i = 0; i < imgAdapter.getCount()-1; i++) {
			ImageInfo data = imgAdapter.getItem(i);
			// The first six characters of the stored path are dropped before it is opened as a
			// File; a path shorter than six characters throws here.
			String path = data.path.substring(6);
			File file = new File(path);
			params.addBodyParameter("LOCALE_TYPE_" + i + "_" + file.getName(), file);
		}
		
		Globle mGlobal = new Globle(this);
		ComplainParams jsonParams = new ComplainParams();
		jsonParams.setSp_id(entity.getData().getSp_id());
		// mid is the logged-in user's id from Globle, sent as a string.
		jsonParams.setMid(String.valueOf(mGlobal.getUserId()));
		// login_user carries the action name, the same name as the endpoint path.
		jsonParams.setLogin_user("user_complain_add");
		jsonParams.setTitle(title);
		jsonParams.setContent(content);
		jsonParams.setGcdid(engid);
		Gson gson = new Gson();
		String jsonstr = gson.toJson(jsonParams);

		HttpUtils http = new HttpUtils();
		String url = Constant.HOST + "user_complain_add.do";
		// The Gson-serialized ComplainParams goes in the same multipart body as the files, under
		// the field "json".
		params.addBodyParameter("json", jsonstr);
		http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showProgressBar(true, "正在提交");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// Upload progress is only logged, not shown to the user.
							Log.d("upload:", "upload: " + current + "/" + total);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						showProgressBar(false);
						Gson gson = new Gson();
						// A reply counts as success only when it parses to a BaseResult whose
						// doneCode is "0000". Anything else, including an empty body that Gson
						// maps to null, shows the failure toast. The activity stays open in both
						// cases.
						BaseResult result = gson.fromJson(responseInfo.result,BaseResult.class);
						if (result != null&& "0000".equals(result.getDoneCode())) {
							Toast.makeText(ComplainActivity.this, "提交成功",Toast.LENGTH_SHORT).show();
						} else {
							showProgressBar(false);
							Toast.makeText(ComplainActivity.this, "提交失败",Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP errors add the library's message to the toast and hide
						// the progress bar.
						Toast.makeText(ComplainActivity.this, "请求失败 " + msg,Toast.LENGTH_SHORT).show();
						showProgressBar(false);
					}
				});
			
	}
}
