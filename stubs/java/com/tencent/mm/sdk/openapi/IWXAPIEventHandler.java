/*
 * Stand-in for the WeChat SDK's callback for requests and results, whose served versions lack the API this app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
