/*
 * Stand-in for the WeChat SDK's callback for requests and results, which no package registry serves.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
