/*
 * Shows the signed-in user's avatar, nickname and city, and lets the user replace the avatar, open
 * the edit screens or sign out. An avatar change is a chain of activity results. The photo dialog
 * starts the camera (code 1) or a gallery picker (code 0), ClipActivity crops the chosen file
 * (code 2), and ShowImageActivity returns the final bytes (code 3). Those bytes are written to a
 * JPEG and posted to the server. On a "0000" reply the returned user replaces the stored one in
 * globle, the avatar reloads and the temporary files are deleted.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.widget.ActionSheet;
import com.solrazo.appjkkc.widget.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoActivity extends JKKTopBarActivity implements
		OnClickListener {
	ActionSheet actionSheet;
	private CircleImageView item_logo;
	/**
	 * These codes must stay equal to the literal case 0 and case 1 in onActivityResult, which
	 * switches on numbers rather than on these names; codes 2 and 3 exist only as literals.
	 */
	private static final int SELECT_PICTURE = 0;
	private static final int SELECT_CAMERA = 1;
	/**
	 * The JPEG last handed to uploadPhoto, kept so deleteFile can remove it after a successful
	 * upload.
	 */
	private File file;
	private TextView mTvName;
	/**
	 * The camera output file, set only in the camera branch of onActivityResult, so after an album
	 * pick it is null or still holds an earlier value when deleteFile runs.
	 */
	private File tempFile;
	private TextView tv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {

		// The layout goes into the top-bar base class's content area; it must be inflated before
		// the findViewById calls below, which would otherwise return null.
		LayoutInflater.from(this).inflate(R.layout.kk_activity_userinfo,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("我");

		setLeftButtonListener(this);
		setLeftTextListener(this);
		findViewById(R.id.to_change_img).setOnClickListener(this);
		findViewById(R.id.layout_name).setOnClickListener(this);
		findViewById(R.id.layout_alter_pwd).setOnClickListener(this);
		findViewById(R.id.layout_address).setOnClickListener(this);
		item_logo = (CircleImageView) findViewById(R.id.item_logo);
		// The order of these two labels fixes the positions the listener receives: 0 for the
		// first, 1 for the second.
		actionSheet = new ActionSheet("拍照", "我的相册");
		actionSheet.setListener(new ActionSheet.ActionSheetListener() {

			@Override
			public void OnItemClick(int position) {
				switch (position) {
				case 0:
					// 选择拍照
					Toast.makeText(UserInfoActivity.this, "选择拍照",
							Toast.LENGTH_LONG).show();
			
					break;

				case 1:
					// 选择照片
					Toast.makeText(UserInfoActivity.this, "选择相册",
							Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
		});
		item_logo.setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		mTvName = (TextView) findViewById(R.id.tv_name);
		tv_city = (TextView) findViewById(R.id.tv_city);
	}

	private void setPhoto() {
		// With no user or an empty image URL nothing is loaded, so item_logo keeps whatever it
		// showed before.
		if (globle.getUserInfo() == null
				|| TextUtils.isEmpty(globle.getUserInfo().getHeadImg())) {
		} else {
			Log.d("llj", "最终的图片url:" + globle.getUserInfo().getHeadImg());
			// 加载网络图片
			JKKApplication.getInstance().imageLoader.displayImage(globle
					.getUserInfo().getHeadImg(), item_logo, JKKApplication
					.getInstance().mOption, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Name and city are only refreshed when a nickname exists. This runs on every resume, so
		// edits made in EditNicknameActivity or LocationActivity show up on return; isLogin()
		// reloads the user they saved, which getUserInfo() alone would not.
		globle.isLogin();
		if (globle.getUserInfo() == null
				|| TextUtils.isEmpty(globle.getUserInfo().getNickname())) {
		} else {

			mTvName.setText(globle.getUserInfo().getNickname());
			tv_city.setText(globle.getUserInfo().getCityDomain());
		}
		// Runs on every resume, not only when a nickname exists, so the avatar is reloaded even
		// for a user without one.
		setPhoto();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:// 返回
		case R.id.topbar_left_txt:
			finish();
			break;

		case R.id.item_logo:
			// Only the user object is checked, so the URL passed on may still be null or empty.
			if (globle != null && globle.getUserInfo() != null) {
				Intent in = new Intent(UserInfoActivity.this,
						BigPictureActivity.class);
				in.putExtra("url", globle.getUserInfo().getHeadImg());
				startActivity(in);
			}
			break;
		case R.id.to_change_img:
			showDialog();
			break;
		case R.id.layout_name:
			Intent intent = new Intent();
			intent.setClass(UserInfoActivity.this, EditNicknameActivity.class);
			// Request code 14 has no case in onActivityResult, which handles only 0 to 3, so this
			// result falls to its default branch.
			intent.putExtra("name", globle.getUserInfo().getNickname());
			startActivityForResult(intent, 14);
			break;
		case R.id.layout_address:
			startActivity(new Intent(this, LocationActivity.class).putExtra(
					"state", true));
			break;

		case R.id.layout_alter_pwd:
			Intent intent1 = new Intent(UserInfoActivity.this,
					ResetPasswordActivity.class);
			startActivity(intent1);
			break;

		case R.id.btn_logout: // 退出登录

			loginoutWarnning();
			break;

		default:
			break;
		}
	}

	private void showDialog() {
		// A fresh dialog is built on every tap; the final local lets the three button listeners
		// below dismiss this instance.
		final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
		Window window = dialog.getWindow();
		View viewChangeBg = getLayoutInflater().inflate(
				R.layout.dialog_photo_select, null);

		TextView select_from_camera = (TextView) viewChangeBg
				.findViewById(R.id.select_from_camera);
		TextView select_from_album = (TextView) viewChangeBg
				.findViewById(R.id.select_from_album);
		TextView select_cancel = (TextView) viewChangeBg
				.findViewById(R.id.select_cancel);

		select_from_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后的照片存储的路径
				Uri imageUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "image.jpg"));
				// The camera writes its photo to image.jpg at the external storage root; case 1 of
				// onActivityResult reopens that exact path, so both names must change together.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, SELECT_CAMERA);

			}
		});
		select_from_album.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, SELECT_PICTURE);

			}
		});

		select_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialog_like_ios); // 添加动画
		window.setContentView(viewChangeBg);

		// 设置宽度和高度
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	private void loginoutWarnning() {
		// The listener receives the dialog and its window and wires the cancel and confirm buttons
		// and the title and message texts of the two-button layout.
		Tools.showDialog(this, R.layout.dialog_title_content_dou_btn, true,
				false, new DialogHandleListener() {

					@Override
					public void onHandleDialog(final Dialog dialog, Window window) {
						window.findViewById(R.id.dialog_cancel)
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});

						((TextView) window.findViewById(R.id.dialog_enter))
								.setText("退出");

						window.findViewById(R.id.dialog_enter)
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The token lives in the "Guide" preferences file,
										// where LoginActivity saves and WelcomeActivity reads it.
										SharedPreferences preferences = getSharedPreferences("Guide", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = preferences
												.edit();
										// An empty token makes WelcomeActivity's isEmpty check
										// skip auto-login on the next launch; commit() writes
										// synchronously, so the change is stored before logout and
										// finish run.
										editor.putString("TOKENID", "");
										editor.commit();

										mGloble.logout();
										finish();
									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText("退出登录");
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content))
								.setText("确认退出登录吗，退出后将删除所有的相关信息？");

					}
				});

	}

	// 接收intent的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each branch decides by the data present rather than by resultCode: a cancelled picker or
		// crop usually returns no data or no bytes, and the chain stops there.
		switch (requestCode) {
		case 0:
			if (null != data && data.getData() != null) {
				Log.d("llj", "data.getData()===" + data.getData());
				String path = Tools.getImageAbsolutePath(UserInfoActivity.this,
						data.getData());
				new File(path);

				Log.d("llj", "路径啦啦:" + path);
				Intent i = new Intent(UserInfoActivity.this, ClipActivity.class);
				i.putExtra("path", "file://" + path);
				startActivityForResult(i, 2);
			}
			break;

		case 1:// 拍照获取
			// The photo is read from image.jpg, the path given to the camera in showDialog, rather
			// than from data; nothing happens unless storage is mounted and the file exists.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				tempFile = new File(Environment.getExternalStorageDirectory()
						+ "/image.jpg");
				if (tempFile.exists()) {
					Intent intent = new Intent(UserInfoActivity.this,
							ClipActivity.class);
					intent.putExtra("path", "file://"
							+ tempFile.getAbsolutePath());
					startActivityForResult(intent, 2);
				}
			} else {
				Toast.makeText(UserInfoActivity.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			// ClipActivity's crop comes back as a non-empty byte array under "bitmap" and is
			// forwarded unchanged to ShowImageActivity, whose result arrives as code 3.
			if (data != null && data.getByteArrayExtra("bitmap") != null
					&& data.getByteArrayExtra("bitmap").length > 0) {
				byte[] b = data.getByteArrayExtra("bitmap");
				Intent intent = new Intent(UserInfoActivity.this,
						ShowImageActivity.class);
				intent.putExtra("bitmap", b);
				Log.d("llj", "UserInfo长度:" + b.length);
				// 跳转到图片显示
				startActivityForResult(intent, 3);

			}
			break;
		case 3:
			if (data != null && data.getByteArrayExtra("bitmap") != null
					&& data.getByteArrayExtra("bitmap").length > 0) {
				byte[] b = data.getByteArrayExtra("bitmap");
			
				
				// decodeByteArray returns null for bytes it cannot decode, and then nothing is
				// written or uploaded.
				Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

				File f = null;
				if (bitmap != null) {
					try {
						// Saved as touxiang.jpg at the external storage root, replacing any
						// earlier copy; quality 100 is the highest JPEG setting.
						f = new File(Environment.getExternalStorageDirectory()
								.getPath() + "/touxiang.jpg");
						FileOutputStream out = new FileOutputStream(f);
						try {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									out);
						} finally {
							// Closed in finally so the stream is released even when compress
							// throws; the upload starts only after the file is complete.
							out.close();
						}
						Log.d("llj", "这里的路径:" + f.getAbsolutePath());

						uploadPhoto(f.getAbsolutePath());
					} catch (IOException e) {
						// A file that cannot be opened or closed is only logged; no upload is
						// attempted and the user sees no message.
						Log.d("llj", "错误:" + e);
						e.printStackTrace();
					}
				}
			}

			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void uploadPhoto(String path) {
		RequestParams params = new RequestParams();
		file = new File(path);
		// The request is multipart: "img" carries the file and "json" carries the CommonParams
		// payload naming the action and the user id.
		params.addBodyParameter("img", file);
		Log.v("UserInfoActivity", "——>" + file.getAbsolutePath() + ","
				+ file.length());

		CommonParams commonParams = new CommonParams();
		commonParams.setLogin_user("member_addimg");
		commonParams.putParam("uid", globle.getUserId());

		HttpUtils http = new HttpUtils();
		String url = Constant.HOST + "member_addimg.do";

		params.addBodyParameter("json", commonParams.getJson());

		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

						// The progress bar shown here is hidden on every reply path below:
						// success, a non-"0000" reply and network failure.
						showProgressBar(true, "正在上传头像");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						showProgressBar(false);
						Gson gson = new Gson();
						BaseResult result = gson.fromJson(responseInfo.result,
								BaseResult.class);
						Log.v("UserInfoActivity", responseInfo.result);
						// The reply is parsed twice: Gson reads doneCode into BaseResult, and on
						// "0000" fastjson reads the "data" object into a UserInfo.
						if (result != null && "0000".equals(result.getDoneCode())) {
							UserInfo data = JSONObject.parseObject(
									JSONObject.parseObject(responseInfo.result)
											.getString("data"), UserInfo.class);
							// The token is copied from the user already stored onto the parsed
							// user before saving, so the saved record keeps it; this needs a
							// stored user to exist.
							data.setTockenId(globle.getUserInfo().getTockenId());
							globle.saveUserInfo(data);
							Toast.makeText(UserInfoActivity.this, "提交成功", Toast.LENGTH_SHORT)
									.show();
							setPhoto();
							// 删除临时文件
							deleteFile();
						} else {
							showProgressBar(false);
							Toast.makeText(UserInfoActivity.this, "提交失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(UserInfoActivity.this, "请求失败 " + msg,
								Toast.LENGTH_SHORT).show();
						showProgressBar(false);
					}
				});
	}

	/**
	 * Takes no arguments, so it is an overload beside Context.deleteFile(String), not an override;
	 * each file is removed only if it is set and still exists.
	 */
	private void deleteFile() {
		if (tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
