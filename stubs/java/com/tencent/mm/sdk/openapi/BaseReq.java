/*
 * Stand-in for the WeChat SDK's request base type, which no package registry serves.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
