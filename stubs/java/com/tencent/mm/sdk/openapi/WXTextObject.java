/*
 * Stand-in for the WeChat SDK's text content of a message, which no package registry serves.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
