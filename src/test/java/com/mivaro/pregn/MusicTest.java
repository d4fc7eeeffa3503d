/*
 * Tests the music footer at the end of the home list, reached through launchAfterSetUp. The tests
 * cover downloading a week's track from the content server into the music folder and playing and
 * pausing it through the application's MediaPlayer. They also cover switching weeks, the network
 * and Wi-Fi setting checks, a failed download, and the cache size and its clearing in settings.
 * setUp makes every track 3000 ms long, makes each player emulate invalid-state errors, binds real
 * services and puts the device on Wi-Fi; tests change the network through network. until waits in
 * app time for results that arrive asynchronously.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The home tab's music footer, run from the program's start on synced data. The device around the
 * app: storage is mounted, the network is what each test sets, and Robolectric's MediaPlayer is the
 * audio device, taking every track as 3 seconds long and, as a device does, going to its error state on a
 * call its state does not allow. Bound services are really created and bound.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
		// A JVM-wide system property, so tearDown clears it to keep it from reaching other test
		// classes.
		System.setProperty("robolectric.bindRealServices", "true");
		// Every data source reports a 3000 ms duration, so a started track completes after 3 s of
		// app time, which until can wait for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The create listener applies to every player made from here on, including the
		// application's own.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.bindRealServices");
	}

	@Test
	public void playsTheWeeksTrackAfterDownloadThenPausesAndEnds() {
		Activity home = Host.launchAfterSetUp(100);
		View footer = footer(home);
		assertTrue(Host.texts(home).contains("6.海边的风"));
		footer.performClick();
		until(() -> toggle(home).isChecked());
		// A WAV header takes 44 bytes, so a length above 44 means audio data was written after it.
		assertTrue(new File(FileUtil.getMusicDirectory(), "tune_6.wav").length() > 44);
		assertTrue(player().isPlaying());
		// Once playing, the subtitle is empty; the loading text shows only while the download
		// runs.
		assertEquals("", subtitle(home));

		footer.performClick();
		Host.idle(100);
		assertFalse(player().isPlaying());
		assertFalse(toggle(home).isChecked());

		footer.performClick();
		Host.idle(100);
		assertTrue(player().isPlaying());
		assertTrue(toggle(home).isChecked());
		// Resumed playback runs to the end of its 3 s, after which the toggle unchecks and the
		// player stops.
		until(() -> !toggle(home).isChecked());
		assertFalse(player().isPlaying());
	}

	@Test
	public void switchingWeeksPlaysThatWeeksFirstTrack() {
		Activity home = Host.launchAfterSetUp(100);
		View footer = footer(home);
		footer.performClick();
		until(() -> toggle(home).isChecked());

		GridView gallery = home.findViewById(R.id.home_gallery);
		// getChildAt counts from the first visible position, so subtracting it gives the view for
		// position 9. Position and id 9 go to the gallery's item click listener.
		gallery.performItemClick(gallery.getChildAt(9 - gallery.getFirstVisiblePosition()), 9, 9);
		Host.idle(200);
		// Scrolled to and looked up again, because the week switch rebinds the list and the old
		// footer view may no longer be the one shown.
		footer = footer(home);
		assertFalse(toggle(home).isChecked());
		assertTrue(Host.texts(home).contains("1.摇篮曲"));
		footer.performClick();
		until(() -> toggle(home).isChecked());
		assertTrue(new File(FileUtil.getMusicDirectory(), "tune_1.wav").exists());
		assertTrue(player().isPlaying());
	}

	/** No network, a mobile network with the Wi-Fi setting on, then with it turned off in settings. */
	@Test
	public void prepareLoadingFollowsTheNetworkAndTheWifiSetting() {
		Activity home = Host.launchAfterSetUp(100);
		View footer = footer(home);
		// With no active network info, the footer reports no connection instead of loading.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		footer.performClick();
		Host.idle(300);
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());

		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		footer.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("切换到WiFi", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("继续播放", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The neutral button closes the dialog without loading, so the music folder is never
		// created.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle(300);
		assertEquals("", subtitle(home));
		assertFalse(toggle(home).isChecked());
		assertFalse(new File(FileUtil.getMusicDirectory()).exists());

		home.findViewById(R.id.tab_more).performClick();
		Host.idle(200);
		settingsRow(home, "wifi联网开关").performClick();
		// The row click turns isWifiOn off. With it off, a mobile network no longer brings up the
		// dialog, and loading starts at once.
		assertFalse(new SharePreferenceUtil(home).getBoolean("isWifiOn", true));
		home.findViewById(R.id.tab_home).performClick();
		Host.idle(200);
		footer = footer(home);
		footer.performClick();
		assertEquals("音乐加载中…", subtitle(home));
		until(() -> toggle(home).isChecked());
		assertTrue(player().isPlaying());
	}

	@Test
	public void failedDownloadShowsTheErrorAndTheIdleFooter() throws Exception {
		Activity home = Host.launchAfterSetUp(100);
		View footer = footer(home);
		// The stopped server makes the download fail. The finally block always sets Host.server to
		// null and starts a new server, so later tests still have one.
		Host.server.stop();
		try {
			footer.performClick();
			until(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			Host.server = null;
			Host.serve();
		}
		Host.idle(200);
		assertEquals("网络已变化，音乐下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", subtitle(home));
		assertFalse(toggle(home).isChecked());
		assertFalse(player().isPlaying());
		// Nothing is left in the music folder after the failure, not even a partial file.
		assertEquals(0, new File(FileUtil.getMusicDirectory()).list().length);
	}

	@Test
	public void settingsShowTheMusicCacheSizeAndClearIt() {
		Activity home = Host.launchAfterSetUp(100);
		footer(home).performClick();
		until(() -> toggle(home).isChecked());

		home.findViewById(R.id.tab_more).performClick();
		Host.idle(200);
		View clear = settingsRow(home, "清理离线");
		// The size of the one downloaded track, shown as a number, a tab and K; after clearing it
		// reads 0.0 with the same format.
		assertEquals("7.9\tK", ((TextView) clear.findViewById(R.id.mine_cache)).getText().toString());
		clear.performClick();
		// Allows 2.5 s of app time for the clearing to finish and the row to refresh.
		Host.idle(2500);
		clear = settingsRow(home, "清理离线");
		assertEquals("0.0\tK", ((TextView) clear.findViewById(R.id.mine_cache)).getText().toString());
		assertEquals(0, new File(FileUtil.getMusicDirectory()).list().length);
	}

	/** The dialog's first button opens the Wi-Fi settings; coming back on Wi-Fi starts the track. */
	@Test
	public void changingToWifiFromTheDialogPlaysOnReturn() {
		Activity home = Host.launchAfterSetUp(100);
		View footer = footer(home);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		footer.performClick();
		Host.idle(300);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The positive button starts the system Wi-Fi settings screen, identified by its action.
		assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());

		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		// receiveResult calls the activity's onActivityResult for the settings intent; with Wi-Fi
		// now active, the footer starts loading at once.
		shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals("音乐加载中…", subtitle(home));
		until(() -> toggle(home).isChecked());
		assertTrue(player().isPlaying());
	}

	/** Scrolls the home list to its end and returns the music footer's tap area. */
	private static View footer(Activity home) {
		ListView list = home.findViewById(R.id.home_listview);
		// Selecting the last position scrolls the footer into view, so it is laid out and
		// findViewById can find it.
		list.setSelection(list.getCount() - 1);
		Host.idle(200);
		return home.findViewById(R.id.vedio_rlayout);
	}

	private static ToggleButton toggle(Activity home) {
		return home.findViewById(R.id.home_list_item_togglebtn);
	}

	private static String subtitle(Activity home) {
		return ((TextView) home.findViewById(R.id.home_list_item_title_sub)).getText().toString();
	}

	private static View settingsRow(Activity home, String name) {
		ListView list = home.findViewById(R.id.mine_listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.mine_name)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no settings row " + name);
	}

	private static MediaPlayer player() {
		// The player belongs to the application instance, so its state is read there rather than
		// through the views.
		return BaseApplication.getInstance().getMediaPlayer();
	}

	/**
	 * The device's active network, of the given type; the type name is set as a device names it
	 * ("WIFI", "MOBILE"), which ShadowNetworkInfo leaves null.
	 */
	private static void network(int type, String name) {
		// Builds a connected, available network of the given type with subtype 0.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// mTypeName is a private field of NetworkInfo, set reflectively because the shadow factory
		// has no parameter for it.
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(info);
	}

	/** Lets app time pass until the condition holds, for at most 10 seconds. */
	private static void until(BooleanSupplier condition) {
		// Polls every 100 ms of app time, up to 10000 ms or 100 idle calls. The final assertion
		// fails the test if the condition is still false when the limit is reached.
		for (int t = 0; t < 10000 && !condition.getAsBoolean(); t += 100) {
			Host.idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
