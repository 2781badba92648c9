package com.solrazo.appjkkc.ui.base;

/**
 * @ClassName JKKTopBarFragmentActivity
 * @Description 带标题栏、承载Fragment的Activity基类
 */
public class JKKTopBarFragmentActivity extends JKKTopBarActivity {
}
