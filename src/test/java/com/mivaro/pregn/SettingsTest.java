/*
 * Covers the fourth tab's settings list and what each of its six rows opens or does: set-up,
 * feedback, recommended apps, the wifi switch, clearing offline music, and about. Each test starts
 * from Host.fresh and Host.serve and clears PbrConstants.HAS_UPDATE, a static flag that drives the
 * about row's badge and the about screen's text. Rows are reached by child index in the list that
 * settingsList returns. Files are written into the music directory to drive the size shown, and
 * the content_rec_app table is edited directly to shape the recommended apps. The local
 * nextStarted also fails if more than one activity was started.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.pregn.activity.AboutActivity;
import com.mivaro.pregn.activity.ConversationActivity;
import com.mivaro.pregn.activity.IntroAppActivity;
import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.SettingActivity;
import com.mivaro.pregn.activity.home.FormulateActivity;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.DBManager;
import com.mivaro.pregn.util.FileUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The settings list, its rows, feedback, recommended apps and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
		// The flag is static, so without this reset a true value left by one test would carry into
		// the next.
		PbrConstants.HAS_UPDATE = false;
	}

	@Test
	public void fourthTabListsTheSixSettings() throws Exception {
		// A 1536-byte file shows as "1.5\tK", since 1536 / 1024 = 1.5.
		File music = new File(FileUtil.getMusicDirectory());
		music.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(music, "a.mp3"))) {
			out.write(new byte[1536]);
		}
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		ListView list = settingsList(main);
		List<String> texts = Host.texts(main);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("更多", "孕妈设定", "美食吐槽", "应用内容",
				"wifi联网开关", "清理离线", "关于我们", "1.5\tK")));
		// Icons are listed in row order; getCreatedFromResId gives the resource the drawable was
		// loaded from.
		int[] icons = { R.drawable.set_ico, R.drawable.disclose_ico, R.drawable.apply_ico, R.drawable.down_ico,
				R.drawable.clean_ico, R.drawable.aboutus_ico };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.mine_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		View wifi = list.getChildAt(3).findViewById(R.id.mine_wifi);
		// Wifi starts on, shown by the open background.
		assertEquals(R.drawable.open, shadowOf(wifi.getBackground()).getCreatedFromResId());
	}

	/** Each row does what SetAdapter says; the about row carries the new badge when an update is flagged. */
	@Test
	public void eachRowDoesItsJob() throws Exception {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		// The flag is set after the launch but before the list is bound, so only the about row,
		// index 5, shows the new badge.
		PbrConstants.HAS_UPDATE = true;
		ListView list = settingsList(main);
		assertEquals(View.VISIBLE, list.getChildAt(5).findViewById(R.id.mine_new).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mine_new).getVisibility());

		list.getChildAt(0).performClick();
		Intent setUp = nextStarted();
		assertEquals(FormulateActivity.class.getName(), setUp.getComponent().getClassName());
		// The default is true, so a missing extra fails; the settings row must pass fromAppStart
		// as false.
		assertFalse(setUp.getBooleanExtra("fromAppStart", true));
		list.getChildAt(1).performClick();
		assertEquals(ConversationActivity.class.getName(), nextStarted().getComponent().getClassName());
		list.getChildAt(2).performClick();
		assertEquals(IntroAppActivity.class.getName(), nextStarted().getComponent().getClassName());
		list.getChildAt(5).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

		SharePreferenceUtil pref = new SharePreferenceUtil(main);
		// The first tap turns wifi off and swaps the background to close, and the second turns it
		// back on. Each read uses the opposite default, so a missing key fails.
		list.getChildAt(3).performClick();
		Host.idle(100);
		assertFalse(pref.getBoolean("isWifiOn", true));
		View wifi = list.getChildAt(3).findViewById(R.id.mine_wifi);
		assertEquals(R.drawable.close, shadowOf(wifi.getBackground()).getCreatedFromResId());
		list.getChildAt(3).performClick();
		Host.idle(100);
		assertTrue(pref.getBoolean("isWifiOn", false));

		File song = new File(FileUtil.getMusicDirectory(), "b.mp3");
		song.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[1024]);
		}
		// Clearing deletes the file at once and shows the progress bar; after a further
		// Host.idle(2200) the size reads "0.0\tK" and the bar is gone.
		list.getChildAt(4).performClick();
		Host.idle(100);
		assertFalse(song.exists());
		assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.mine_progressbar).getVisibility());
		Host.idle(2200);
		assertTrue(Host.texts(main).contains("0.0\tK"));
		assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.mine_progressbar).getVisibility());
	}

	@Test
	public void feedbackAppendsWhatIsSent() {
		ListView list = settingsList((MainTabActivity) Host.launchAfterSetUp(100));
		list.getChildAt(1).performClick();
		Activity feedback = Host.open(nextStarted());
		assertTrue(Host.texts(feedback).containsAll(Arrays.asList("更多", "美食吐槽", "发送")));
		EditText box = (EditText) feedback.findViewById(R.id.umeng_fb_reply_content);
		ListView replies = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
		// Sending an empty box shows a toast and adds no reply.
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		assertEquals("请输入吐槽内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, replies.getCount());
		box.setText("汤太咸了");
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		box.setText("想吃酸的");
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		Host.idle(100);
		// The box is cleared after each send, and replies keep their sending order, so the second
		// one sits at position 1.
		assertEquals("", box.getText().toString());
		assertEquals(2, replies.getCount());
		assertEquals("想吃酸的", replies.getItemAtPosition(1));
		assertTrue(Host.texts(feedback).containsAll(Arrays.asList("汤太咸了", "想吃酸的")));
		feedback.findViewById(R.id.backImageButton).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void recommendedAppsComeFromTheServer() {
		ListView list = settingsList((MainTabActivity) Host.launchAfterSetUp(100));
		list.getChildAt(2).performClick();
		Activity apps = Host.open(nextStarted());
		Host.idle(1000);
		List<String> texts = Host.texts(apps);
		// The exact list pins both the order and the absence of any other text: two header texts,
		// then a name and a description per app.
		assertEquals(Arrays.asList("更多", "推荐应用", "孕期助手", "记录孕期每一天", "宝宝相册", "记录宝宝成长", "育儿百科",
				"育儿知识随时查"), texts);
		ListView rows = (ListView) apps.findViewById(R.id.intro_list);
		ImageView icon = (ImageView) rows.getChildAt(0).findViewById(R.id.introapp_icon);
		// The icon is expected as a BitmapDrawable once the server picture has loaded.
		assertTrue(icon.getDrawable() instanceof BitmapDrawable);
		rows.getChildAt(1).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://cms.shop.example/pages/app_2.html", view.getDataString());
	}

	/** The apps follow seq, whatever order the table holds them in; an empty table shows 暂无应用. */
	@Test
	public void recommendedAppsFollowSeqAndNoneIsToldSo() {
		ListView list = settingsList((MainTabActivity) Host.launchAfterSetUp(100));
		SQLiteDatabase db = DBManager.getPregnDB();
		ContentValues last = new ContentValues();
		// seq 9 moves the app with id 1 to the end, and an empty app_url leaves the app with id 2
		// with no link.
		last.put("seq", 9);
		db.update("content_rec_app", last, "id=?", new String[] { "1" });
		ContentValues noUrl = new ContentValues();
		noUrl.put("app_url", "");
		db.update("content_rec_app", noUrl, "id=?", new String[] { "2" });
		list.getChildAt(2).performClick();
		Activity apps = Host.open(nextStarted());
		List<String> texts = Host.texts(apps);
		// Ordered by seq, the names sit at texts 2, 4 and 6, after the two headers, with a
		// description following each name.
		assertEquals(Arrays.asList("宝宝相册", "育儿百科", "孕期助手"),
				Arrays.asList(texts.get(2), texts.get(4), texts.get(6)));
		// 宝宝相册 has no URL: bound to the view that showed 育儿百科, a tap opens nothing
		ListView rows = (ListView) apps.findViewById(R.id.intro_list);
		// Rebinding the view that showed 育儿百科 to position 0 checks that the old link does not
		// survive. The shadow is queried directly because the local nextStarted would accept null.
		rows.getAdapter().getView(0, rows.getChildAt(1), rows).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// With the table empty, opening the screen shows the 暂无应用 toast and an empty list.
		db.delete("content_rec_app", null, null);
		list.getChildAt(2).performClick();
		Activity none = Host.open(nextStarted());
		assertEquals("暂无应用", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) none.findViewById(R.id.intro_list)).getCount());
	}

	/** About shows the version and the flagged update; tapping the line asks the update stand-in. */
	@Test
	public void aboutChecksForUpdates() {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		PbrConstants.HAS_UPDATE = true;
		settingsList(main).getChildAt(5).performClick();
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class, nextStarted())
				.setup();
		List<String> texts = Host.texts(about.get());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("关于我们", "1.0.0 for Android", "检测到新版本")));
		about.get().findViewById(R.id.about_update).performClick();
		// Tapping the update line clears the flag, but the new text is expected only after a pause
		// and resume.
		assertFalse(PbrConstants.HAS_UPDATE);
		about.pause().resume();
		assertTrue(Host.texts(about.get()).contains("已经是最新版本"));
	}

	private static ListView settingsList(MainTabActivity main) {
		main.findViewById(R.id.tab_more).performClick();
		// The idle lets the fourth tab lay out its list before rows are fetched by index.
		Host.idle(300);
		return (ListView) main.findViewById(R.id.mine_listView);
	}

	private static Intent nextStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The peek fails the test if a tap started a second activity behind the first.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		return intent;
	}
}
