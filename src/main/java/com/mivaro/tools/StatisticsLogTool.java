/*
 * Debug logging at error level under the Statistics tag, active only while DEBUG is true; the
 * Context overload puts the caller's class name before the message.
 */
package com.mivaro.tools;

import android.content.Context;
import android.util.Log;

/**
 * Log 输出类
 */
public class StatisticsLogTool {

	public  static boolean DEBUG = false;
	
	public static String TAG = "Statistics";
	
	public static void statisticsPrintLog(Context context, String debugInformation) {
		if (DEBUG){
			String statisicsTag = context.getClass().getCanonicalName();
			Log.e(TAG, statisicsTag + ":" + debugInformation);
		}
	}

	public static void statisticsPrintLog(String debugInformation) {
		if (DEBUG){
			Log.e(TAG, debugInformation);
		}
	}
}
