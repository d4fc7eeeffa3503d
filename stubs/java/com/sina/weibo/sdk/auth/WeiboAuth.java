/*
 * Stand-in for the Weibo SDK's web sign-in (WeiboAuth), whose served versions lack the API this app calls.
 * Sign-in services are not rebuilt: there is no Weibo sign-in page to reach here, so the
 * sign-in ends as one the user closed: anthorize reports onCancel() to the listener.
 * "anthorize" is the SDK's own spelling, which the app calls.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	/**
	 * All four arguments are dropped in this stub; the Weibo SDK keeps them to build its sign-in
	 * page.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		if (listener != null)
			listener.onCancel();
	}
}
