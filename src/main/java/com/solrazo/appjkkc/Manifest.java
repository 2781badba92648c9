/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.solrazo.appjkkc;

public final class Manifest {
	public static final class permission {
		public static final String appjkkc = "getui.permission.GetuiService.com.solrazo.appjkkc";
	}
}
