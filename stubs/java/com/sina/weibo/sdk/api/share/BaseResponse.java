/*
 * Stand-in for the Weibo SDK's share result, which no package registry serves.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
