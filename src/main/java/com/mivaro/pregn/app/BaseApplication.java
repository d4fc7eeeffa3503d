/*
 * Application object that starts shared services and keeps a manual stack of open activities.
 * onCreate stores itself as the static instance, reads the version name, sets up statistics when a
 * network is present, and creates the activity stack, preference helper and notification manager.
 * It then writes the relationship and login flags and reads them back, records the screen size,
 * and initialises the database on a background thread. The remove methods finish activities, and
 * all but the no-argument removeActivity also drop them from the stack. A single lazily created
 * MediaPlayer is shared from here.
 */
package com.mivaro.pregn.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;

import com.mivaro.pregn.db.DBManager;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.Constants;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.StatisticsLogTool;

import java.util.Stack;

public class BaseApplication extends Application {

	public SharePreferenceUtil mSharePref;
	public NotificationManager mNotificationManager;
	/**
	 * getInstance returns the object stored here by onCreate.
	 */
	private static BaseApplication instance;
	/**
	 * Created in onCreate, so every stack method assumes onCreate has run; lastElement throws
	 * NoSuchElementException on an empty stack, so currentActivity and the no-argument
	 * removeActivity need at least one entry.
	 */
	private static Stack<Activity> activityStack;
	public boolean hasRelationShip;
	public boolean hasLogin;
	private MediaPlayer player;

	public static BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		getVersion();
		
		// 统计
		if(CommonUtil.hasNetwork(this)){
			StatisticsProcessor.setUrlsitOrprd(instance, StatisticsProcessor.URL_PRD);
			StatisticsLogTool.DEBUG = false;
		}
		
		activityStack = new Stack<Activity>();
		mSharePref = new SharePreferenceUtil(this);
		initService();
		// Must come after mSharePref is created; it writes fixed values for the two keys that the
		// next two lines read back.
		setSharePreferences();
		hasRelationShip = getRelationShip();
		hasLogin = getLoginState();
		Constants.screenWidth = DeviceUtil.getWidth();
		Constants.screenHeight = DeviceUtil.getHeight();

		// The database is set up off the main thread, so code that uses DBManager right after
		// start-up may run before init finishes.
		new Thread() {
			public void run() {
				DBManager.init();
			};
		}.start();
	}

	private void getVersion() {
		try { 
			// If the lookup fails, the catch only logs and Constants.Version keeps its previous
			// value.
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS);
			Constants.Version = String.valueOf(pInfo.versionName) ;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onTerminate() {
		super.onTerminate();
		clearAllNotify();
	}

	private void setSharePreferences() {
		mSharePref.setBoolean("relationship", false);
		mSharePref.setBoolean("login", true);
	}

	public boolean getRelationShip() {
		return mSharePref.getBoolean("relationship", false);
	}

	public boolean getLoginState() {
		return new SharePreferenceUtil(this).getBoolean("login", false);
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */

	public Activity currentActivity() {
		return activityStack.lastElement();
	}

	/**
	 * activity堆栈大小
	 */
	public int getActivityStackNum() {
		return activityStack.size();
	}

	/**
	 * 添加Activity到堆栈到堆顶
	 */
	public void pushActivity(Activity activity) {
		// Removes and finishes every stacked activity of the same class before pushing, so the
		// stack holds at most one activity of that class afterwards.
		removeIterationActivity(activity);
		activityStack.push(activity);
	}

	/**
	 * 获得键值对存储工具
	 */
	public SharePreferenceUtil getmSharePref() {
		return mSharePref;
	}

	/**
	 * 设置键值对存储工具
	 */
	public void setmSharePref(SharePreferenceUtil mSharePref) {
		this.mSharePref = mSharePref;
	}

	/**
	 * 遍历activityStack，删除与activity同类的Activity
	 */
	public void removeIterationActivity(Activity activity) {
		// Walks from the top down, so removing an element does not shift the indexes still to be
		// visited.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity tmpActivity = activityStack.get(i);
			if (tmpActivity != null && activity != null
					&& tmpActivity.getClass() == activity.getClass())
				removeActivity(tmpActivity);
		}
	}

	/**
	 * 结束activityStack栈顶的activity
	 */
	public void removeActivity() {
		// Finishes the top activity but leaves it on the stack, and skips finish if it is already
		// finishing.
		Activity tmpActivity = activityStack.lastElement();
		if (tmpActivity != null && !tmpActivity.isFinishing())
			tmpActivity.finish();
	}

	/**
	 * 删除activityStack中的某个activity
	 */
	public void removeActivity(Activity requestActivity) {
		// Drops the activity from the stack first, then finishes it unless it is already
		// finishing; removing an absent entry leaves the stack unchanged.
		activityStack.remove(requestActivity);
		if (requestActivity != null && !requestActivity.isFinishing())
			requestActivity.finish();
	}

	/**
	 * 删除Activity栈
	 */
	public void removeAllActivity() {
		// Each pass removes the top entry, so the loop ends when the stack is empty and activities
		// finish from top to bottom.
		while (!activityStack.isEmpty()) {
			Activity tmpActivity = currentActivity();
			removeActivity(tmpActivity);
		}
	}

	public void removeBottomActivity() throws Exception {

		int size = activityStack.size();
		if (size > 0) {
			// Removes and finishes the oldest entry, at index 0, without checking isFinishing.
			activityStack.remove(0).finish();
		}
	}

	public MediaPlayer getMediaPlayer() {
		// Created on first request and then shared by every caller; getIsPlaying reports false
		// until it exists.
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	public boolean getIsPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}

	private void initService() {
		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
	}

	public void clearNotify(final int notifyId) {
		mNotificationManager.cancel(notifyId);
	}

	public void clearAllNotify() {

		mNotificationManager.cancelAll();
	}

	/**
	 * Wraps an empty Intent with request code 1, so calls with matching flags resolve to the same
	 * PendingIntent.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(this, 1,
				new Intent(), flags);
	}
}
