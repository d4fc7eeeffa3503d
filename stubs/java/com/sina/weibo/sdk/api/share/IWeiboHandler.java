/*
 * Stand-in for the Weibo SDK's result handler types, which no package registry serves.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
