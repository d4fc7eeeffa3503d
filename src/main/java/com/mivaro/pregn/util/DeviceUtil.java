/*
 * Static helpers that read device details: build model and version fields, the default display and
 * its size, telephony identifiers, and storage locations. getDeviceId chains several identifiers
 * as fallbacks so that it always returns a non-empty string. getPregnantPath builds a "pregnant"
 * folder under external storage, or under the app's files folder when that is not mounted, and
 * passes it to FileUtil.newPath.
 */
package com.mivaro.pregn.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.pregn.app.BaseApplication;

import java.lang.reflect.Method;

public class DeviceUtil {
	private static final String TAG = "DeviceConf";

	/**
	 * 返回型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 返回制造商
	 * 
	 * @return
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	public static String getVersionSDK() {
		return Build.VERSION.SDK;
	}

	public static int getVersionSDKINT() {
		return Build.VERSION.SDK_INT;
	}

	public static String getVersionRelease() {
		return Build.VERSION.RELEASE;
	}

	public static Display getDisPlay() {
		// Uses the application's window service, so no Activity is needed; getWidth and getHeight
		// below read this default display.
		WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	public static Display getDisPlay(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}

	public static DisplayMetrics getDisPlayMatrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		getDisPlay(activity).getMetrics(dm);
		return dm;
	}

	public static int getWidth() {
		// Returns the default display's width in pixels as the display currently reports it;
		// getHeight is the same for height.
		return getDisPlay().getWidth();
	}

	public static int getHeight() {
		return getDisPlay().getHeight();
	}

	public static TelephonyManager getTM(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取手机的TelephonyManager
	 * 
	 * @param c
	 * @return
	 */
	public static TelephonyManager getTelephonyManager(Context c) {
		return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取终端设备ID,IMEI->序列号->SIM序列号->ANDROID_ID
	 * 
	 * @param context
	 */
	public static String getDeviceId(Context context) {

		// A non-empty IMEI is returned as is. Otherwise the order is serial number, SIM serial,
		// ANDROID_ID, then a fixed string, so every device with none of these gets the same value.
		String deviceId = getIMEI(context);
		if (TextUtils.isEmpty(deviceId)) {// 水货机
			String androidId = getAndroidId(context);
			String serialNumber = getSerialNumber();
			String simSerialNumber = getSimSerialNumber(context);
			LogUtil.i(TAG, "getDeviceId :  \nIMEI:" + deviceId
					+ " \nANDROID ID:" + androidId + " \nSerialNumber:"
					+ serialNumber + " \nSimSerialNumber:" + simSerialNumber);

			if (!TextUtils.isEmpty(serialNumber))
				deviceId = serialNumber;
			else if (!TextUtils.isEmpty(simSerialNumber))
				deviceId = simSerialNumber;
			else if (!TextUtils.isEmpty(androidId))
				deviceId = androidId;
			else
				deviceId="1234567890";
		}
		return deviceId;
	}

	/**
	 * 获取手机IMEI号需要权限：READ_PHONE_STATE
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		return getTM(context).getDeviceId();
	}

	/**
	 * getAndroidId
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * SimSerialNumber
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimSerialNumber(Context context) {
		return getTM(context).getSimSerialNumber();
	}

	public static String getSerialNumber() {
		String serial = null;
		try {
			// Calls the hidden SystemProperties.get through reflection, passing the Class object
			// as the receiver, which a static method ignores. Any failure is logged and null is
			// returned, which getDeviceId treats as empty.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

	/**
	 * 加载任务列表数据同步
	 * 
	 * @return
	 */
	public static boolean isLoadTaskListSyncEnabled() {
		String destModel = getModel();
		boolean result = true;
		// Matches by substring with the case as written: a model such as "HTC One" gives false,
		// while a null model leaves sync enabled.
		String[] ban_models = new String[] { "HTC", "htc" };
		for (String model : ban_models) {
			if (destModel != null && destModel.contains(model)) {
				result = false;
				break;
			}
		}
		LogUtil.i(TAG, "destModel= " + destModel);
		return result;
	}

	public static String getPregnantPath() {
		String path = getPregnantStoragePath();
		return FileUtil.newPath(path);
	}

	public static String getPregnantStoragePath() {
		return getExternalStorage() + "/pregnant/";
	}

	/*
	 * 获得可用的存储路径
	 */
	public static String getExternalStorage() {
		String rootDir;

		// When external storage is not mounted, the app's own files folder is used instead, so
		// getPregnantStoragePath gives <files dir>/pregnant/.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			rootDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		else
			rootDir = BaseApplication.getInstance().getFilesDir().getAbsolutePath();
		return rootDir;
	}

	public static boolean isSDcardMounted() {
		// Same mount check that getExternalStorage uses to choose its root folder.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
