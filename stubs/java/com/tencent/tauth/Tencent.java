/*
 * Stand-in for the QQ SDK's Tencent entry point, which no package registry serves.
 * Share services are not rebuilt; it answers as on a phone without QQ: shareToQQ and
 * shareToQzone keep the Bundle they are given (lastQQBundle, lastQzoneBundle, so a run can see
 * what was handed over) and report onError to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	/** The last Bundle handed to shareToQQ / shareToQzone, or null. */
	public static Bundle lastQQBundle;
	public static Bundle lastQzoneBundle;

	/**
	 * Each call makes a new instance and ignores appId and context; the QQ SDK's instance is bound
	 * to the given app id.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastQQBundle = params;
		notInstalled(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastQzoneBundle = params;
		notInstalled(listener);
	}

	private static void notInstalled(IUiListener listener) {
		if (listener != null)
			listener.onError(new UiError());
	}
}
