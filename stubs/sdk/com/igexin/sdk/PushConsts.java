/*
 * Stand-in for the Getui push SDK (an outside push service that can't be had here):
 * the broadcast keys that the app's push receiver reads.
 */
package com.igexin.sdk;

public class PushConsts {
	public static final String CMD_ACTION = "action";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;
}
