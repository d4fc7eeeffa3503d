/*
 * Stand-in for the Weibo SDK's share API, whose served versions lack the API this app calls.
 * See WeiboShareSDK for how it answers on this device (no Weibo app).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
