/*
 * Collects app usage statistics (page visits, searches, registrations, orders, custom events,
 * launch and exit times, session and login state) into the key/value store behind
 * GeneralInformationGet, then packs them into a pipe-joined device header and a JSON-like body
 * that ConnectionTask sends on background threads. One lazily created instance is reached through
 * static methods, most of which call getInstance and inFo first. onResume and onPause keep
 * activityList as triples of name, flag and start time, flushed into "page" records on pause.
 * Payloads that fail to send are stored under send_id_N keys listed comma-separated in
 * "sendQueue", and the first onResume of a launch retries them.
 */
package com.mivaro.statistics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mivaro.http.ConnectionTask;
import com.mivaro.tools.CatchCrash;
import com.mivaro.tools.GeneralInformationGet;
import com.mivaro.tools.MyLocationManager;
import com.mivaro.tools.StatisticsLogTool;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

public class StatisticsProcessor {
	public static String TAG = "--------示例统计----------";
	private static StatisticsProcessor statisticsProcessor;
	/**
	 * Stored as the string "0" or "1" under "url" by setUrlsitOrprd, then read back into urltype
	 * and passed to every httpConnection call.
	 */
	public static final int URL_SIT = 0;// sit地址标识
	public static final int URL_PRD = 1;// prd地址标识
	public static final int CPNNECTIONTASK_RESPONSE = 13;
	/**
	 * Sequence number written into each page record, incremented per record and reset to 1 by
	 * setSessionID.
	 */
	private int pageNumber = 1; // 页面顺序编号
	private ConnectionTask connectionTask;
	private String runningActivity; // 当前运行的activity名
	private String cellPhoneType = "android"; // 终端类型标识
	private String deviceID = ""; // 设备id
	private String channel = ""; // 渠道号
	private String ip = ""; // 用户ip
	private String model = ""; // 设备型号
	private String versionName = ""; // 客户端应用版本号
	private String packageName = ""; // 应用名称
	private String SDK = ""; // android版本系统
	private String providersName = ""; // 运营商
	private String sessionID = ""; // 会话id
	private String city = ""; // 用户所在城市
	private String landType = "G"; // 用户登录状态(R登录，G未登录)
	private String landName = ""; // 登录用户名
	private MyLocationManager myLocationManager;
	private Context myContext;
	private String appStartTime = ""; // app启动时间
	/**
	 * A value of 1 means a start send; any other value makes sendData clean the record groups
	 * after success and makes clean also delete the stored sessionID.
	 */
	private int sendType = 1; // 启动类型：1启动，2关闭
	/**
	 * Flat list in groups of three: activity name, "yes"/"no" flag, start time; disposeResume
	 * appends the first two, then the time.
	 */
	private List<String> activityList;
	private String urltype = "1";
	/**
	 * Written by the queue-retry thread for each queued payload it sends, then emptied again.
	 */
	private String startSysdata;
	private String startTypedata;
	/**
	 * Both built by getCustomData from the store; saveDataToFile stores them as one
	 * "sysdata;typedata" payload.
	 */
	private String sysdata;
	private String typedata;
	private boolean isReSetActivityName = false;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that first builds
	 * the instance; MyLocationManager receives it in init and reports the city with what == 1.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StatisticsLogTool.statisticsPrintLog("mhandler----handleMessage");
			switch (msg.what) {
			case 1:
				// A null city is stored as "" so later reads of "city" never see null.
				city = (String) msg.obj;
				if (city == null)
					city = "";
				general.saveInformation("city", city);
				break;
			default:
				break;
			}
		}
	};
	private CatchCrash catchCrash = new CatchCrash();
	GeneralInformationGet general;

	private StatisticsProcessor(Context context) {
		// Crash capture is set up before anything else is stored.
		catchCrash.init(context);
		general = new GeneralInformationGet(context.getApplicationContext());
		activityList = new ArrayList<String>();
	}

	/**
	 * 设置渠道号
	 * 
	 * @param context
	 * @param channel
	 */
	public static void setChannel(Context context, String channel) {
		// inFo must run before the field is set: on its first run it reloads channel from the
		// store and would replace a value assigned earlier.
		getInstance(context);
		statisticsProcessor.inFo(context);
		statisticsProcessor.channel = channel;
		statisticsProcessor.general.saveInformation("channel", channel);
	}

	/**
	 * 设置终端类型
	 * 
	 * @param context
	 * @param cellPhoneType
	 */
	public static void setCellPhoneType(Context context, String cellPhoneType) {
		getInstance(context);
		statisticsProcessor.inFo(context);
		statisticsProcessor.cellPhoneType = cellPhoneType;
		statisticsProcessor.general.saveInformation("cellPhoneType", cellPhoneType);
	}

	/**
	 * 用户退出登录，登录状态置为G
	 */
	public static void setLogout() {
		StatisticsLogTool.statisticsPrintLog("setLogout--G");
		// No getInstance call here, so an instance must already exist; both field and store are
		// reset so the next packed header shows the logged-out state.
		statisticsProcessor.landType = "G";
		statisticsProcessor.general.saveInformation("landType", statisticsProcessor.landType);
		statisticsProcessor.landName = "";
		statisticsProcessor.general.saveInformation("landName", statisticsProcessor.landName);
	}

	/**
	 * 设置使用sit或prd地址
	 * 
	 * @param context
	 * @param prdorsit
	 *            URL_SIT或URL_PRD
	 */
	public static void setUrlsitOrprd(Context context, int prdorsit) {
		getInstance(context);
		statisticsProcessor.inFo(context);
		statisticsProcessor.general.saveInformation("url", String.valueOf(prdorsit));
	}

	/**
	 * 自定义事件
	 * 
	 * @param context
	 * @param event
	 * @param key
	 * @param values
	 */
	public static void setCustomEvent(Context context, String event, String key,
			String values) {
		StatisticsProcessor.getInstance(context);
		statisticsProcessor.inFo(context);
		// If any part is null the event is dropped; otherwise it is appended as event|key|values
		// to the "customevent" group.
		if (event != null && key != null && values != null) {
			statisticsProcessor.general.saveInformationappend("customevent", event
					+ "|" + key + "|" + values);
		}
	}

	/**
	 * 注册、登录、页面跳转的各生命周期的事件
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		getInstance(context);
		statisticsProcessor.inFo(context);
		statisticsProcessor.disposeResume(context);
	}

	public void setLastPageName(String activityName) {
		// size() > 2 means at least one triple exists; size() - 3 is the name slot of the last
		// triple when the list holds whole triples, e.g. size 6 gives index 3, the second page's
		// name.
		if (activityName != null && !activityName.equals("") && activityList != null
					&& activityList.size() > 2) {
				 isReSetActivityName = true;
				 activityList.set(activityList.size() - 3, activityName);
			}
	}

	/**
	 * Opens a page triple for the resumed activity and, on the first resume of a launch, retries
	 * queued payloads in the background.
	 */
	private void disposeResume(Context context) {
		String runningActivity = statisticsProcessor.getActivityName(context);
		activityList.add(runningActivity); // activity名字
		activityList.add("yes"); // autoact

		// Reloaded on each resume so a setUrlsitOrprd call takes effect for the retry thread.
		urltype = statisticsProcessor.general.loadInformation("url");
		// appStartTime is empty only before the first resume of a launch or after clean,
		// setExitTime, or an offline sendData; later resumes skip this block.
		if (appStartTime.equals("") || appStartTime == null) { // 如果启动时间不为空，中断页面返回后不尝试发送数据
			if (!statisticsProcessor.general.loadInformation("sendQueue")
					.equals("")
					&& isConnectingToInternet()) {
				// Sends each queued payload in order and records per position whether it can leave
				// the queue.
				new Thread() {
					@Override
					public void run() {
						boolean result[];
						String sendId[] = statisticsProcessor.general
								.loadInformation("sendQueue").split(",");
						result = new boolean[sendId.length];

						for (int i = 0; i < sendId.length; i++) {

							String currentSendIdString = statisticsProcessor.general
									.loadInformation(sendId[i]);
							// A queue entry with no stored payload counts as done, so its id is
							// dropped.
							if (currentSendIdString == null
									|| currentSendIdString.equals("")) {
								result[i] = true;
								continue;
							}

							// data[0] is the pipe-joined header; splitting with limit 2 keeps any
							// later semicolons inside the body, e.g. "h1|h2;{a;b}" gives header
							// "h1|h2" and body "{a;b}".
							String[] data = currentSendIdString.split(";");

							startSysdata = data[0];
							if (data.length == 1) {
								startTypedata = "";
							} else {
								startTypedata = currentSendIdString.split(";", 2)[1];
							}
							String response = statisticsProcessor.connectionTask
									.httpConnection(startSysdata, startTypedata,
											urltype);
							startSysdata = "";
							startTypedata = "";
							// Only the literal reply "true", with or without one trailing newline,
							// counts as accepted; the stored payload is then deleted.
							if (response.equals("true")
									|| response.equals("true\n")) {
								result[i] = true;
								statisticsProcessor.general
										.deletesaveddata(sendId[i]);
							} else {
								result[i] = false;
							}
						}

						// Holds the same monitor as saveDataToFile, so the queue is re-read and
						// rewritten without a new id being appended in between.
						synchronized (statisticsProcessor) {
							String currentsendQueue = statisticsProcessor.general
									.loadInformation("sendQueue");
							String currentsendId[] = currentsendQueue.split(",");
							ArrayList<String> currentArray = new ArrayList<String>();
							// Positions below result.length are the ids that were sent and keep
							// only failures; ids beyond were appended during sending and are kept.
							// E.g. snapshot "send_id_1,send_id_2", results [true,false], send_id_3
							// added meanwhile, gives "send_id_2,send_id_3".
							for (int j = 0; j < currentsendId.length; j++) {
								if (j < result.length) {
									if (!result[j]) {
										currentArray.add(currentsendId[j]);
									}
								} else {
									currentArray.add(currentsendId[j]);
								}
							}
							String newsendQueue = "";
							for (int k = 0; k < currentArray.size(); k++) {
								newsendQueue += ","
										+ currentArray.get(k);
							}
							// Drops the leading comma; when nothing remains the queue is stored as
							// "".
							if (newsendQueue.length() != 0)
								newsendQueue = newsendQueue.substring(1); // 拿到新的queue
							statisticsProcessor.general.saveInformation("sendQueue",
									newsendQueue);
						}
					}
				}.start();
			}
			// Marks the launch start whether or not a retry ran, so later resumes do not retry
			// again.
			appStartTime = getCurrentTime();
		}

		String time = StatisticsProcessor.getCurrentTime();
		// Third element of the triple opened above.
		activityList.add("" + time); // 开始时间
	}

	/**
	 * 注册、登录、页面跳转的各生命周期的事件
	 * 
	 * @param context
	 * @param activityName
	 */
	public static void onPause(Context context, String activityName) {
		getInstance(context);
		// An explicit name replaces the class name both as the running activity and in the last
		// recorded triple.
		if (activityName != null && !activityName.equals("")) {
			statisticsProcessor.runningActivity = activityName; // 将设置的名字赋值给当前运行页面
			statisticsProcessor.setLastPageName(activityName);
		} else {
			statisticsProcessor.runningActivity = statisticsProcessor
					.getActivityName(context);
		}

		// getInstance has just stored the caller's application context in myContext.
		statisticsProcessor.disposePause(statisticsProcessor.myContext);
	}

	/**
	 * Turns every open page triple into a "page" record and empties the list so no page is
	 * recorded twice.
	 */
	private void disposePause(Context context) {
		String time = getCurrentTime();
		// 遍历activitylist，将没有添加结束时间的activity全部添加结束时间
		for (int i = 0; i < activityList.size() - 2; i = i + 3) {
			String actName = activityList.get(i);
			String actStartTime = activityList.get(i + 2);
			activityList.set(i + 1, "no");

			// The pause time is both record time and end time; e.g. page A started at T0 and
			// paused at T1 gives "T1|A|T0|T1|1" for the first page of a session.
			general.saveInformationappend("page", time + "|" + actName + "|"
					+ actStartTime + "|" + time + "|" + pageNumber);
			pageNumber++;
		}
		activityList.clear();
	}

	/**
	 * 当APP退出时请调用此接口进行位置信息资源释放
	 * 
	 * @param context
	 */
	public static void stopLocation(Context context) {
		// Requires an instance; location is only stopped when init has started it.
		if (statisticsProcessor.myLocationManager != null) {
			statisticsProcessor.myLocationManager.mLocationClient.stop();
		}
	}

	/**
	 * Lazily creates the single instance. Every call replaces myContext with the caller's
	 * application context, while init creates the connection task and starts location only once.
	 */
	public static StatisticsProcessor getInstance(Context context) {
		if (statisticsProcessor == null) {
			statisticsProcessor = new StatisticsProcessor(context);
		}
		statisticsProcessor.init(context);
		statisticsProcessor.myContext = context.getApplicationContext();
		return statisticsProcessor;
	}

	/**
	 * Runs on every getInstance call, but each object is created once; location results come back
	 * through mhandler.
	 */
	private void init(Context context) {
		if (connectionTask == null) {
			connectionTask = new ConnectionTask();
		}
		if (myLocationManager == null) {
			myLocationManager = new MyLocationManager(context, mhandler);
			myLocationManager.startLocation();
		}
	}

	/**
	 * 记录搜索关键字
	 * 
	 * @param context
	 * @param searchKeyword
	 *            关键字
	 * @param searchType
	 *            搜索结果
	 */
	public static void setSearch(Context context, String searchKeyword,
			String searchType) {
		// Null arguments become "" so the record always has three fields: time|keyword|type.
		getInstance(context);
		String time = StatisticsProcessor.getCurrentTime();
		searchKeyword = searchKeyword == null ? "" : searchKeyword;
		searchType = searchType == null ? "" : searchType;
		statisticsProcessor.inFo(context);
		statisticsProcessor.general.saveInformationappend("search", time + "|" + searchKeyword
				+ "|" + searchType);
	}

	/**
	 * 用户行为注册
	 * 
	 * @param context
	 * @param registrationInfoPhone
	 *            注册信息
	 */
	public static void setRegistr(Context context, String registrationInfoPhone) {
		getInstance(context);
		String time = StatisticsProcessor.getCurrentTime();
		// Stored as time|info in the "register" group.
		registrationInfoPhone = registrationInfoPhone == null ? ""
				: registrationInfoPhone;
		statisticsProcessor.inFo(context);
		statisticsProcessor.general.saveInformationappend("register", time + "|"
				+ registrationInfoPhone);
	}

	/**
	 * 下单相关接口
	 * 
	 * @param context
	 * @param orderNum
	 *            订单号
	 */
	public static void setOrder(Context context, String orderNum) {
		getInstance(context);
		String time = StatisticsProcessor.getCurrentTime();
		// Stored as time|orderNum in the "order" group.
		orderNum = orderNum == null ? "" : orderNum;
		statisticsProcessor.inFo(context);
		statisticsProcessor.general.saveInformationappend("order", time + "|" + orderNum);
	}

	/**
	 * 初始化基本信息
	 * 
	 * @param context
	 */
	private void inFo(Context context) {

		// getDeviceId never returns an empty string here (it falls back to "-"), so this body runs
		// once per instance.
		if (deviceID == null || deviceID.equals("")) { // 只在本地无deviceID时初始化数据
			deviceID = getDeviceId(context);
			model = getModel();
			ip = getUserIp(context);
			versionName = getCurrentVersionName(context);
			packageName = getCurrentPackageName(context);
			SDK = getSDK();
			providersName = getProvidersName(context);
			// Values saved earlier by setChannel or setCellPhoneType win over the defaults below.
			channel = statisticsProcessor.general.loadInformation("channel");
			cellPhoneType = statisticsProcessor.general.loadInformation("cellPhoneType");

			if (cellPhoneType.equals("")) {
				cellPhoneType = "android";
			}

			// Falls back to the manifest meta-data value, and to "11000" when that is absent or
			// the lookup throws.
			if (channel == null || channel.equals("")) {
				try {
					channel = getChannel(context);
					if (channel == null || channel.equals("")) {
						channel = "11000";
					}
				} catch (Exception e) {
					channel = "11000";
				}
			}

			if (cellPhoneType == null || cellPhoneType.equals("")) {
				cellPhoneType = "android";
			}

			// getCustomData reads these stored copies, not the fields; landName is not written
			// here.
			general.saveInformation("deviceID", deviceID);
			general.saveInformation("model", model);
			general.saveInformation("ip", ip);
			general.saveInformation("versionName", versionName);
			general.saveInformation("packageName", packageName);
			general.saveInformation("SDK", SDK);
			general.saveInformation("providersName", providersName);
			general.saveInformation("cellPhoneType", cellPhoneType);
			general.saveInformation("channel", channel);
			general.saveInformation("landType", landType);
		}

	}

	/**
	 * 设置登录用户名，登录状态置为R
	 * 
	 * @param context
	 * @param landName
	 */
	public static void setLandName(Context context, String landName) {
		getInstance(context);
		statisticsProcessor.inFo(context);
		// Marks the user as logged in ("R") in both field and store before saving the name.
		statisticsProcessor.landType = "R";
		statisticsProcessor.general.saveInformation("landType",
				statisticsProcessor.landType);

		statisticsProcessor.landName = landName;
		statisticsProcessor.general.saveInformation("landName",
				landName);
	}

	/**
	 * Maps the start of the subscriber id to one of three labels; a null id or any other prefix
	 * keeps the default label.
	 */
	public String getProvidersName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String ProvidersName = "其他";
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
				ProvidersName = "移动";
			else if (IMSI.startsWith("46001"))
				ProvidersName = "联通";
			else if (IMSI.startsWith("46003"))
				ProvidersName = "电信";
		}

		return ProvidersName;
	}

	/**
	 * 获取设备号device id，取不到时使用ANDROID_ID，仍为空则返回"-"
	 * 
	 * @param context
	 * @return
	 */
	public String getDeviceId(Context context) {
		// The javadoc's fallback order holds; an exception from the telephony call, such as a
		// missing permission, is only logged.
		TelephonyManager telephonemanage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String ID = "";
		try {
			ID = telephonemanage.getDeviceId();
		} catch (Exception e) {
			StatisticsLogTool.statisticsPrintLog(context, e.getMessage());
		}
		if (ID == null || ID.equals(""))
			ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (ID == null || ID.equals(""))
			ID = "-";
		return ID;
	}

	public String getModel() {
		String model = android.os.Build.MODEL;
		String factory = android.os.Build.MANUFACTURER;
		// Manufacturer and model are joined with no separator.
		factory = factory + model;

		return factory;
	}

	/**
	 * Returns the app's display label, not its package id; any failure yields "".
	 */
	private String getCurrentPackageName(Context context) {
		String packageName = "";
		try {
			PackageManager packageManager = context.getPackageManager();

			PackageInfo mPackageInfo = packageManager.getPackageInfo(context
					.getApplicationContext().getPackageName(), 0);

			ApplicationInfo info = mPackageInfo.applicationInfo;
			packageName = info.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
		}

		return packageName;
	}

	/**
	 * If the app has no meta-data bundle the resulting exception is swallowed and "" is returned,
	 * so inFo applies its default.
	 */
	private String getChannel(Context context) {
		String channel = "";
		try {
			PackageManager packageManager = context.getPackageManager();

			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getApplicationContext().getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("Suning_MobAd_CHANNEL");
		} catch (Exception e) {
		}

		return channel;
	}

	public String getActivityName(Context context) {
		String runningActivity = "";
		try {
			// Uses the class of the passed context, so an Activity yields its own class name.
			runningActivity = context.getClass().getCanonicalName();
		} catch (Exception e) {
			System.err
					.println("getActivityNamegetActivityNamegetActivityName");
		}
		return runningActivity;
	}

	public String getCurrentVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();

			PackageInfo mPackageInfo = packageManager.getPackageInfo(context
					.getApplicationContext().getPackageName(), 0);
			// Any lookup failure leaves "".
			versionName = mPackageInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	public String getSDK() {
		// The API level as a string.
		return android.os.Build.VERSION.SDK;
	}

	public String getUserIp(Context context) {
		String ip = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// With Wi-Fi enabled and a non-zero address the Wi-Fi address is used; a zero address
			// or Wi-Fi off falls back to scanning interfaces. Any exception leaves "".
			if (wifiManager.isWifiEnabled()) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				StatisticsLogTool.statisticsPrintLog("getUserIp:=intToIp=ipAddress="
						+ ipAddress);
				if (ipAddress == 0) {
					ip = getLocalIpAddress();

				} else {
					ip = intToIp(ipAddress);
				}
				StatisticsLogTool.statisticsPrintLog("getUserIp:=intToIp=" + ip);
			} else {
				ip = getLocalIpAddress();
				StatisticsLogTool.statisticsPrintLog("getUserIp:=getLocalIpAddress="
						+ ip);
			}
		} catch (Exception e) {
			System.err.println("getUserIp");
		}
		StatisticsLogTool.statisticsPrintLog("getUserIp:" + ip);
		return ip;
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * Returns the first address that is neither loopback nor link-local, which may be IPv6; ""
	 * when none is found or listing fails.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			StatisticsLogTool.statisticsPrintLog("SocketException:" + ex.getMessage());
		}
		return "";
	}

	/**
	 * 发送信息
	 * 
	 * @param context
	 * @param sendType
	 *            启动类型：1启动，2关闭
	 */
	public static void sendInfo(Context context, int sendType) {
		getInstance(context);

		// For a close send, a useinfo record time|launchStart|time is added before packing.
		if (sendType != 1) {
			String time = getCurrentTime();
			statisticsProcessor.general.saveInformationappend("useinfo",
					time + "|" + statisticsProcessor.appStartTime
							+ "|" + time);

		}

		// Refreshes the stored IP on each send since the network may have changed since inFo.
		String userIp = statisticsProcessor.getUserIp(context);
		statisticsProcessor.general.saveInformation("ip", userIp);

		statisticsProcessor.sendType = sendType;
		statisticsProcessor.sendData();
	}

	/**
	 * 将退出时间存入缓存
	 * 
	 * @param context
	 * @param exitTime
	 */
	public static void setExitTime(Context context, String exitTime) {
		// Needs an existing instance; records exitTime|launchStart|exitTime, ends the launch and
		// queues the data instead of sending it.
		statisticsProcessor.general.saveInformationappend("useinfo",
				exitTime + "|"
						+ statisticsProcessor.appStartTime + "|" + exitTime);
		statisticsProcessor.appStartTime = "";
		statisticsProcessor.sendType = 2;
		statisticsProcessor.saveDataToFile(context);
	}

	/*
	 * 打包数据，加入待发送队列保存
	 */
	private synchronized void saveDataToFile(Context context) {
		getCustomData();

		String sendQueue = statisticsProcessor.general
				.loadInformation("sendQueue");
		int preSendId;
		String sendId;
		if (sendQueue == null || sendQueue.equals("")) {
			preSendId = 1;
			sendId = "send_id_1";
			sendQueue = sendId;
			statisticsProcessor.general.saveInformation("sendQueue",
					sendQueue);
			statisticsProcessor.general.saveInformation(sendId, sysdata + ";" + typedata);
		} else {
			// The new id is the last id's numeric suffix plus one, e.g. "send_id_4,send_id_7"
			// gives send_id_8; an empty queue starts at send_id_1.
			String[] sendArr = sendQueue.split(",");
			String tempSendID = sendArr[sendArr.length - 1];
			String[] tempSendIDArr = tempSendID.split("_");
			preSendId = Integer
					.parseInt(tempSendIDArr[tempSendIDArr.length - 1]);
			sendId = "send_id_" + String.valueOf(preSendId + 1);
			sendQueue = sendQueue + "," + sendId;
			statisticsProcessor.general.saveInformation("sendQueue",
					sendQueue);
			statisticsProcessor.general.saveInformation(sendId, sysdata + ";" + typedata);
		}

		statisticsProcessor.clean();
	}

	/**
	 * Builds sysdata and typedata from the store; several empty header fields become "-", while
	 * ip, city, providersName, landType and landName stay as stored.
	 */
	private void getCustomData() {

		String packageName = statisticsProcessor.general.loadInformation("packageName");
		if (packageName == null || packageName.equals(""))
			packageName = "-";
		String versionName = statisticsProcessor.general.loadInformation("versionName");
		if (versionName == null || versionName.equals(""))
			versionName = "-";
		String cellPhoneType = statisticsProcessor.general.loadInformation("cellPhoneType");
		if (cellPhoneType == null || cellPhoneType.equals(""))
			cellPhoneType = "-";
		String SDK = statisticsProcessor.general.loadInformation("SDK");
		if (SDK == null || SDK.equals(""))
			SDK = "-";
		String model = statisticsProcessor.general.loadInformation("model");
		if (model == null || model.equals(""))
			model = "-";
		String deviceID = statisticsProcessor.general.loadInformation("deviceID");
		if (deviceID == null || deviceID.equals(""))
			deviceID = "-";
		String channel = statisticsProcessor.general.loadInformation("channel");
		if (channel == null || channel.equals(""))
			channel = "-";
		String ip = statisticsProcessor.general.loadInformation("ip");
		String sessionID = statisticsProcessor.general.loadInformation("sessionID");
		if (sessionID == null || sessionID.equals(""))
			sessionID = "-";
		String city = statisticsProcessor.general.loadInformation("city");
		String providersName = statisticsProcessor.general.loadInformation("providersName");
		String landType = statisticsProcessor.general.loadInformation("landType");
		String landName = statisticsProcessor.general.loadInformation("landName");
		StatisticsLogTool.statisticsPrintLog(landType);
		String useinfo = loadRecords("useinfo");
		String search = loadRecords("search");
		String page = loadRecords("page");
		String crash = loadRecords("crash");
		String register = loadRecords("register");
		String order = loadRecords("order");
		String customevent = loadRecords("customevent");

		// Thirteen header fields joined by "|" in fixed order.
		sysdata = packageName + "|" + versionName + "|"
				+ cellPhoneType + "|" + SDK + "|" + model + "|"
				+ deviceID + "|" + channel + "|" + ip + "|"
				+ sessionID + "|" + city + "|" + providersName + "|"
				+ landType + "|" + landName;

		// One key per non-empty group in fixed order; isType notes whether the opening brace is
		// written. E.g. only search S and order O gives {"info_search":"S","info_order":"O"}; with
		// all groups empty typedata stays "".
		typedata = "";
		boolean isType = false;
		if (!useinfo.equals("")) {
			typedata += "{\"info_useinfo\":\"" + useinfo;
			isType = true;
		}
		if (!search.equals("")) {
			if (isType) {
				typedata += "\",\"info_search\":\"" + search;
			} else {
				typedata += "{\"info_search\":\"" + search;
				isType = true;
			}
		}
		if (!page.equals("")) {
			if (isType) {
				typedata += "\",\"info_page\":\"" + page;
			} else {
				typedata += "{\"info_page\":\"" + page;
				isType = true;
			}
		}
		if (!crash.equals("")) {
			if (isType) {
				typedata += "\",\"info_crash\":\"" + crash;
			} else {
				typedata += "{\"info_crash\":\"" + crash;
				isType = true;
			}
		}
		if (!register.equals("")) {
			if (isType) {
				typedata += "\",\"info_register\":\"" + register;
			} else {
				typedata += "{\"info_register\":\"" + register;
				isType = true;
			}
		}
		if (!order.equals("")) {
			if (isType) {
				typedata += "\",\"info_order\":\"" + order;
			} else {
				typedata += "{\"info_order\":\"" + order;
				isType = true;
			}
		}
		if (!customevent.equals("")) {
			if (isType) {
				typedata += "\",\"info_customevent\":\"" + customevent;
			} else {
				typedata += "{\"info_customevent\":\"" + customevent;
				isType = true;
			}
		}
		if (isType) {
			typedata += "\"}";
		}
	}

	/** A record group as stored, with backslashes and quotes escaped so it stays one JSON string. */
	private String loadRecords(String key) {
		return statisticsProcessor.general.loadInformation(key).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Without a connection nothing is sent and the groups stay in the store, so the next packing
	 * includes them; appStartTime is cleared so the next resume retries the queue.
	 */
	private void sendData() {

		urltype = statisticsProcessor.general.loadInformation("url");
		getCustomData();

		if (!isConnectingToInternet()) {
			appStartTime = ""; // 判断没网则不发送信息
		} else {
			// The thread sends the payload built just above, even if a later call rebuilds the fields.
			final String sysdata = this.sysdata, typedata = this.typedata, urltype = this.urltype;
			new Thread() {
				@Override
				public void run() {
					String response = statisticsProcessor.connectionTask
							.httpConnection(sysdata, typedata, urltype);
					StatisticsLogTool.statisticsPrintLog("CPNNECTIONTASK_RESPONSE");
					response.trim();
					// On success, start sends keep the groups and close sends clean them; on
					// failure saveDataToFile packs the store again and queues it.
					if (response.equals("true") || response.equals("true\n")) {
						if (sendType != 1)
							statisticsProcessor.clean();
					} else {
						statisticsProcessor.saveDataToFile(myContext);
					}
				}
			}.start();
		}
	}

	/**
	 * Resets the in-memory page list and launch time and deletes all seven record groups;
	 * sessionID is removed only when the current sendType is not 1.
	 */
	private void clean() {
		activityList.clear();
		appStartTime = "";
		general.deletesaveddata("useinfo");
		general.deletesaveddata("search");
		general.deletesaveddata("page");
		general.deletesaveddata("crash");
		general.deletesaveddata("register");
		general.deletesaveddata("order");
		general.deletesaveddata("customevent");
		if (statisticsProcessor.sendType != 1) {
			general.deletesaveddata("sessionID");
		}
	}

	public GeneralInformationGet getGeneral() {
		return general;
	}

	/**
	 * 设置sessionId
	 * 
	 * @param context
	 * @param sessionId
	 */
	public static void setSessionID(Context context, String sessionId) {
		// Restarts page numbering so page records of a new session count from 1.
		StatisticsLogTool.statisticsPrintLog("setSessionID--called:" + sessionId);
		getInstance(context);
		statisticsProcessor.inFo(context);
		statisticsProcessor.sessionID = sessionId;
		statisticsProcessor.pageNumber = 1;
		statisticsProcessor.general.saveInformation("sessionID", sessionId);
	}

	/**
	 * 获取当前时间，格式yyyyMMddHHmmssSSS
	 */
	public static String getCurrentTime() {
		// A 17-digit local-time stamp; a new formatter each call keeps threads from sharing one.
		Format dateformat = new java.text.SimpleDateFormat(
				"yyyyMMddHHmmssSSS"); // 获取精确到毫秒的系统时间
		Calendar currentTime = Calendar.getInstance();
		return dateformat.format(currentTime.getTimeInMillis()).toString();
	}

	/**
	 * Uses myContext, so getInstance must have run; true when any network reports CONNECTED.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) myContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
