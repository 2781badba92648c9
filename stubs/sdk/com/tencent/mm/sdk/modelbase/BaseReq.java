/*
 * Stand-in for the WeChat SDK's request base class (an outside billing SDK that can't be had
 * here). Holds nothing the app reads.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
