/*
 * Adds no members and inherits all behavior from JKKTopBarFragmentActivity.
 */
package com.solrazo.appjkkc.ui.activity;

import com.solrazo.appjkkc.ui.base.JKKTopBarFragmentActivity;

public class ReserveOrderActivity extends JKKTopBarFragmentActivity {
}
