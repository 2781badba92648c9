/*
 * Stand-in for the WeChat SDK's callback interface (an outside billing SDK that can't be had
 * here), implemented by the app's wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
