/*
 * Stand-in for the Weibo SDK's share entry point, whose served versions lack the API this app calls.
 * Share services are not rebuilt; the API answers as on a phone without the Weibo app:
 * registerApp() is false, sendRequest keeps the request in WeiboShareSDK.lastRequest (so a run
 * can see what was handed over) and returns false, and handleWeiboResponse finds no result
 * and returns false.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
	/** The last request handed to any share API, or null. */
	public static SendMultiMessageToWeiboRequest lastRequest;

	/**
	 * The context and appKey are ignored in this stub, while the Weibo SDK's share API uses the
	 * app key when registering the app.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				lastRequest = request;
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}
		};
	}
}
