/*
 * Stand-in for the Weibo SDK's access token, which no package registry serves.
 * parseAccessToken reads "access_token" and "expires_in" (seconds from now) from the sign-in
 * result. The session is valid when there is a token that has not expired.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String token;
	/** Expiry in epoch millis; 0 when the result named none. */
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values == null)
			return t;
		t.token = values.getString("access_token");
		Object expires = values.get("expires_in");
		if (expires != null) {
			try {
				long seconds = Long.parseLong(expires.toString().trim());
				if (seconds > 0)
					t.expiresTime = System.currentTimeMillis() + seconds * 1000L;
			} catch (NumberFormatException e) {
				// no usable expiry: treated as none given
			}
		}
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token)
				&& (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}
}
