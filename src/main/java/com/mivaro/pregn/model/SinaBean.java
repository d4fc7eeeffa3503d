/*
 * Shares to Sina Weibo after an OAuth login. The constructor builds a WeiboAuth and an SsoHandler
 * from the app constants; sendToTarget starts authorization, and only the SinaAuthListener
 * callback, on a valid token, creates and registers the share API and then sends a message with
 * fixed text and an image. sinaToken and sinaShareAPI stay null until that callback succeeds, so
 * the private senders depend on it having run.
 */
package com.mivaro.pregn.model;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.mivaro.pregn.R;
import com.mivaro.pregn.util.Constants;

/**
 * 新浪model
 */
public class SinaBean {

	private Activity act;
	private WeiboAuth sinaWAuth;
	private Oauth2AccessToken sinaToken;
	private IWeiboShareAPI sinaShareAPI;	
	private SsoHandler sinaSsoHandler;
	
	public void setSinaSSO(SsoHandler sinaSsoHandler){
		this.sinaSsoHandler = sinaSsoHandler;
	}
	public SsoHandler getSinaSSO(){
		return sinaSsoHandler;
	}
	public IWeiboShareAPI getSinaShareAPI(){
		return sinaShareAPI;
	}
	public void setSinaShareApI(IWeiboShareAPI sinaShareAPI){
		this.sinaShareAPI = sinaShareAPI;
	}
	
	public SinaBean(Activity act) {
		this.act = act;
		init();
	}
	/*初始化，创建关键实例*/
	private void init(){
		sinaWAuth = new WeiboAuth(act, Constants.SINA_KEY,
				Constants.SINA_REDIRECT_URL,
				Constants.SINA_SCOPE);
		// The SSO handler wraps the same WeiboAuth, so both login routes in sendToTarget use the
		// same key, redirect address and scope.
		sinaSsoHandler = new SsoHandler(act, sinaWAuth);

	}
	/*新浪登陆授权，SSO失败时改用网页授权*/
	public void sendToTarget() {
		try {
			sinaSsoHandler.authorize(new SinaAuthListener());
			setSinaSSO(sinaSsoHandler);
		} catch (Exception e) {
			// If the SSO call throws, login falls back to the web flow on WeiboAuth with a new
			// listener, which ends in the same onComplete.
			sinaWAuth.anthorize(new SinaAuthListener());
		}

	}
	
	/* 发送多种消息(文字和图片) */
	private void sendMultiMessage() {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		TextObject textObject = new TextObject();
		textObject.text = "继续测试。。。。";	
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		// Decodes the bundled erwei drawable into a Bitmap each time a message is sent.
		imageObject.setImageObject(BitmapFactory.decodeResource(act.getResources(), R.drawable.erwei));
		weiboMessage.imageObject = imageObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		sinaShareAPI.sendRequest(request);
	}
	
	/*新浪登陆成功后的授权回调返回*/
	class SinaAuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			sinaToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a session-valid token leads on; an invalid one leaves sinaShareAPI unset and
			// nothing is sent.
			if (sinaToken.isSessionValid()) {
				sinaShareAPI = WeiboShareSDK.createWeiboAPI(act,
						Constants.SINA_KEY);
				setSinaShareApI(sinaShareAPI);
				// The message goes out only when registerApp reports success.
				if(sinaShareAPI.registerApp()){
					sendMultiMessage();
				}
			}else{
				String code = values.getString("code");
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {

		}

		@Override
		public void onCancel() {
		}

	}
	/*发布微博*/
	private void sinaUpdate() {
		// Needs sinaToken from a successful onComplete, since it reads the token before posting
		// the status asynchronously to the statuses update endpoint; both result callbacks are
		// empty.
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", sinaToken.getToken());
		params.put("status", "测试中");
		AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/statuses/update.json",
				params, "POST", new RequestListener() {
					@Override
					public void onWeiboException(WeiboException e) {
					}
					@Override
					public void onComplete(String response) {
					}
				});

	}
}
