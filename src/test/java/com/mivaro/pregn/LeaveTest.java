/*
 * Tests MainTabActivity's two-press exit, tab switching and recreation, how a reopened screen
 * leaves the app's activity stack, and the login flow of the fourth tab. Each test clears the
 * databases, makes sure the server runs and resets isExit. It then reaches the main tabs through
 * launchAfterSetUp with the due date 100 days ahead. Views inside tab pages are found through
 * shown, which searches only the visible page.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.SettingActivity;
import com.mivaro.pregn.app.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Leaving the main tabs with two backs, and the tabs themselves. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
		// isExit is a static of MainTabActivity and outlives a test in this JVM. If a first back
		// press from an earlier test left it true, the first back here would finish the activity.
		Field isExit = MainTabActivity.class.getDeclaredField("isExit");
		isExit.setAccessible(true);
		isExit.set(null, false);
	}

	@Test
	public void secondBackClosesTheApp() {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		main.onBackPressed();
		// The first back only shows the exit toast and keeps the activity open.
		assertEquals(main.getString(R.string.exit_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsOnlyWarnsAgain() {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		main.onBackPressed();
		// 2.5 s of app time passes the two-second window, so the next back counts as a first press
		// again. It shows a second toast (count 2) without finishing, and only the third back,
		// inside the window, finishes.
		Host.idle(2500);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabsKeepTheirState() {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		// Kept for an identity check later: assertSame proves the tab reuses its page views
		// instead of inflating new ones.
		View home = shown(main, R.id.headLayout);
		main.findViewById(R.id.tab_more).performClick();
		Host.idle(300);
		View settings = shown(main, R.id.mine_listView);
		assertNotNull(settings);
		main.findViewById(R.id.tab_ready).performClick();
		Host.idle(300);
		// The tab buttons act as one group: checking tab_ready unchecks tab_more.
		assertTrue(((CompoundButton) main.findViewById(R.id.tab_ready)).isChecked());
		assertFalse(((CompoundButton) main.findViewById(R.id.tab_more)).isChecked());
		main.findViewById(R.id.tab_home).performClick();
		Host.idle(300);
		assertSame(home, shown(main, R.id.headLayout));
		// The 100 days given to launchAfterSetUp appear in the home page's countdown text.
		assertTrue(Host.texts(main).contains("距宝宝出生还有100天"));
		main.findViewById(R.id.tab_more).performClick();
		Host.idle(300);
		assertSame(settings, shown(main, R.id.mine_listView));
	}

	/** Made anew, as after a rotation, the main screen shows one tab page, not the old pages under new ones. */
	@Test
	public void recreatedMainScreenShowsOnePage() {
		Host.launchAfterSetUp(100);
		// launchAfterSetUp only stores the set-up and runs a launch. The activity under test is
		// built here with its own controller, so that the controller can recreate it.
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		controller.get().findViewById(R.id.tab_more).performClick();
		Host.idle(300);
		controller.recreate();
		Host.idle(300);
		ViewGroup pages = (ViewGroup) controller.get().findViewById(R.id.tab_layout);
		int shown = 0;
		// Counts the visible children of tab_layout after recreation with the settings tab chosen.
		// Exactly one must be visible; more would mean the old instance's pages still show under
		// the new ones.
		for (int i = 0; i < pages.getChildCount(); i++) {
			shown += pages.getChildAt(i).isShown() ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	/** A screen opened again (应用内容, twice) finishes its older copy and takes it out of the app's stack. */
	@Test
	public void reopenedScreenLeavesTheStack() throws Exception {
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		main.findViewById(R.id.tab_more).performClick();
		Host.idle(300);
		// The third row of the settings list, index 2, whose click starts the 应用内容 screen.
		View apps = ((ViewGroup) shown(main, R.id.mine_listView)).getChildAt(2);
		apps.performClick();
		Activity first = Host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The same row clicked again starts a second copy, which open builds while the first copy
		// is still alive.
		apps.performClick();
		Host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(first.isFinishing());
		// activityStack is a private static list on BaseApplication. It is read reflectively to
		// show that the first copy was also removed, not only finished.
		Field stack = BaseApplication.class.getDeclaredField("activityStack");
		stack.setAccessible(true);
		assertFalse(((List<?>) stack.get(null)).contains(first));
	}

	/** With a relationship the fourth tab is 我的: the login page first, then the page that opens the settings. */
	@Test
	public void fourthTabFollowsRelationshipAndLogin() {
		// Set before the launch so the main tabs are built with a relationship and no login.
		BaseApplication.getInstance().hasRelationShip = true;
		BaseApplication.getInstance().hasLogin = false;
		MainTabActivity main = (MainTabActivity) Host.launchAfterSetUp(100);
		main.findViewById(R.id.tab_more).performClick();
		Host.idle(300);
		assertTrue(Host.texts(main).containsAll(Arrays.asList("登录", "注册", "我的")));
		// login_confirm sets hasLogin and swaps the page, so 注册 is no longer shown.
		shown(main, R.id.login_confirm).performClick();
		Host.idle(300);
		assertTrue(BaseApplication.getInstance().hasLogin);
		assertFalse(Host.texts(main).contains("注册"));
		shown(main, R.id.headOtherImageButton).performClick();
		Activity settings = Host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(SettingActivity.class, settings.getClass());
		assertTrue(Host.texts(settings).containsAll(Arrays.asList("设置", "孕妈设定", "美食吐槽", "应用内容", "wifi联网开关",
				"清理离线", "关于我们")));
	}

	/** The view with this id in the tab page now shown. */
	private static View shown(MainTabActivity main, int id) {
		// Hidden pages stay children of tab_layout, so findViewById on the activity could return a
		// view from a hidden page. This search looks only in visible pages and returns null if
		// none of them has the id.
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.tab_layout);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (page.isShown() && page.findViewById(id) != null) {
				return page.findViewById(id);
			}
		}
		return null;
	}
}
