/*
 * A dialog in the customDialog style that shows the dialog_loading layout. setMessage changes the
 * text of the loading_message view, which is looked up once in the constructor.
 */
package com.solrazo.appjkkc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solrazo.appjkkc.R;

/**
 * @ClassName LoadingDialog
 * @Description 加载中的模态对话框
 */
public class LoadingDialog extends Dialog {
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.customDialog);
		setContentView(R.layout.dialog_loading);
		messageView = (TextView) findViewById(R.id.loading_message);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
