/*
 * Stand-in for the WeChat SDK's share message, whose served versions lack the API this app calls.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** The content of a message, e.g. WXTextObject. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
}
