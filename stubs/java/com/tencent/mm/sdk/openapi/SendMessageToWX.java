/*
 * Stand-in for the WeChat SDK's send-message request, whose served versions lack the API this app calls.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		/** Send to one chat. */
		public static final int WXSceneSession = 0;
		/** Post to the timeline. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
