/*
 * Stand-in for the Weibo SDK's share message (text and picture), which no package registry serves.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
