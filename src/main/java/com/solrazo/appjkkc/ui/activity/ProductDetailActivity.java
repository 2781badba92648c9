/*
 * Opens a screen with only the base top-bar activity's setup and adds nothing of its own.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;

import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class ProductDetailActivity extends JKKTopBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
