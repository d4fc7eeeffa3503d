/*
 * Stand-in for the Weibo SDK's result handler types, whose served versions lack the API this app calls.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
