/*
 * Reuses ActionSheetAdapter's text rows unchanged, under a separate type for the dialog form of
 * the menu.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;

/**
 * @ClassName ActionSheetDialogAdapter
 * @Description 底部菜单对话框的条目，同底部菜单(PopupWindow)的条目
 */
public class ActionSheetDialogAdapter extends ActionSheetAdapter {

	public ActionSheetDialogAdapter(Context context, String[] items) {
		super(context, items);
	}
}
