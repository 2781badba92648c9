/*
 * Static helpers shared by screens, none of which keep state. Dialog creation lets the caller fill
 * in the content before show. Image path lookup falls back to the Uri path. The list sizing
 * helpers measure every row through the adapter and write the sum into the view's layout params.
 */
package com.solrazo.appjkkc.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;

import java.math.BigDecimal;

/**
 * @ClassName Tools
 * @Description 通用工具
 */
public class Tools {

	/**
	 * 用布局显示一个对话框，由 listener 设置其内容
	 */
	public static Dialog showDialog(Context context, int layoutId, boolean cancelable,
			boolean canceledOnTouchOutside, DialogHandleListener listener) {
		Dialog dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(layoutId);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// The listener runs after setContentView and before show, so it can find views in the
		// dialog and adjust its window before it appears.
		if (listener != null) {
			listener.onHandleDialog(dialog, dialog.getWindow());
		}
		dialog.show();
		return dialog;
	}

	/** dp 值换算为像素 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 is 5.0, cast to 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
		// showing hides it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/** 指定类名的Activity是否还在运行 */
	public static boolean isActivityRunning(String className) {
		return AppManager.getAppManager().isRunning(className);
	}

	/** 由选图返回的 Uri 得到文件路径 */
	public static String getImageAbsolutePath(Activity context, Uri uri) {
		// A file Uri already names a path, so no content query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor and an empty cursor both fall back to the Uri path.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	/** 金额保留两位小数 */
	public static String cutPointTwo(String amount) {
		// Rounds half up to two places: "12.345" gives "12.35" and "7" gives "7.00". toPlainString
		// avoids exponent notation. A null or non-numeric amount throws.
		return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 展开列表的高度适应其全部子项 */
	public static void setListViewHeight(ExpandableListView listView) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh view for each
			// measurement; measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural
			// height.
			View group = adapter.getGroupView(i, listView.isGroupExpanded(i), null, listView);
			group.measure(0, 0);
			height += group.getMeasuredHeight();
			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					View child = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1,
							null, listView);
					child.measure(0, 0);
					height += child.getMeasuredHeight();
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers are counted between groups only: 3 collapsed groups of 40 px with a 2 px
		// divider give 120 + 2 * 2 = 124.
		params.height = height + listView.getDividerHeight() * (adapter.getGroupCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 列表的高度适应其全部子项 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Math.max stops an empty adapter from subtracting a divider: 0 rows give height 0, and 4
		// rows of 50 px with 1 px dividers give 200 + 3 = 203.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
