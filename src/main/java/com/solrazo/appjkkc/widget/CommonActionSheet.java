/*
 * Presents a list of strings as a bottom-anchored, full-width Dialog with a separate cancel
 * control, and reports the chosen row's position. The constructor stores the context and strings,
 * then builds the dialog once. show() reuses that dialog. A list tap dismisses the dialog before
 * notifying the listener, while cancel only dismisses it.
 */
package com.solrazo.appjkkc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.ActionSheetDialogAdapter;
import com.solrazo.appjkkc.app.JKKApplication;

public class CommonActionSheet {
	
	Dialog mDialog;
	String[] strs;
	ActionSheetListener listener;
	Context context;

	public CommonActionSheet(Context cxt,String... strings) {
		this.strs=strings;
		// Must be set before initPopupWindow runs, since the Dialog is built on this context.
		this.context=cxt;
		initPopupWindow();
	}
	
	@SuppressWarnings("deprecation")
	private void initPopupWindow(){
		View popupView = LayoutInflater.from(JKKApplication.getContent()).inflate(R.layout.action_sheet_dialog, null);
		mDialog = new Dialog(context,R.style.customDialog);
		mDialog.setContentView(popupView);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		// Copying the window's current attributes first keeps the style's other settings, and only
		// the width and height are overridden.
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(mDialog.getWindow().getAttributes());
		// MATCH_PARENT width with bottom gravity stretches the sheet edge to edge along the bottom
		// of the screen.
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		mDialog.getWindow().setAttributes(lp);
		mDialog.getWindow().setWindowAnimations(R.style.anim_action_sheet);
		popupView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancelling dismisses without calling the listener, so callers receive a callback
				// only for a real choice.
				mDialog.dismiss();
			}
		});
		ListView listView = (ListView) popupView.findViewById(R.id.list_view);
		ActionSheetDialogAdapter adapter = new ActionSheetDialogAdapter(
				JKKApplication.getContent(), strs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mDialog.dismiss();
				if(listener!=null){
					// position is the tapped row's index in the list, counted from 0.
					listener.OnItemClick(position);
				}
			}
		});
	}
	
	public void show(){
		// Guards against a second show() while the dialog is already visible.
		if(mDialog!=null && !mDialog.isShowing()){
			mDialog.show();
		}
	}
	
	public void setListener(ActionSheetListener listener) {
		this.listener = listener;
	}
	
	public interface ActionSheetListener{
		public void OnItemClick(int position);
	}
}
