/*
 * Base fragment that creates a Globle from its host activity in onCreate and shows or hides one
 * reusable loading dialog.
 */
package com.solrazo.appjkkc.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

/**
 * @ClassName JKKBaseFragment
 * @Description Fragment基类
 */
public class JKKBaseFragment extends Fragment {
	protected Globle mGloble;
	/**
	 * Created on the first show and reused afterwards.
	 */
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGloble = new Globle(getActivity());
	}

	/**
	 * Leaves the dialog message as it was.
	 */
	public void showProgressBar(boolean show) {
		showProgressBar(show, null);
	}

	/** 显示或隐藏加载对话框 */
	public void showProgressBar(boolean show, String message) {
		// A null message keeps the text from the previous show; hiding before any show does
		// nothing because the dialog was never created.
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			if (message != null) {
				loadingDialog.setMessage(message);
			}
			loadingDialog.show();
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
