/*
 * Collects a free measuring appointment: the screen fills the YuyueInfoParam passed in under the
 * "info" extra and posts it to "appointment_add.do". The time comes from a PickerDialogFragment,
 * whose onFinish callback rewrites the time TextView. The package type comes from a lazily built
 * popup that writes one of two labels into another TextView. commit reads those TextViews back, so
 * the text they show is the state that gets submitted, and a successful reply opens
 * SelecteCompanyActivity2 with the new appointment id.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.yuyue.YuyueInfoParam;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.view.widget.PickerDialogFragment;
import com.view.widget.PickerDialogFragment.onPickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FreeLiangFangActivity extends JKKTopBarActivity implements
		OnClickListener, onPickerListener {
	private PickerDialogFragment timePicker;
	private Calendar calendar;
	private TextView mTvTime;
	private static final String TIME_PATTERN = "HH:mm";
	/**
	 * Formats only the default time shown before any pick; picked times are built by hand in
	 * onFinish and do not follow this pattern.
	 */
	private SimpleDateFormat mDateTimeFormat;
	private PopupWindow mPopupWindow;
	private EditText mEtXiaoquName, mEtAddress;
	private TextView mTvBaoType;
	private YuyueInfoParam mYuyueInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request object comes from the launching Intent; fields this screen never sets keep
		// whatever the caller put in, and commit calls setters on it, so it must be non-null.
		mYuyueInfo = (YuyueInfoParam) getIntent().getSerializableExtra("info");
		calendar = Calendar.getInstance();
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_free_liang_fang,
				topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("免费量房");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		findViewById(R.id.btn_cancle_liangfang).setOnClickListener(this);
		findViewById(R.id.btn_commit_liangfang).setOnClickListener(this);
		findViewById(R.id.layout_baotype).setOnClickListener(this);
		mTvBaoType = (TextView) findViewById(R.id.tv_bao_type_liangfang);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mEtXiaoquName = (EditText) findViewById(R.id.et_xiaoquname);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		Date dateTom = new Date();
		mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 明天
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTom);
		// The default is now plus one calendar day, e.g. a launch at 14:30 shows tomorrow's date
		// at 14:30 with the current seconds.
		cal.add(Calendar.DATE, 1);
		dateTom = cal.getTime();
		mTvTime.setText(mDateTimeFormat.format(dateTom));
		findViewById(R.id.layout_time).setOnClickListener(this);
		// One picker instance is reused for every open, and this activity is its listener, so
		// onFinish receives each choice.
		timePicker = new PickerDialogFragment();
		timePicker.setPickerlistener(this);
	}

	private void showDialog() {
		// Skipping show while the fragment is visible keeps a double tap from adding a second copy
		// under the same tag.
		if (!timePicker.isVisible()) {
			timePicker.show(getSupportFragmentManager(), "dialog");
		}
	}

	private void showSureDialog() {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.kk_commit_dialog_layout, null);
		TextView tvTitle = (TextView) dialogView
				.findViewById(R.id.tv_title_dialog);
		TextView tvContent = (TextView) dialogView
				.findViewById(R.id.tv_content_dialog);
		tvTitle.setText("恭喜您，提交预约成功");
		tvContent.setText("商家将尽快与你联系，您可以去我~装修订单~预约量房单查看详细信息");
		Button btnLeft = (Button) dialogView.findViewById(R.id.btn_still_commit);
		btnLeft.setText("以后再说");
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btnRight = (Button) dialogView
				.findViewById(R.id.btn_complete_input);
		btnRight.setText("了解");
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogView);
		// The dialog spans the full screen width.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// 设置宽度
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(p);
		dialog.show();
	}

	private void showPopupWindow(View anchor) {
		// The popup is built and shown on the first call; later calls toggle it, dismissing it
		// when open and dropping it down again when closed.
		if (mPopupWindow == null) {
			View popupView = LayoutInflater.from(this).inflate(
					R.layout.layout_popwindow_bao, null);
			popupView.findViewById(R.id.tv_banbao).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mTvBaoType.setText("半包");
							mPopupWindow.dismiss();
						}
					});
			popupView.findViewById(R.id.tv_quanbao).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mTvBaoType.setText("全包");
							mPopupWindow.dismiss();
						}
					});
			mPopupWindow = new PopupWindow(popupView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			// With a background drawable set, touches outside the popup close it together with
			// setOutsideTouchable.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.transparency)));
			mPopupWindow.showAsDropDown(anchor);
		} else {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {

				mPopupWindow.showAsDropDown(anchor);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back button, back text and cancel all just finish without sending anything.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.layout_time:
			showDialog();
			break;
		case R.id.layout_baotype:
			showPopupWindow(v);
			break;
		case R.id.btn_commit_liangfang:
			commit(true);
			break;
		case R.id.btn_cancle_liangfang:
			finish();
			break;
		}
	}

	/**
	 * With iscommit true, the form is copied into the request first; with false, the request goes
	 * out as it stands, still with the user fields set below.
	 */
	private void commit(boolean iscommit) {
		if (!mGloble.isLogin()) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (iscommit) {
			// Submission stops only while the time text equals the placeholder label.
			if (mTvTime.getText().toString().trim().equals("装修时间")) {
				Toast.makeText(this, "请选择装修时间", Toast.LENGTH_SHORT).show();
				return;
			}
			mYuyueInfo.setZxTimestring(mTvTime.getText().toString().trim());
			mYuyueInfo.setCommunity(mEtXiaoquName.getText().toString().trim());
			mYuyueInfo.setAddress(mEtAddress.getText().toString().trim());
			// Maps the visible label to the server code: "全包" becomes "2", "半包" becomes "1", and
			// any other text becomes an empty string.
			String type = mTvBaoType.getText().toString().trim();
			if (type.equals("全包")) {
				type = "2";
			} else if (type.equals("半包")) {
				type = "1";
			} else {
				type = "";
			}
			mYuyueInfo.setMethod(type);
		}
		NetTask<YuyueInfoParam> yuyueTask = new NetTask<YuyueInfoParam>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, "正在提交预约");
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				CommitResult result = new Gson().fromJson(response,
						CommitResult.class);
				// Any done code other than "0000" is shown as a toast with the server message, and
				// the form stays open for another try.
				if (!result.getDoneCode().equals("0000")) {
					Toast.makeText(
							FreeLiangFangActivity.this,
							"error: " + result.getDoneCode() + " - "
									+ result.getMess(), Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					// The new appointment id is forwarded under the "id" extra and this screen
					// finishes, so going back skips the form.
					String appointmentId = result.getData().getAppointmentId();
					Intent it = new Intent(FreeLiangFangActivity.this,SelecteCompanyActivity2.class);
					it.putExtra("id", appointmentId);
					startActivity(it);
					finish();
				}

			}
		};
		// These two fields are set on every call, whichever branch ran, just before the request is
		// sent.
		mYuyueInfo.setLogin_user("appointment_add");
		mYuyueInfo.setMemberId(getUserInfo().getId() + "");
		yuyueTask.execute("appointment_add.do", mYuyueInfo);
	}

	@Override
	public void onChange(String select) {

	}

	@Override
	public void onFinish() {
		Calendar c = timePicker.getCurrentPickerItem();
		// The text has no zero padding, and the 0-based month is shifted by one, e.g. month index
		// 2, day 7, 9:05 gives "3-7 9:5" after the year, unlike the default format.
		String timeStr = c.get(c.YEAR) + "-" + (c.get(c.MONTH) + 1) + "-"
				+ c.get(c.DAY_OF_MONTH) + " " + c.get(c.HOUR_OF_DAY) + ":"
				+ c.get(c.MINUTE);
		mTvTime.setText(timeStr);
	}
}
