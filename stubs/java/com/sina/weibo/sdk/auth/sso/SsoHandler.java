/*
 * Stand-in for the Weibo SDK's single-sign-on handler, whose served versions lack the API this app calls.
 * This device has no Weibo app to sign in through, so authorize falls back to the web sign-in
 * of the given WeiboAuth, which reports onCancel() (see WeiboAuth). No sign-in is left
 * pending, so authorizeCallBack has nothing to finish.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private final WeiboAuth weiboAuth;

	/**
	 * The activity is dropped in this stub; the Weibo SDK starts the Weibo app's sign-in from it.
	 */
	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		weiboAuth.anthorize(listener);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
