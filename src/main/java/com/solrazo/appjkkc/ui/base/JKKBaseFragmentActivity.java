package com.solrazo.appjkkc.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * @ClassName JKKBaseFragmentActivity
 * @Description 承载Fragment的Activity基类
 */
public class JKKBaseFragmentActivity extends FragmentActivity {
}
