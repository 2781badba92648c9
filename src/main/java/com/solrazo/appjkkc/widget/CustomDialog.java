/*
 * A dialog in the customDialog style whose content is any layout. The constructor inflates the
 * layout and docks the window by the given gravity, widening it to full width for top or bottom
 * gravity. It then passes the inflated root to the OnDialogInitView callback so the caller can
 * find views and set listeners before showing the dialog.
 */
package com.solrazo.appjkkc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrazo.appjkkc.R;

/**
 * @ClassName CustomDialog
 * @Description 自定义布局的对话框: 加载给定布局, 交给调用者初始化其中的控件, 并按gravity停靠
 */
public class CustomDialog extends Dialog {

	/** 布局加载后回调, 调用者在这里取控件、设监听 */
	public interface OnDialogInitView {
		void onInitDialog(View view);
	}

	public CustomDialog(Context context, int layoutId, int gravity, OnDialogInitView initView) {
		super(context, R.style.customDialog);
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(view);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(gravity);
			WindowManager.LayoutParams lp = window.getAttributes();
			// 停靠在底部或顶部时横向铺满
			int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
			if (vertical == Gravity.BOTTOM || vertical == Gravity.TOP) {
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			}
			window.setAttributes(lp);
		}
		if (initView != null) {
			initView.onInitDialog(view);
		}
	}
}
