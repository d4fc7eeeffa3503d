/*
 * Stand-in for the Weibo SDK's text part of a share message, whose served versions lack the API this app calls.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
