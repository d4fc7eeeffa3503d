/*
 * Stand-in for the Weibo SDK's request parameters, whose served versions lack the API this app calls.
 * Nothing sends them here, so put keeps nothing.
 */
package com.sina.weibo.sdk.net;

public class WeiboParameters {
	public void put(String key, String value) {
	}
}
