/*
 * Tests the usage-statistics path. Pages and crashes the app records in GeneralInformationGet
 * storage are posted by StatisticsProcessor when the main tabs are destroyed or when the home key
 * closes system dialogs. The server's answer then decides whether the stored records are cleared
 * or queued. setUp saves set-up data, gives the device an id and location permission, and calls
 * newProcess so each test starts without the static processor instance. Posts are observed on
 * Host.server and through saved keys such as page, sendQueue, send_id_N, crash and city, with
 * await letting app time pass until they change. Some tests replace the processor's private
 * connectionTask or shadow Geocoder to control answers.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mivaro.http.ConnectionTask;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.GeneralInformationGet;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Usage statistics from the program's start: the pages a visit shows reach the stand-in
 * statistics server when the main tabs are left, with the device id, the session and the city.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/**
	 * Expected in field 5 of sysdata and as DeviceUtil.getDeviceId's result.
	 */
	private static final String DEVICE = "860000000000001";
	private Application app;
	/**
	 * Reads and writes the same stored keys the app uses, so tests can seed and inspect them.
	 */
	private GeneralInformationGet saved;

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
		app = RuntimeEnvironment.getApplication();
		Host.saveSetUp(100);
		// The device: its id, and the location the user allows.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		saved = new GeneralInformationGet(app);
		newProcess();
	}

	/**
	 * StatisticsProcessor's single instance is static and outlives a test in this JVM; a new process
	 * starts without it, and BaseApplication.onCreate then sets the server.
	 */
	private void newProcess() throws Exception {
		Field instance = StatisticsProcessor.class.getDeclaredField("statisticsProcessor");
		instance.setAccessible(true);
		// A static field, so the target object is null. Clearing it makes the next getInstance
		// build a new processor, so nothing from an earlier test carries over.
		instance.set(null, null);
		StatisticsProcessor.setUrlsitOrprd(app, StatisticsProcessor.URL_PRD);
	}

	@Test
	public void leavingTheMainTabsSendsTheVisitedPages() {
		// Counting from the current size keeps posts from earlier steps out of the checks.
		int before = Host.server.posts().size();
		List<Activity> screens = Host.launch();
		Activity main = screens.get(screens.size() - 1);
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// Pause, stop and destroy in that order, as when the main tab screen finishes; the post is
		// expected after this sequence.
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		instrumentation.callActivityOnDestroy(main);
		// Waits for both the post to arrive and the page record to be cleared after it.
		await(() -> Host.server.posts().size() > before && saved.loadInformation("page").isEmpty());
		List<ContentServer.Post> posts = Host.server.posts();
		assertEquals(before + 1, posts.size());
		ContentServer.Post post = posts.get(before);
		assertEquals("click.shop-cn.example", post.host);
		// The -1 limit keeps trailing empty fields, so indices stay fixed even when later fields
		// are empty.
		String[] sysdata = post.fields.get("sysdata").split("\\|", -1);
		assertEquals("孕期助手", sysdata[0]);
		assertEquals(DEVICE, sysdata[5]);
		// Field 8 must be 32 lower-case hex digits.
		assertTrue(sysdata[8], sysdata[8].matches("[0-9a-f]{32}"));
		String typedata = post.fields.get("typedata");
		// Pipes on both sides mark whole page entries: the start screen by full class name, the
		// main tabs by simple name.
		assertTrue(typedata, typedata.contains("|com.mivaro.pregn.activity.Appstart|"));
		assertTrue(typedata, typedata.contains("|MainTabActivity|"));
		// An empty queue shows the accepted post was not kept for a retry.
		assertEquals("", saved.loadInformation("sendQueue"));
	}

	@Test
	public void onlyTheHomeKeySends() {
		int before = Host.server.posts().size();
		Host.launch();
		// recentapps is another reason carried by the same broadcast, and it must not send.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		// A full second passes with no new post.
		Host.idle(1000);
		assertEquals(before, Host.server.posts().size());
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		await(() -> Host.server.posts().size() > before);
		// The typedata is a JSON object whose first key is info_useinfo.
		assertTrue(Host.server.posts().get(before).fields.get("typedata").startsWith("{\"info_useinfo\":\""));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void theCityOfTheDeviceLocationIsStored() {
		Host.launch();
		Location place = new Location(LocationManager.GPS_PROVIDER);
		place.setLatitude(30.27);
		place.setLongitude(120.15);
		// The simulated fix reaches the app's location listeners, and CityGeocoder maps any place
		// to one locality.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(place);
		await(() -> !saved.loadInformation("city").isEmpty());
		assertEquals("杭州市", saved.loadInformation("city"));
	}

	@Test
	public void aCrashIsStoredHandedOnAndSentWithoutLineBreaks() throws Exception {
		// The default handler is shared by the whole JVM, so it is restored in finally.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		try {
			// Installed before the launch, and handedOn records the exception that reaches it
			// after the app has handled it.
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
			newProcess();
			Host.launch();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			// join waits for the thread to die, so the uncaught handler has already run.
			crashing.join();
			assertEquals("boom", handedOn[0].getMessage());
			// Stored with a stack trace's real line break and tab.
			assertTrue(saved.loadInformation("crash").contains("java.lang.IllegalStateException: boom\n\tat "));
			int before = Host.server.posts().size();
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
			await(() -> Host.server.posts().size() > before && saved.loadInformation("crash").isEmpty());
			String typedata = Host.server.posts().get(before).fields.get("typedata");
			assertTrue(typedata, typedata.contains("\",\"info_crash\":\""));
			// In the post, the line break and tab become *@*, so "\n\tat " reads "*@*at " and
			// typedata holds no newline.
			assertTrue(typedata, typedata.contains("java.lang.IllegalStateException: boom*@*at "));
			assertFalse(typedata, typedata.contains("\n"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void theQueueKeepsARefusedEntryAndDropsAnAcceptedOne() {
		// Seeds a queue of two stored posts, each value being sysdata, a semicolon, then typedata.
		saved.saveInformation("sendQueue", "send_id_1,send_id_2");
		// An empty sysdata before the semicolon; this entry is the one expected to stay queued.
		saved.saveInformation("send_id_1", ";{\"info_page\":\"refused\"}");
		String crash = "{\"info_crash\":\"1|java.lang.NoSuchMethodError: No virtual method a(Ljava/lang/String;)V\"}";
		saved.saveInformation("send_id_2", "孕期助手|1.0.0|android|35|m|d|11000||s||其他|G|;" + crash);
		int before = Host.server.posts().size();
		Host.launch();
		// Only send_id_1 left, so the accepted entry has left the queue.
		await(() -> saved.loadInformation("sendQueue").equals("send_id_1"));
		assertEquals("", saved.loadInformation("send_id_2"));
		assertEquals(";{\"info_page\":\"refused\"}", saved.loadInformation("send_id_1"));
		// Both entries are posted in queue order: the first with empty sysdata, the second with
		// its stored typedata unchanged.
		List<ContentServer.Post> posts = Host.server.posts().subList(before, before + 2);
		assertEquals("", posts.get(0).fields.get("sysdata"));
		assertEquals(crash, posts.get(1).fields.get("typedata"));
	}

	@Test
	public void trueWithALineBreakIsAcceptedAnyOtherAnswerIsQueued() throws Exception {
		Host.launch();
		// Swapping connectionTask through reflection lets the test choose each post's answer
		// without a server.
		Answering task = new Answering();
		Field field = StatisticsProcessor.class.getDeclaredField("connectionTask");
		field.setAccessible(true);
		field.set(StatisticsProcessor.getInstance(app), task);
		// true followed by a line break counts as accepted.
		task.answer = "true\n";
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// The cleared session id shows the accepted send finished.
		await(() -> saved.loadInformation("sessionID").isEmpty());
		assertEquals("", saved.loadInformation("sendQueue"));
		// Any other answer, here false, is queued.
		task.answer = "false";
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// Queued as sent, and the records cleared for the next visit.
		await(() -> saved.loadInformation("sendQueue").equals("send_id_1")
				&& saved.loadInformation("send_id_1").equals(task.sent) && saved.loadInformation("useinfo").isEmpty());
	}

	/** A collector that takes the connection and never answers: the post ends as "false". */
	@Test
	public void aPostTheCollectorNeverAnswersEndsAsFalse() throws Exception {
		Host.server.stop();
		Host.server = null;
		ExecutorService caller = Executors.newSingleThreadExecutor();
		// Port 80 on loopback is held by a socket that accepts connections into its backlog of 50
		// but never reads or replies.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			// Runs on another thread so the 15 second get bounds the wait, while the task itself
			// must give up and return false.
			Future<String> result = caller.submit(() -> new ConnectionTask().httpConnection("s", "", "1"));
			assertEquals("false", result.get(15, TimeUnit.SECONDS));
		} finally {
			caller.shutdownNow();
			// Brings the server back for later tests even when the assertion fails.
			Host.serve();
		}
	}

	/** The IMEI is the device id; without IMEI, serial number and SIM serial, the Android ID is. */
	@Test
	public void withoutImeiSerialOrSimSerialTheDeviceIdIsTheAndroidId() {
		assertEquals(DEVICE, DeviceUtil.getDeviceId(app));
		// With the IMEI cleared and no serial or SIM serial on this device, the lookup falls
		// through to ANDROID_ID.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", DeviceUtil.getDeviceId(app));
	}

	/** Answers each statistics post as set, and keeps what it was given. */
	private static class Answering extends ConnectionTask {
		/**
		 * volatile because the app's threads call httpConnection while the test thread sets answer
		 * and reads sent.
		 */
		volatile String answer;
		volatile String sent;

		@Override
		public String httpConnection(String sysdata, String typedata, String urltype) {
			// Joined with a semicolon, as the queue stores entries, so sent can be compared with a
			// stored send_id value.
			sent = sysdata + ";" + typedata;
			return answer;
		}
	}

	/** The device's geocoder: every place lies in one city. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores latitude, longitude and maxResults.
			Address address = new Address(Locale.CHINA);
			address.setLocality("杭州市");
			return Collections.singletonList(address);
		}
	}

	/** Lets app time pass until the condition holds, for at most 10 seconds. */
	private static void await(BooleanSupplier condition) {
		// Up to 100 steps of 100 ms; the final assertTrue fails if the condition never held.
		for (int t = 0; t < 10000 && !condition.getAsBoolean(); t += 100) {
			Host.idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
