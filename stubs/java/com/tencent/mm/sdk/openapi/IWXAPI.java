/*
 * Stand-in for the WeChat SDK's IWXAPI, whose served versions lack the API this app calls.
 * See WXAPIFactory for how it answers on this device (no WeChat app).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
