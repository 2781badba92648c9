/*
 * Inflates the list layout into the base top-bar activity's content area, then sets a back icon
 * and title; a click on the bar's left button or left text closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class ShoppingListActivity extends JKKTopBarActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		LayoutInflater.from(this).inflate(R.layout.shoppinglist_activity, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("购物清单");
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both left-side controls share one case, so either one finishes the activity; other ids
		// are ignored.
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		default:
			break;
		}
	}

}
