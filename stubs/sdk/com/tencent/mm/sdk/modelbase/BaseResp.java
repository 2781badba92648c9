/*
 * Stand-in for the WeChat SDK's response base class (an outside billing SDK that can't be had
 * here). errCode: 0 paid, -1 error, -2 cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
}
