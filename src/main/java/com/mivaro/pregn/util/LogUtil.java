package com.mivaro.pregn.util;

import android.util.Log;

/**
 * 调试log
 *
 */
public class LogUtil {

    /**
     * Every tagged method falls back to this tag when tag is null.
     */
    static String DEFAULT_TAG = "Redbaby";

    /**
     * False by default, so every method here logs nothing until setDebugMode(true) or a direct
     * assignment.
     */
    public static boolean debugMode = false;

    /**
     * @return the debugMode
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * @param debugMode
     *            the debugMode to set
     */
    public static void setDebugMode(boolean debugMode) {
        LogUtil.debugMode = debugMode;
    }
    /**
     * Log.e(tag == null ? DEFAULT_TAG : tag, msg);
     */
    public static void e(String tag, String msg) {
        if (debugMode) {
            Log.e(tag == null ? DEFAULT_TAG : tag, msg);
        }

    }

    /**
     * Log.e(tag == null ? DEFAULT_TAG : tag, msg, tr);
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.e(tag == null ? DEFAULT_TAG : tag, msg, tr);
        }

    }

    /**
     * Log.d(DEFAULT_TAG, msg)
     */
    public static void d(String msg) {
        if (debugMode) {
            Log.d(DEFAULT_TAG, msg);
        }
    }

    /**
     * Log.d(tag == null ? DEFAULT_TAG : tag, msg);
     */
    public static void d(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * Log.d(tag == null ? DEFAULT_TAG : tag, msg, tr);
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (debugMode) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Log.i(DEFAULT_TAG, msg);
     */
    public static void i(String msg) {
        if (debugMode) {
            Log.i(DEFAULT_TAG, msg);
        }
    }

    /**
     * Log.i(tag == null ? DEFAULT_TAG : tag, msg);
     */
    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag == null ? DEFAULT_TAG : tag, msg);
        }
    }

    /**
     * 参数简介 tag 输出log的类名 msg 相关调试信息请等参数 tr 排错或者异常测试时使用
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.i(tag == null ? DEFAULT_TAG : tag, msg, tr);
        }
    }
}
