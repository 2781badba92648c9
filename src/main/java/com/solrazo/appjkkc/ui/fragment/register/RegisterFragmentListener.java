/*
 * Callback the registration fragments use to move to the next step.
 */
package com.solrazo.appjkkc.ui.fragment.register;

public interface RegisterFragmentListener {
	public void onNext();
}
