/*
 * Checks the app's start paths under Robolectric. A first launch ends on the set-up screen with
 * its year wheel, and a launch after saved set-up ends on the home tab showing the days left.
 * Every activity the manifest declares must open and lay out its window.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.home.FormulateActivity;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void firstLaunchEndsOnTheSetUpScreen() {
		// Host.launch returns the screens opened in order, so the last one is where the launch
		// settled.
		List<Activity> screens = Host.launch();
		Activity last = screens.get(screens.size() - 1);
		assertEquals(FormulateActivity.class, last.getClass());
		assertTrue(last.findViewById(R.id.year) instanceof WheelView);
		assertTrue(Host.texts(last).contains("下一步"));
	}

	@Test
	public void launchAfterSetUpEndsOnTheHomeTab() {
		// 100 is the days-left value, which the home tab shows in its text.
		Activity last = Host.launchAfterSetUp(100);
		assertEquals(MainTabActivity.class, last.getClass());
		assertTrue(Host.texts(last).contains("距宝宝出生还有100天"));
	}

	/** Every activity the manifest declares opens with its layout and resources. */
	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.mivaro.pregn", PackageManager.GET_ACTIVITIES).activities;
		// Pins the manifest at 26 activities, so adding or removing one changes this number.
		assertEquals(26, activities.length);
		for (ActivityInfo info : activities) {
			// One intent carries every extra the activities read, so the same intent can open each
			// of them.
			Intent intent = new Intent().setComponent(new ComponentName("com.mivaro.pregn", info.name))
					.putExtra("title", "标题").putExtra("backText", "返回").putExtra("url", "http://cms.shop.example/pages/a.html")
					.putExtra("tipName", "营养方案").putExtra("tipValue", "1").putExtra("cid", 1L).putExtra("cname", "孕妇装")
					.putExtra("rid", 1L);
			Activity activity = Host.open(intent);
			// A positive decor width shows the window was inflated and laid out; the activity name
			// is the failure message.
			assertTrue(info.name, activity.getWindow().getDecorView().getWidth() > 0);
		}
	}
}
