/*
 * Stand-in for the Weibo SDK's request runner, whose served versions lack the API this app calls.
 * The Weibo open API is a remote service that cannot be reached here, so every request
 * reports onWeiboException to its listener.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
	/**
	 * The listener is called at once on the caller's thread, while the Weibo SDK runs the request
	 * in the background.
	 */
	public static void requestAsync(String url, WeiboParameters params, String httpMethod,
			RequestListener listener) {
		if (listener != null)
			listener.onWeiboException(new WeiboException("Weibo service unavailable: " + httpMethod + " " + url));
	}
}
