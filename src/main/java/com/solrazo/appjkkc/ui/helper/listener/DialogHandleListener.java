/*
 * Callback interface that hands an implementer a Dialog together with its Window.
 */
package com.solrazo.appjkkc.ui.helper.listener;

import android.app.Dialog;
import android.view.Window;

public interface DialogHandleListener {

	public void onHandleDialog(Dialog dialog, Window window);
}
