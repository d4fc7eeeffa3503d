/*
 * Stand-in for the WeChat SDK's request base type, whose served versions lack the API this app calls.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
