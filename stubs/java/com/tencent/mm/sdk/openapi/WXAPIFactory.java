/*
 * Stand-in for the WeChat SDK's WXAPIFactory, whose served versions lack the API this app calls.
 * Share services are not rebuilt; the API answers as on a phone without the WeChat app:
 * registerApp is false, getWXAppSupportAPI() is 0, and sendReq keeps the request in
 * WXAPIFactory.lastRequest (so a run can see what was handed over) and returns false.
 * handleIntent stands for the WeChat app handing a result back to the entry screen: an intent
 * with the int extra EXTRA_ERRCODE ("pregn.wx_errcode") gives handler.onResp a BaseResp
 * with that errCode and returns true; any other intent returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static final String EXTRA_ERRCODE = "pregn.wx_errcode";

	/** The last request handed to any IWXAPI, or null. */
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * The appId and checkSignature are ignored in this stub; the WeChat SDK's factory keeps the
	 * app id and, when checkSignature is set, checks the installed WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERRCODE) || handler == null)
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
