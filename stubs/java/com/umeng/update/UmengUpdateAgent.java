/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent, which no package registry serves.
 * There is no update service here: update(Context) reports "no update" (status 1, no response)
 * to the listener set by setUpdateListener. The setters keep their values.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;

	static boolean updateOnlyWifi = true;
	static boolean updateAutoPopup = true;
	static UmengUpdateListener updateListener;
	static UmengDownloadListener downloadListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null)
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
	}

	/** Never reached: this stand-in reports no update. Shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
