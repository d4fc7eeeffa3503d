/*
 * Drives the app under Robolectric the way a device would. Tests call fresh and serve first, then
 * launch or launchAfterSetUp, which start Appstart and pass every started intent to open.
 * Throughout, idle advances the main looper in step with wall-clock sleeps. The content server and
 * DBManager's database fields are JVM-wide statics: serve starts the server only once, while fresh
 * clears the database fields for each test. texts and screenshot read a reached activity's decor
 * view, and click, nextStarted and saveSetUp let tests act and set preferences between steps.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.pregn.activity.Appstart;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.db.DBManager;
import com.mivaro.pregn.util.SharePreferenceUtil;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the program in its host, Robolectric, as a device would: the launcher Appstart, then each
 * activity the program starts, with the clock moving as in real time so that the content sync
 * (on the app's own threads, against the stand-in content server) lands while screens are up.
 */
public final class Host {

	/**
	 * Shared by every test in the JVM, and null until serve runs. A test that stops the server
	 * must set this back to null so that serve starts a new one.
	 */
	public static ContentServer server;

	/** Starts the stand-in content server on port 80 once per test JVM. */
	public static void serve() throws IOException {
		if (server == null) {
			server = ContentServer.start(80, new File("stubs/server/data"));
		}
	}

	/**
	 * Forgets the database handles DBManager caches for the process, as a new process would: each
	 * test runs in a new app folder, while classes and their statics live for the whole test JVM.
	 * The device has its SD card in, so the music folder lies in the test's own folder.
	 */
	public static void fresh() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// BaseApplication opens the database on a thread of its own; it may still hold the old handles.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matching on the class-name prefix also catches nested or anonymous Thread subclasses
			// declared in BaseApplication. The join is capped at 5 s so a stuck thread cannot hang
			// the test; the fields are cleared after the cap either way.
			if (thread.getClass().getName().startsWith(BaseApplication.class.getName())) {
				thread.join(5000);
			}
		}
		// Setting these statics to null makes the next DBManager use open the databases in this
		// test's app folder. Without it, DBManager would keep handles to an earlier test's files.
		for (String name : new String[] { "mHelper", "mPregnDB", "mCityDB" }) {
			Field field = DBManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Lets ms of app time pass, in real time, so that background work and timers both go on. */
	public static void idle(long ms) {
		// Works in 20 ms slices: the looper clock advances 20 ms while this thread sleeps 20 ms,
		// so main-thread timers and the app's own threads progress together. The time is rounded
		// up to a multiple of 20, so idle(100) takes 5 steps, idle(30) takes 2 and idle(0) takes
		// none.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The next screen the app started, or null. */
	public static Intent nextStarted() {
		// Each call removes one intent from the shadow's queue, so a start read here is no longer
		// seen by later calls.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks the view, which must take the click, and lets the app settle. */
	public static void click(View view) {
		assertTrue(view.performClick());
		idle(100);
	}

	/** Starts Appstart and follows the activities it leads to; returns each screen reached. */
	public static List<Activity> launch() {
		List<Activity> screens = new ArrayList<Activity>();
		Activity current = Robolectric.buildActivity(Appstart.class).setup().get();
		screens.add(current);
		// Gives Appstart 2.5 s of app time to start its next screen and let the sync run before
		// the queue is read.
		idle(2500);
		Intent next;
		// Follows started intents until none is pending or ten screens have been collected.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& screens.size() < 10) {
			current = open(next);
			screens.add(current);
			idle(500);
		}
		return screens;
	}

	/** Stores what saving the set-up stores: activity_position 2 and the due date daysToDue days ahead. */
	public static void saveSetUp(long daysToDue) {
		SharePreferenceUtil pref = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
		pref.setInt("activity_position", 2);
		// The due date is stored in milliseconds; because daysToDue is a long, the product is
		// computed in long. For example, 140 days gives now plus 12,096,000,000 ms.
		pref.setLong("preg_time", System.currentTimeMillis() + daysToDue * 24 * 3600 * 1000);
	}

	/** Starts as a device would after the set-up was saved (see saveSetUp); returns the last screen reached. */
	public static Activity launchAfterSetUp(long daysToDue) {
		saveSetUp(daysToDue);
		List<Activity> screens = launch();
		// After the set-up is saved, tests cast this last screen to MainTabActivity.
		return screens.get(screens.size() - 1);
	}

	/** Builds and shows the activity an intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			idle(100);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts a person sees on the activity's screen, top to bottom. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// isShown is false when this view or any ancestor is not visible, so whole hidden
		// subtrees, such as tab pages that are not selected, are skipped.
		if (!view.isShown()) {
			return;
		}
		// Texts are collected in depth-first, parent-before-child order of the view tree, and
		// empty texts are skipped. Buttons and other TextView subclasses count too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Writes a PNG picture of the activity's screen. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Both sizes are clamped to at least 1 because createBitmap rejects a zero width or
		// height, as a decor view that was never laid out would have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file must have a parent path here, because getParentFile is dereferenced.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
