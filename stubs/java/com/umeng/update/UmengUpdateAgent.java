/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent, which no package registry serves.
 * There is no update service here: update(Context) reports "no update" (status 1, no response)
 * to the listener set by setUpdateListener. The other setters keep nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	/**
	 * The listener is answered at once on the caller's thread, while the Umeng agent answers only
	 * after asking its update server.
	 */
	public static void update(Context context) {
		if (updateListener != null)
			updateListener.onUpdateReturned(1, null);
	}

	/** Never reached: this stand-in reports no update. Shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
