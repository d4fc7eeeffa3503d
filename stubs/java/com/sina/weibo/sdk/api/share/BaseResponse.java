/*
 * Stand-in for the Weibo SDK's share result, whose served versions lack the API this app calls.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
