/*
 * Holds app-wide values: server result codes, small integer and empty-string constants, social
 * sharing keys, the Sina scope and redirect URL, resource type names, and mutable statics for the
 * version and the screen size.
 */
package com.mivaro.pregn.util;

public class Constants {
	/**
	 * 服务端返回码：
	 * 成功
	 */
	public static final int SUCCESS = 1;
	/**
	 * 服务端返回码：
	 * 网络失败
	 */
	public static final int NET_FAILED = 2;
	/**
	 * 服务端返回码：
	 * 请求超时
	 */
	public static final int TIME_OUT = 3;
	/**
	 * 服务端返回码：
	 * 解析错误
	 */
	public static final int PARSE_ERROR = 4;
	/**
	 * 0
	 */
	public final static int CONSTANT_ZERO = 0;
	/**
	 * 1
	 */
	public final static int CONSTANT_ONE = 1;
	/**
	 * 2
	 */
	public final static int CONSTANT_TWO = 2;
	/**
	 * 3
	 */
	public final static int CONSTANT_THREE = 3;
	/**
	 * 4
	 */
	public final static int CONSTANT_FOUR = 4;
	/**
	 * 10
	 */
	public final static int CONSTANT_TEN = 10;
	/**
	 * 空字符串
	 */
	public final static String CONSTANT_EMPTY_STR = "";
	/**
	 * QQ/sina/微信的
	 * APP KEY
	 */
	public final static String SINA_KEY = "YOUR_SINA_APP_KEY";
	public final static String QQ_KEY = "YOUR_QQ_APP_ID";
	public final static String WX_KEY = "YOUR_WX_APP_ID";
	/**
	 * 微信的
	 * APP SECRET
	 */
	public final static String WX_SECRET ="YOUR_WX_APP_SECRET";
	/**
	 * 新浪微博的权限
	 */
	public final static String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * 新浪微博的redirect_url
	 */
	public final static String SINA_REDIRECT_URL = "http://www.baidu.com";
	public final static String IMG = "img";
	public final static String MUSIC = "music";
	public final static String SIGN = "bpm_android";
	/**
	 * Version and the screen sizes are mutable statics that stay null and 0 until some caller
	 * assigns them, so readers must handle those defaults.
	 */
	public static String Version = null;
	public static int screenWidth = 0;// 屏幕宽度
	public static int screenHeight = 0;// 屏幕高度
}
