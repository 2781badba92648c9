/*
 * Base activity that puts a shared top-bar frame in place in onCreate, keeps references to its bar
 * views, and lets subclasses inflate their own layouts into topContentView. Subclasses must call
 * super.onCreate before using any setter here, since the views are looked up there; each setter
 * fills in a bar view and makes it visible. It also creates a Globle and a NoticeDao per activity
 * and offers the same reusable loading dialog as the fragment base.
 */
package com.solrazo.appjkkc.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.dao.NoticeDao;
import com.solrazo.appjkkc.entity.UserInfo;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

/**
 * @ClassName JKKTopBarActivity
 * @Description 带标题栏的Activity基类：子类把内容放进 topContentView
 */
public class JKKTopBarActivity extends FragmentActivity {
	protected Globle mGloble;
	/**
	 * Points to the same instance as mGloble, so either name can be used.
	 */
	protected Globle globle;
	protected NoticeDao dao;

	protected View topBar;
	protected ViewGroup topContentView;
	protected View topLeftBtn;
	protected View topRightBtn;
	protected TextView topTitleTxt;
	protected TextView leftTitleTxt;
	protected TextView rigTitleTxt;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGloble = new Globle(this);
		globle = mGloble;
		dao = new NoticeDao(this);
		// Goes through super.setContentView so that the frame, not a subclass layout, becomes the
		// window content.
		super.setContentView(R.layout.kk_topbar_activity);
		topBar = findViewById(R.id.topbar);
		topContentView = (ViewGroup) findViewById(R.id.topbar_content);
		topLeftBtn = findViewById(R.id.topbar_left_btn);
		topRightBtn = findViewById(R.id.topbar_right_btn);
		topTitleTxt = (TextView) findViewById(R.id.topbar_title);
		leftTitleTxt = (TextView) findViewById(R.id.topbar_left_txt);
		rigTitleTxt = (TextView) findViewById(R.id.topbar_right_txt);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overridden so titles go into the custom bar text instead of the window title.
		topTitleTxt.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		topTitleTxt.setText(titleId);
	}

	public void setLeftButton(int resId) {
		((ImageView) topLeftBtn).setImageResource(resId);
		topLeftBtn.setVisibility(View.VISIBLE);
	}

	public void setLeftText(String text) {
		leftTitleTxt.setText(text);
		leftTitleTxt.setVisibility(View.VISIBLE);
	}

	public void setRightText(String text) {
		rigTitleTxt.setText(text);
		rigTitleTxt.setVisibility(View.VISIBLE);
	}

	public void setRightButton(int resId) {
		((ImageView) topRightBtn).setImageResource(resId);
		topRightBtn.setVisibility(View.VISIBLE);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		topLeftBtn.setOnClickListener(listener);
	}

	public void setLeftTextListener(View.OnClickListener listener) {
		leftTitleTxt.setOnClickListener(listener);
	}

	public void setRightTextListener(View.OnClickListener listener) {
		rigTitleTxt.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		topRightBtn.setOnClickListener(listener);
	}

	public UserInfo getUserInfo() {
		// Reads the user from the Globle created in onCreate.
		return mGloble.getUserInfo();
	}

	public void showProgressBar(boolean show) {
		showProgressBar(show, null);
	}

	/** 显示或隐藏加载对话框 */
	public void showProgressBar(boolean show, String message) {
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			// A null message keeps the text from the previous show; hiding before any show does
			// nothing because the dialog was never created.
			if (message != null) {
				loadingDialog.setMessage(message);
			}
			loadingDialog.show();
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
