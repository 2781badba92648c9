/*
 * Base activity without a top bar that creates a Globle from itself in onCreate; subclasses can
 * use mGloble only after calling super.onCreate.
 */
package com.solrazo.appjkkc.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.solrazo.appjkkc.Globle;

/**
 * @ClassName JKKBaseActivity
 * @Description 无标题栏的Activity基类
 */
public class JKKBaseActivity extends Activity {
	protected Globle mGloble;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGloble = new Globle(this);
	}
}
