/*
 * Stand-in for the Weibo SDK's request parameters, which no package registry serves.
 * Nothing sends them here, so put keeps nothing.
 */
package com.sina.weibo.sdk.net;

public class WeiboParameters {
	public void put(String key, String value) {
	}
}
