/*
 * Main screen that holds five layout-declared fragments, switched by five tab buttons; both sets
 * are kept in static arrays indexed 0 to 4. onCreate builds the tabs, finds the fragments, shows
 * the tab named by the "index" extra (default 3), starts a version check and opens the page a
 * notice extra points to. The activity registers with JKKPushReceiver so new notices can update
 * the unread badge on tab 4, and it unregisters in onDestroy. The version check sends the
 * installed versionCode to the server and offers a download dialog when the server reports a
 * higher version. Pressing back twice within two seconds logs out and exits.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.app.JKKPushReceiver;
import com.solrazo.appjkkc.dao.NoticeDao;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.entity.Version;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.VersionParams;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.base.JKKBaseFragmentActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.ui.helper.listener.NewNoticeListener;
import com.solrazo.appjkkc.ui.widget.NaviTabButton;
import com.solrazo.appjkkc.widget.DownLoadNewVersionDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class MainActivity extends JKKBaseFragmentActivity implements NewNoticeListener {

	/**
	 * Static and shared by every instance, and rebuilt on each onCreate. setFragmentIndicator
	 * pairs position i of the buttons with position i of mFragments.
	 */
	public static NaviTabButton[] mTabButtons;
	public static Fragment[] mFragments;
	/**
	 * Current tab, overwritten on each onCreate from the "index" extra.
	 */
	private static int mIndex = 0;// 当前显示的tab
	public static String engIdStr;
	private Globle globle;
	/**
	 * Extras of the launching intent, checked for a "notice" entry once the tabs are set up.
	 */
	private Bundle noticeBundle = null;// 通知的bundle
	private NoticeDao dao;

	private PackageManager pm;
	/**
	 * Installed versionCode, set in checkNewVersion before loadVersion sends it and compares the
	 * server's version against it.
	 */
	private int versionCode;
	private Version.Data version;

	private String apkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppManager lets exitApp close this activity. Adding to the receiver
		// list lets pushed notices reach onNewNotice.
		AppManager.getAppManager().addActivity(this);
		// 添加主界面监听器
		JKKPushReceiver.noticesReceiveObject.add(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		noticeBundle = getIntent().getExtras();
		setContentView(R.layout.kk_activity_main);
		mIndex = getIntent().getIntExtra("index", 3);

		globle = new Globle(this);
		dao = new NoticeDao(this);

		// initTab and initFragment must fill both static arrays before setFragmentIndicator
		// indexes into them.
		initTab();
		initFragment();
		setFragmentIndicator(mIndex);
		checkNewVersion();
		// 打开通知栏目对应的界面
		openNoticeTargetPage(noticeBundle);
	}

	private void openNoticeTargetPage(Bundle bundle) {
		if (bundle != null && bundle.getSerializable("notice") != null) {
			NoticeEntity noticeEntity = (NoticeEntity) bundle.getSerializable("notice");
			// The notice type is parsed as an int. Types 4 to 10 open ProjectOrderActivity with
			// the "engineerId" value from the notice's JSON data; any other type opens nothing.
			int noticeEntityType = Integer.parseInt(noticeEntity.getType());

			switch (noticeEntityType) {
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:
				// 工程的通知：打开通知所指的工程
				Intent intent = new Intent(this, ProjectOrderActivity.class);
				intent.putExtra("engid", JSONObject.parseObject(noticeEntity.getData()).getString("engineerId"));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On resume the badge only marks whether any unread notice exists (1 or 0); onNewNotice
		// sets the actual count.
		if (isShowRedPoint()) {
			mTabButtons[4].setUnreadNotify(1);
		} else {
			mTabButtons[4].setUnreadNotify(0);
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super so the push receiver stops calling back into a destroyed activity.
		JKKPushReceiver.noticesReceiveObject.remove(this);
		super.onDestroy();
	}

	/**
	 * Fragments come from the layout by id and are hidden or shown, never replaced.
	 */
	private void initFragment() {
		mFragments = new Fragment[5];
		mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_nearsite);
		mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_shoping);
		mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_decorate);
		mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_diary);
		mFragments[4] = getSupportFragmentManager().findFragmentById(R.id.fragment_ensure);
	}

	private void initTab() {
		mTabButtons = new NaviTabButton[5];
		mTabButtons[0] = (NaviTabButton) findViewById(R.id.tabbutton_nearsite);
		mTabButtons[1] = (NaviTabButton) findViewById(R.id.tabbutton_diary);
		mTabButtons[2] = (NaviTabButton) findViewById(R.id.tabbutton_decorate);
		mTabButtons[3] = (NaviTabButton) findViewById(R.id.tabbutton_shoping);
		mTabButtons[4] = (NaviTabButton) findViewById(R.id.tabbutton_ensure);

		mTabButtons[0].setTitle("附近");
		mTabButtons[0].setIndex(0);
		mTabButtons[0].setSelectedImage(getResources().getDrawable(R.drawable.icon_nearby_checked));
		mTabButtons[0].setUnselectedImage(getResources()
				.getDrawable(R.drawable.icon_nearby_noraml));

		mTabButtons[1].setTitle("家可保");
		mTabButtons[1].setIndex(1);
		mTabButtons[1].setSelectedImage(getResources().getDrawable(R.drawable.icon_jiakeba_checked));
		mTabButtons[1].setUnselectedImage(getResources()
				.getDrawable(R.drawable.icon_jiakeba_normal));

		mTabButtons[2].setTitle("装修");
		mTabButtons[2].setIndex(2);
		mTabButtons[2].setSelectedImage(getResources().getDrawable(
				R.drawable.icon_decoration_checked));
		mTabButtons[2].setUnselectedImage(getResources().getDrawable(
				R.drawable.icon_decoration_normal));

		mTabButtons[3].setTitle("活动");
		mTabButtons[3].setIndex(3);
		mTabButtons[3].setSelectedImage(getResources().getDrawable(R.drawable.icon_activity_checked));
		mTabButtons[3].setUnselectedImage(getResources().getDrawable(R.drawable.icon_activity_normal));

		mTabButtons[4].setTitle("我");
		mTabButtons[4].setIndex(4);
		mTabButtons[4].setSelectedImage(getResources().getDrawable(R.drawable.icon_mine_checked));
		mTabButtons[4].setUnselectedImage(getResources().getDrawable(R.drawable.icon_mine_normal));

	}

	/**
	 * Static time of the last back press. Starting at 0 makes the first press always show the
	 * prompt.
	 */
	private static long mExitTime = 0;// 退出时间戳

	// 系统捕获返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Example: first press at 10000 ms gives a gap over 2000, so the toast shows and 10000
			// is recorded. A second press at 11500 gives a gap of 1500, which logs out and exits;
			// a press at 13000 instead shows the toast again. Back is always consumed by returning
			// true, while other keys go to super.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			} else {
				globle.logout();
				Log.v("TAGWHAT", "onDestroy()");
				AppManager.getAppManager().exitApp(this);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public void setFragmentIndicator(int which) {
		// Tab 1 needs a logged-in user. Without one, only the login dialog appears and the shown
		// tab and button states stay as they were.
		if (which == 1 && !globle.isLogin()) {
			jump2LoginPage("登录", "您还未登录");
		} else {
			// All five fragments are hidden and the chosen one shown in a single transaction, so
			// exactly one stays visible.
			getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1])
					.hide(mFragments[2]).hide(mFragments[3]).hide(mFragments[4])
					.show(mFragments[which]).commit();

			mTabButtons[0].setSelectedButton(false);
			mTabButtons[1].setSelectedButton(false);
			mTabButtons[2].setSelectedButton(false);
			mTabButtons[3].setSelectedButton(false);
			mTabButtons[4].setSelectedButton(false);
			mTabButtons[which].setSelectedButton(true);

			// Each tab except 2 logs its own analytics event.
			switch (which) {
			case 0:
				UmengShare.umengAnalyticsCount(this, "near");
				break;

			case 1:
				UmengShare.umengAnalyticsCount(this, "jiakebao");
				break;

			case 3:
				UmengShare.umengAnalyticsCount(this, "activities");
				break;

			case 4:
				UmengShare.umengAnalyticsCount(this, "me");
				break;

			default:
				break;
			}
		}
	}

	// 请求登录
	private void jump2LoginPage(final String title, final String content) {
		// The dialog's cancel button only dismisses it. The enter button, relabelled "去登录", opens
		// LoginActivity and then dismisses it. Title and content come from the parameters.
		Tools.showDialog(this, R.layout.dialog_title_content_dou_btn, true, false,
				new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog, Window window) {
						window.findViewById(R.id.dialog_cancel)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});

						((TextView) window.findViewById(R.id.dialog_enter)).setText("去登录");

						window.findViewById(R.id.dialog_enter)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(MainActivity.this,
												LoginActivity.class));
										dialog.dismiss();
									}
								});
						((TextView) dialog.getWindow().findViewById(R.id.dialog_title))
								.setText(title);
						((TextView) dialog.getWindow().findViewById(R.id.dialog_content))
								.setText(content);
					}
				});
	}

	/**
	 * Jumps back to tab 0.
	 */
	public void chatDoubleListener() {
		setFragmentIndicator(0);// 附近
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intent.getStringExtra("to");
	}

	// 加载新的版本
	private void load(String url) {

		// The dialog cannot be cancelled, so the user must pick a button. "下次再说" just closes it,
		// and "下载更新" opens DownLoadNewVersionDialog with the url from the version field.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setCancelable(false);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}

		}).setTitle("发现新版本").setMessage(version.getDescr())
				.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("下载更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DownLoadNewVersionDialog dialog2 = new DownLoadNewVersionDialog(MainActivity.this, version.getUrl(), R.style.customDialog);
						dialog2.show();
					}
				});
		builder.show();
	}

	// 获取新版本信息
	private Version.Data parseVersion(String result) {
		// A parse exception is swallowed and leaves version null, so a malformed reply and a reply
		// without data both return null, which loadVersion checks.
		Gson gson = new Gson();
		Version version = null;
		try {
			version = gson.fromJson(result, Version.class);
		} catch (Exception e) {
		}
		if (version == null) {
			return null;
		} else {
			return version.getData();
		}
	}

	/**
	 * Progress dialog that cannot be cancelled, shown until the download succeeds or fails.
	 */
	private void download(String downloadurl) {

		View dialogview = View.inflate(this, R.layout.showupprogress, null);

		final TextView tv_pro = ((TextView) dialogview.findViewById(R.id.tv_showprogress));
		final ProgressBar pb = ((ProgressBar) dialogview.findViewById(R.id.pb_showpro));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final AlertDialog dialog = builder.create();

		dialog.setView(dialogview, 0, 0, 0, 0);
		dialog.setCancelable(false);
		dialog.show();

		HttpUtils utils = new HttpUtils();
		// The saved file name is everything from the last "/" on, slash included. Example:
		// ".../files/app.apk" gives "/app.apk", which is appended to the external storage root.
		// apkPath keeps that path for the install intent in onSuccess.
		int index = downloadurl.lastIndexOf("/");
		String item = downloadurl.substring(index);
		apkPath = (Environment.getExternalStorageDirectory()) + item;
		utils.download(downloadurl, (Environment.getExternalStorageDirectory()) + item,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						tv_pro.setText("0" + "%");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						pb.setMax((int) total);
						super.onLoading(total, current, isUploading);

						// Example: total 200 and current 50 give 100 * 50 / 200 = 25, shown as
						// "25%". The bar uses the same values cast to int.
						tv_pro.setText(100 * current / total + "%");

						pb.setProgress((int) current);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Intent installintent = new Intent();
						installintent.setAction(Intent.ACTION_VIEW);
						installintent.addCategory(Intent.CATEGORY_DEFAULT);
						installintent.setType("application/vnd.android.package-archive");
						// setDataAndType replaces the type set just above and points the viewer at
						// the saved APK file.
						installintent.setDataAndType(Uri.fromFile(new File(apkPath)),
								"application/vnd.android.package-archive");
						startActivity(installintent);
						dialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});

	}

	// 版本信息接口
	private void loadVersion() {
		NetTask<VersionParams> loginTask = new NetTask<VersionParams>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);

				// An empty reply is ignored. The reply must carry doneCode "0000", and the prompt
				// appears only when the server version is higher. Example: installed 5 and server
				// 6 shows the dialog if a url exists, else a toast; server 5 shows nothing.
				if (TextUtils.isEmpty(response))
					return;

				JSONObject json = JSONObject.parseObject(response);
				String doneCode = json.getString("doneCode");

				if ("0000".equals(doneCode))// get data correctly
				{
					version = parseVersion(response);
					if (version != null && version.getVersion() > versionCode) {
						if (!TextUtils.isEmpty(version.getUrl())) {
							load(version.getUrl());
						} else {
							Toast.makeText(MainActivity.this, "下载地址有误", Toast.LENGTH_SHORT).show();
						}

					}
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}
		};

		VersionParams params = new VersionParams();

		// Fixed request values; only version changes, taken from the installed package.
		params.setAppType(1);
		params.setDeviceId("1");
		params.setVersion(versionCode);
		params.setOsType(1);// 1android 2ios
		params.setLogin_user("test");

		loginTask.execute("basedata/checkVersion.do", params);
	}

	// 版本检测
	private void checkNewVersion() {
		pm = getPackageManager();
		PackageInfo packageinfo = null;
		try {
			// Looks up this app's own package to read its installed versionCode.
			packageinfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionCode = packageinfo.versionCode;

		loadVersion();
	}

	@Override
	public void onNewNotice(NoticeEntity notice) {
		// The badge is updated to the real unread count only when at least one unread notice
		// exists; otherwise it is left as it was.
		if (isShowRedPoint()) {
			// 刷新
			mTabButtons[4].setUnreadNotify(dao.queryCountNotRead(
					String.valueOf(globle.getUserId()), String.valueOf(0)));
			Log.v("JKKPushReceiver", "have valid class");
		}

	}

	private boolean isShowRedPoint() {
		// A logged-out user counts as 0 unread. Otherwise the unread count is queried for the user
		// id with status "0", and the method returns true only when that count is above zero.
		int index = 0;
		if (globle.isLogin()) {
			index = dao.queryCountNotRead(
					String.valueOf(globle.getUserId()), String.valueOf(0));
		}
		if(index > 0){
			return true;
		}else{
			return false;
		}
	}

}
