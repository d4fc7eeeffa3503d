/*
 * Stand-in for the Weibo SDK's access token, whose served versions lack the API this app calls.
 * parseAccessToken reads "access_token" from the sign-in result; the session is valid when there
 * is a token.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String token;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null)
			t.token = values.getString("access_token");
		return t;
	}

	/**
	 * Any non-empty token counts as valid here; the Weibo SDK also requires that its expiry time
	 * has not passed.
	 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}

	public String getToken() {
		return token;
	}
}
