/*
 * Wraps the WeChat API for the activity it is given. initAndRegister or init must run before
 * checkWXVersion or sendMsg, since both use the API object they create; only initAndRegister also
 * registers the app id.
 */
package com.mivaro.pregn.model;

import android.app.Activity;

import com.mivaro.pregn.util.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public class WXBean {
	private Activity act;
	private IWXAPI iwxapi; // 微信api
	/**
	 * checkWXVersion compares the installed client's supported API level against this value.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	public WXBean(Activity act) {
		this.act = act;
	}

	public void initAndRegister() {
		iwxapi = WXAPIFactory.createWXAPI(act, Constants.WX_KEY,
				true);
		iwxapi.registerApp(Constants.WX_KEY);
	}

	public void init() {
		iwxapi = WXAPIFactory.createWXAPI(act, Constants.WX_KEY);
	}

	public IWXAPI getWXapi() {
		return iwxapi;
	}

	public boolean checkWXVersion() {
		return iwxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	public void sendMsg(boolean isTimeLine) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = "测试";

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = "狗日的测试啊";

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// True posts to the timeline, false to a single chat.
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		iwxapi.sendReq(req);
		// Closes the passed activity once the request is handed over, so act must be the screen
		// that should end.
		act.finish();
	}

	/**
	 * Appends the current time in milliseconds to type, e.g. "text" at 12345 gives "text12345"; a
	 * null type gives the time alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
