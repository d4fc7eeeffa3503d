/*
 * Shares a link to QQ friends or to Qzone through the Tencent SDK. The constructor creates one
 * Tencent instance bound to the given activity, and each send method builds a Bundle of share
 * parameters and hands it to that instance together with a fresh listener.
 */
package com.mivaro.pregn.model;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.pregn.util.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQBean {
	private Tencent tencent;
	private Activity act;

	public QQBean(Activity act) {
		this.act = act;
		init();
	}

	private void init() {
		tencent = Tencent.createInstance(Constants.QQ_KEY, act);
	}

	/**
	 * 发送到qq好友
	 */
	public void sendToQQ(String title,String summary,String targetUrl,String imgUrl) {
		// Takes a single image address and a fixed cflag value, unlike the Qzone path, which takes
		// a list of image addresses.
		Bundle bundle = makeQQBundle(1,
				title,summary,targetUrl,imgUrl,0x02);
		tencent.shareToQQ(act, bundle, new BaseUiListener());
	}

	/**
	 * 发送到qq空间
	 */
	public void sendToQzone(String title,String summary,String targetUrl,ArrayList<String> imgUrls){
		Bundle bundle = makeQzoneBundle(1, title, summary, targetUrl, imgUrls);
		tencent.shareToQzone(act, bundle, new BaseUiListener());
	}

	/*返回qzone的bundle*/
	private Bundle makeQzoneBundle(int type, String title, String summary, String url,
			ArrayList<String> imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", type);
		params.putString("title", title);// 必填
		params.putString("summary", summary);// 选填
		params.putString("targetUrl", url);// 必填
		// Stored as a string list under the same imageUrl key that the friend bundle fills with a
		// single string.
		params.putStringArrayList("imageUrl", imageUrl);// 选填
		return params;
	}

	/* 返回qq好友需要的bundle */
	private Bundle makeQQBundle(int type, String title, String summary, String url,
			String imageUrl, int cflag) {
		Bundle params = new Bundle();
		params.putInt("req_type", type);// 必填
		params.putString("title", title);// 必填
		params.putString("summary", summary);// 选填
		params.putString("targetUrl", url);// 必填
		params.putString("imageUrl", imageUrl);// 选填
		params.putString("appName", "来呀来呀");// 选填
		params.putInt("cflag", cflag);// 选填
		return params;
	}
	
	/**
	 * Every callback is empty, so completion, cancel and errors are not reported back to the
	 * caller.
	 */
	class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
		}
	}
}
