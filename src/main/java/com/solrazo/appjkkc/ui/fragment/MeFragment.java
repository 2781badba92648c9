/*
 * Builds the personal-centre tab: it shows the signed-in user's nickname, avatar and app version,
 * a red badge for pending notices, and rows that open account pages. Most rows check login first.
 * When the user is logged out, some rows show a prompt dialog and others hand off to the inherited
 * mGloble login flow. Registration with JKKPushReceiver in onCreate lets onNewNotice raise the
 * badge as pushes arrive. onResume recounts notices in NoticeDao to show or hide the badge, using
 * views bound in onViewCreated.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.app.JKKPushReceiver;
import com.solrazo.appjkkc.dao.NoticeDao;
import com.solrazo.appjkkc.entity.NoticeEntity;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectsAct;
import com.solrazo.appjkkc.ui.activity.MyDiaryActivity;
import com.solrazo.appjkkc.ui.activity.MyWalletActivity;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;
import com.solrazo.appjkkc.ui.activity.SettingActivity;
import com.solrazo.appjkkc.ui.activity.UserInfoActivity;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.ui.helper.listener.NewNoticeListener;
import com.solrazo.appjkkc.widget.CircleImageView;

/**
 * 我
 */
public class MeFragment extends JKKBaseFragment implements View.OnClickListener, NewNoticeListener{
	private TextView house_notice;
	private TextView service_dial,mTvName,mTvVersion;
	private CircleImageView item_logo;// 头像
	/**
	 * Own Globle instance, separate from the inherited mGloble. It is created in onCreateView and
	 * again in setPhoto, and supplies the user id for URLs and the badge count.
	 */
	private Globle globle;
	private NoticeDao dao;
	/**
	 * Ends in memberId= so onClick can append the user id; id 42 gives
	 * ...getMyActiivityOrderList.xhtml?memberId=42, which ProtocolActivity loads.
	 */
	private String orderList=Constant.HOST_HTML +"materials/getMyActiivityOrderList.xhtml?memberId=";
	private String activityList= Constant.HOST_HTML +"materials/getMyActiivityList.xhtml?memberId=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adding this fragment to the receiver's shared list is what routes pushes to onNewNotice;
		// onDestroy removes it.
		JKKPushReceiver.noticesReceiveObject.add(this);
		dao = new NoticeDao(getActivity());
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops later pushes from reaching a destroyed
		// fragment and drops the list's reference to it.
		JKKPushReceiver.noticesReceiveObject.remove(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		globle = new Globle(getActivity());
		return inflater.inflate(R.layout.me_fragment, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mTvName = (TextView) view.findViewById(R.id.item_name);
		service_dial = (TextView) view.findViewById(R.id.service_dial);
		item_logo = (CircleImageView) view.findViewById(R.id.item_logo);
		// Must come after mTvName and item_logo are bound, since initUserInfo writes to both.
		initUserInfo();
		view.findViewById(R.id.to_userinfo).setOnClickListener(this);
		view.findViewById(R.id.yuyuedan).setOnClickListener(this);
		view.findViewById(R.id.layout_kefu).setOnClickListener(this);
		view.findViewById(R.id.layout_me_mycollects).setOnClickListener(this);
		view.findViewById(R.id.layout_diary).setOnClickListener(this);
		view.findViewById(R.id.layout_setting).setOnClickListener(this);
		view.findViewById(R.id.layout_me_wallet).setOnClickListener(this);
		view.findViewById(R.id.layout_yuyue_jianli).setOnClickListener(this);
		view.findViewById(R.id.layout_select_jianli).setOnClickListener(this);
		view.findViewById(R.id.layout_me_myorders).setOnClickListener(this);
		view.findViewById(R.id.layout_me_myactivities).setOnClickListener(this);
		mTvVersion = (TextView) view.findViewById(R.id.tv_version);
		house_notice = (TextView) view.findViewById(R.id.house_notice);
		setVersionText();
	}

	private void setVersionText() {
		PackageInfo pInfo;
		try {
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			String versionName = pInfo.versionName;
			// For example, versionName 2.3.1 shows as V 2.3.1; if the package lookup throws, the
			// label keeps its layout text.
			mTvVersion.setText("V "+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Rows guard login in different ways. yuyuedan opens only when mGloble.checkLogin()
		// returns true. Orders and activities show the jump2LoginPage dialog. Collects, wallet and
		// user info go through mGloble.gotoLogin. Diary and settings open with no check.
		switch (v.getId()) {
			case R.id.to_userinfo:
				gotoUserInfo();
				break;
			case R.id.yuyuedan:
				if (mGloble.checkLogin()) {
					startActivity(new Intent(getActivity(), YuyueOrderListActivity.class));
				}
				break;
			case R.id.layout_diary:
				startActivity(new Intent(getActivity(), MyDiaryActivity.class));
				break;
			case R.id.layout_me_mycollects:
				gotoMyCollectsAct();
				break;
			case R.id.layout_me_myorders:
				// ProtocolActivity gets the full page URL, with the user id appended, and a title
				// for its header.
				if (globle.isLogin())startActivity(new Intent(getActivity(),ProtocolActivity.class)
						.putExtra("url",orderList+globle.getUserId()).putExtra("title","我的订单"));
				else jump2LoginPage("登录", "您还未登录");
				break;
			case R.id.layout_me_myactivities:
				if (globle.isLogin())startActivity(new Intent(getActivity(),ProtocolActivity.class)
						.putExtra("url",activityList+globle.getUserId()).putExtra("title","我的活动"));
				else jump2LoginPage("登录", "您还未登录");
				break;
			case R.id.layout_me_wallet:
				gotoMyWallet();
				break;
			case R.id.layout_setting:
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.layout_kefu:
				// Only opens a confirm dialog; the call is placed only if the user taps enter.
				showDailDialog("客服", "4000000000");
				break;
			default:
				break;
		}
	}

	/**
	 * 拨打客服电话弹出窗
	 *
	 * @param title
	 * @param content
	 */
	private void showDailDialog(final String title, final String content) {
		Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn, true, false,
				new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog, Window window) {
						window.findViewById(R.id.dialog_cancel).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
									}
								});
						window.findViewById(R.id.dialog_enter).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// ACTION_CALL dials at once instead of opening the dialer,
										// which Android allows only with the CALL_PHONE
										// permission; content 123 becomes the URI tel:123.
										Intent intent = new Intent(Intent.ACTION_CALL,
												Uri.parse("tel:" + content));
										startActivity(intent);
									}
								});
						((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText(title);
						((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText("拨打客服电话:" + content);
					}
				});
	}

	/**
	 * 启动我的收藏页面
	 */
	private void gotoMyCollectsAct() {
		if (mGloble.isLogin()) {
			Intent intent = new Intent(getActivity(), MyCollectsAct.class);
			// Request code 1 is shared with the wallet and user-info pages; the header is
			// refreshed by onResume when control returns either way.
			startActivityForResult(intent, 1);
		} else {
			mGloble.gotoLogin(getActivity());
		}
	}

	/**
	 * 启动我的钱包页面
	 */
	private void gotoMyWallet() {
		if (mGloble.isLogin()) {
			Intent intent = new Intent(getActivity(), MyWalletActivity.class);
			startActivityForResult(intent, 1);
		} else {
			mGloble.gotoLogin(getActivity());
		}
	}

	/**
	 * 启动个人资料页面
	 */
	private void gotoUserInfo() {
		if (mGloble.isLogin()) {
			Intent intent = new Intent(getActivity(), UserInfoActivity.class);
			startActivityForResult(intent, 1);
		} else {
			mGloble.gotoLogin(getActivity());
		}
	}

	/**
	 * Logging out resets the avatar to the bundled logo so an earlier user's photo is not left
	 * showing; when logged in, the avatar is left to setPhoto.
	 */
	private void initUserInfo() {
		if (mGloble.isLogin()) {
			mTvName.setText(mGloble.getUserInfo().getNickname());
			setPhoto();
		} else {
			mTvName.setText(R.string.no_login);
			item_logo.setImageResource(R.drawable.logo);
		}
	}
	private void setPhoto(){
		globle = new Globle(getActivity());
		// Without a non-empty head-image URL nothing is loaded, so the avatar keeps whatever it
		// last showed.
		if (globle.getUserInfo() != null && !TextUtils.isEmpty(globle.getUserInfo().getHeadImg())) {
			String url = globle.getUserInfo().getHeadImg();
			JKKApplication.getInstance().imageLoader.displayImage(url,
					item_logo, JKKApplication.getInstance().mOption, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, for example after logging in or editing the
		// profile, so the header and badge match current state.
		initUserInfo();
		// The only place the badge is hidden; onNewNotice can only show it.
		if (isShowRedPoint())house_notice.setVisibility(View.VISIBLE);
		else house_notice.setVisibility(View.GONE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When tabs are switched with show and hide, onResume does not run, so the header is
		// refreshed here; the badge is not rechecked on this path.
		if (!hidden) {
			initUserInfo();
		}
	}

	/**
	 * 显示登陆提示框
	 *
	 * @param title
	 * @param content
	 */
	private void jump2LoginPage(final String title, final String content) {
		Tools.showDialog(getActivity(), R.layout.dialog_title_content_dou_btn, true, false,
				new DialogHandleListener() {
					@Override
					public void onHandleDialog(final Dialog dialog, Window window) {
						window.findViewById(R.id.dialog_cancel).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
									}
								});
						((TextView)window.findViewById(R.id.dialog_enter)).setText("去登录");
						window.findViewById(R.id.dialog_enter).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(getActivity(),LoginActivity.class));
										dialog.dismiss();
									}
								});
						((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText(title);
						((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText(content);
					}
				});
	}

	@Override
	public void onNewNotice(NoticeEntity entity) {
		// Recounts from the database instead of inspecting the entity, so a notice that falls
		// outside the counted types leaves the badge as it was.
		if (isShowRedPoint()) house_notice.setVisibility(View.VISIBLE);
	}

	/**
	 * 判断是否显示自己的预约单小红点
	 * @return
	 */
	private boolean isShowRedPoint() {
		// 获取对应数据库的数据
		int count = 0;
		// Logged-out users keep count 0, so no badge is shown.
		if (globle.isLogin()) {
			// Counts this user's notices across the type strings 0, 4 and 10; user id 7 is passed
			// as "7".
			count = dao.queryCountMultType(
					globle.getUserId() + "", "0", "4","10");
		}
		return count > 0;
	}
}
