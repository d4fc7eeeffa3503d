/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, whose served versions lack the API this app calls.
 * Analytics is a remote statistics service that is not rebuilt here: every call is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
