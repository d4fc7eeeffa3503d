/*
 * Stand-in for the WeChat SDK's text content of a message, whose served versions lack the API this app calls.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
