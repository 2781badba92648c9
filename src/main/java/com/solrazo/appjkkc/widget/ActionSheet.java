/*
 * Shows a list of strings as a full-width popup that slides up from the bottom of the screen and
 * reports which row was tapped. The constructor builds the popup once, and show() only displays
 * it. A tap first closes the popup and then passes the row's position to whatever listener is set
 * at that moment.
 */
package com.solrazo.appjkkc.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.ActionSheetAdapter;
import com.solrazo.appjkkc.app.JKKApplication;

public class ActionSheet {
	
	
	/**
	 * Created in the constructor and reused for every show, so its state persists between
	 * displays.
	 */
	PopupWindow mPopupWindow;
	String[] strs;
	/**
	 * Read at click time, not at construction, so setListener may be called before or after show.
	 */
	ActionSheetListener listener;

	public ActionSheet(String... strings) {
		this.strs=strings;
		initPopupWindow();
	}
	
	private void initPopupWindow(){
		// The layout is inflated with no parent, so the popup window, not a container, decides its
		// size.
		View popupView = LayoutInflater.from(JKKApplication.getContent()).inflate(R.layout.kk_action_sheet, null);
		// The final true makes the popup focusable, so it takes key events such as Back while it
		// is open.
		mPopupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Supplies a background drawable, which older platform versions need before outside
		// touches or Back will dismiss a PopupWindow.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(JKKApplication
				.getContent().getResources(), (Bitmap) null));
		mPopupWindow.setAnimationStyle(R.style.anim_action_sheet);
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		ListView listView = (ListView) popupView.findViewById(R.id.list_view);
		ActionSheetAdapter adapter = new ActionSheetAdapter(
				JKKApplication.getContent(), strs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closing before the callback means a listener that opens another sheet or screen
				// does not find this one still on top.
				mPopupWindow.dismiss();
				if(listener!=null){
					listener.OnItemClick(position);
				}
			}
		});
	}
	
	public void show(View parent){
		// Skips the call when already visible, so repeated taps on a trigger do not show the popup
		// twice.
		if(mPopupWindow!=null && !mPopupWindow.isShowing()){
			mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}
	
	public void show(Activity parent){
		if(mPopupWindow!=null && !mPopupWindow.isShowing()){
			// Anchors to the activity's decor view, so the sheet sits at the bottom of the whole
			// window whatever view the caller holds.
			mPopupWindow.showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
	public void setListener(ActionSheetListener listener) {
		this.listener = listener;
	}
	
	public interface ActionSheetListener{
		public void OnItemClick(int position);
	}
}
