/*
 * Stand-in for the Weibo SDK's share message (text and picture), whose served versions lack the API this app calls.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
