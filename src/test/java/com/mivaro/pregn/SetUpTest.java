/*
 * Drives the due-date set-up screen FormulateActivity, both on first launch and from the settings
 * row. It checks the refusal toasts, the confirmation dialog for a date more than 280 days away,
 * the saved preg_time and preg_age preferences, and the home tab that reads them back. Dates are
 * written as day offsets from today: pick turns the three wheels to an offset, and date formats
 * the expected text for the same offset, so the expectations follow the day the test runs. A plain
 * test checks the age rule in RegexUtil and DateUtil.daysBetween.
 */
package com.mivaro.pregn;

import static com.mivaro.pregn.Host.click;
import static com.mivaro.pregn.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.home.FormulateActivity;
import com.mivaro.pregn.adapter.HomeTopGalleryAdapter;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.RegexUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The due-date set-up, from the first launch and from the settings row 孕妈设定. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class SetUpTest {

	/**
	 * Milliseconds in a day, as a long so days * DAY is computed in long arithmetic. For example,
	 * 300 days is 25,920,000,000 ms, which is beyond the int range.
	 */
	private static final long DAY = 86400000L;

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void firstLaunchRefusesThenConfirmsADateMoreThan280DaysAway() {
		SharePreferenceUtil pref = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
		// On a fresh install the last activity Host.launch returns is the set-up screen.
		List<Activity> screens = Host.launch();
		Activity setUp = screens.get(screens.size() - 1);
		assertEquals(FormulateActivity.class, setUp.getClass());
		// Tapping next with the age left empty gives the formulate_null toast.
		assertEquals(text(R.string.formulate_null), next(setUp));
		EditText age = (EditText) setUp.findViewById(R.id.age_edt);
		age.setText("17");
		// 17 lies below the accepted range, which ageAndDateChecks pins at 18 to 50.
		assertEquals(text(R.string.formulate_outside), next(setUp));
		age.setText("28");
		// the wheels start on today
		assertEquals(text(R.string.formuate_time_today), next(setUp));
		Host.idle(900); // a second refusal within 800 ms shows no toast
		// A date one day in the past is refused as already passed.
		pick(setUp, -1);
		assertEquals(text(R.string.formuate_timepassed), next(setUp));
		// A date 300 days away is over 280, so tapping next shows a dialog instead of a toast, and
		// nothing is saved until the dialog is confirmed.
		pick(setUp, 300);
		next(setUp);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(R.string.formuate_overtime), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
		assertEquals(0, pref.getLong("preg_time", 0));
		// Pressing the dialog button labelled R.string.reset saves both preferences and starts
		// MainTabActivity.
		click(find(dialog.getWindow().getDecorView(), text(R.string.reset)));
		assertEquals(date("yyyy-MM-dd", 300), DateUtil.formatMillisecondsToStr(pref.getLong("preg_time", 0), "yyyy-MM-dd"));
		assertEquals(28, pref.getInt("preg_age", 0));
		Intent main = nextStarted();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		List<String> home = Host.texts(Host.open(main));
		assertTrue(home.contains("距宝宝出生还有300天"));
		assertTrue(home.contains("第1周产检"));
	}

	@Test
	public void settingsRowSetsTheLastPeriodAndMovesTheHomeTab() {
		SharePreferenceUtil pref = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
		// The settings row opens the set-up screen, which reads back the due date 100 days away.
		Activity main = Host.launchAfterSetUp(100);
		click(main.findViewById(R.id.tab_more));
		click(((ListView) main.findViewById(R.id.mine_listView)).getChildAt(0));
		Activity setUp = Host.open(nextStarted());
		assertTrue(Host.texts(setUp).contains("初始设置"));
		assertTrue(Host.texts(setUp).contains("您的预产期预计为：" + date("yyyy年MM月dd日", 100)));

		// last-period mode: the marker slides and the wheels show the day 280 days before the due date
		click(setUp.findViewById(R.id.home_dayima_btn));
		assertNotNull(setUp.findViewById(R.id.fomulate_select_img).getAnimation());
		// In last-period mode the wheels show the due date minus 280 days, which is offset 100 -
		// 280 = -180.
		assertTrue(Host.texts(setUp).containsAll(wheelTexts(100 - 280)));
		// the day wheel follows the month's length
		wheel(setUp, R.id.month).setCurrentItem(1);
		wheel(setUp, R.id.day).setCurrentItem(30);
		Calendar february = Calendar.getInstance();
		// Year index 1 is the current year, matching pick, so the wheel's year is the current year
		// plus index minus 1.
		february.set(Calendar.YEAR, february.get(Calendar.YEAR) + wheel(setUp, R.id.year).getCurrentItem() - 1);
		february.set(Calendar.MONTH, Calendar.FEBRUARY);
		assertEquals(february.getActualMaximum(Calendar.DAY_OF_MONTH) - 1, wheel(setUp, R.id.day).getCurrentItem());
		// a last period 208 days ago gives a due date 72 days away, week 30
		pick(setUp, 72 - 280);
		assertTrue(Host.texts(setUp).contains("您的预产期预计为：" + date("yyyy年MM月dd日", 72)));
		((EditText) setUp.findViewById(R.id.age_edt)).setText("30");
		next(setUp);
		// A valid date and age make next finish the set-up screen instead of showing a toast.
		assertTrue(setUp.isFinishing());
		assertEquals(date("yyyy-MM-dd", 72), DateUtil.formatMillisecondsToStr(pref.getLong("preg_time", 0), "yyyy-MM-dd"));
		assertEquals(30, pref.getInt("preg_age", 0));

		click(main.findViewById(R.id.tab_home));
		List<String> home = Host.texts(main);
		assertTrue(home.contains("距宝宝出生还有72天"));
		assertTrue(home.contains("第30周产检"));
		// checkedItem is 0-based, so index 29 marks week 30.
		assertEquals(30, HomeTopGalleryAdapter.checkedItem.indexOf(true) + 1);
		// viewing the old week, back-to-week returns to the new one
		GridView gallery = (GridView) main.findViewById(R.id.home_gallery);
		// Gallery child 25 is week 26; the idle lets the home content reload for that week.
		gallery.performItemClick(gallery.getChildAt(25), 25, 25);
		Host.idle(200);
		assertTrue(Host.texts(main).contains("第26周产检"));
		View toWeek = main.findViewById(R.id.home_toweek_imgtextview);
		// Back-to-week becomes clickable while a week other than the current one is shown.
		assertTrue(toWeek.isClickable());
		click(toWeek);
		assertTrue(Host.texts(main).contains("第30周产检"));
	}

	@Test
	public void ageAndDateChecks() {
		for (String age : new String[] { "18", "29", "50" }) {
			// isPbrAge accepts 18 through 50 and rejects leading zeros, inner spaces, signs and
			// non-digits.
			assertTrue(age, RegexUtil.isPbrAge(age));
		}
		for (String age : new String[] { "17", "51", "018", "2 9", "-20", "二十" }) {
			assertFalse(age, RegexUtil.isPbrAge(age));
		}
		// daysBetween(a, b) counts a minus b. For example, 2024-02-28 to 2024-03-01 crosses 29
		// February, giving 2, and an earlier first date gives a negative count.
		assertEquals(2, DateUtil.daysBetween("2024-03-01", "2024-02-28"));
		assertEquals(0, DateUtil.daysBetween("2025-01-01", "2025-01-01"));
		assertEquals(-1, DateUtil.daysBetween("2024-12-31", "2025-01-01"));
		assertEquals(281, DateUtil.daysBetween("2026-03-30", "2025-06-22"));
	}

	/** Taps 下一步 and returns the toast it leaves. */
	private static String next(Activity setUp) {
		click(setUp.findViewById(R.id.next_btn));
		// The text is that of the latest toast shown, whichever action raised it.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Turns the year, month and day wheels to the date days from today. */
	private static void pick(Activity setUp, int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		// Year index is the year difference plus 1, month index is Calendar.MONTH, and day index
		// is the day of month minus 1. The day is set last, after the month has fixed the day
		// wheel's length.
		wheel(setUp, R.id.year).setCurrentItem(date.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 1);
		wheel(setUp, R.id.month).setCurrentItem(date.get(Calendar.MONTH));
		wheel(setUp, R.id.day).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
	}

	private static WheelView wheel(Activity setUp, int id) {
		return (WheelView) setUp.findViewById(id);
	}

	private static List<String> wheelTexts(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		// Month is shifted by 1 because Calendar months are 0-based; the numbers are not
		// zero-padded, as in "6月".
		return Arrays.asList(date.get(Calendar.YEAR) + "年", (date.get(Calendar.MONTH) + 1) + "月",
				date.get(Calendar.DAY_OF_MONTH) + "日");
	}

	private static String date(String pattern, int days) {
		// Formats with the default time zone, from now plus days * DAY in long arithmetic.
		return new SimpleDateFormat(pattern).format(System.currentTimeMillis() + days * DAY);
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The button under root showing this text. */
	private static View find(View root, String text) {
		// Only Button instances with exactly this text match; the search is depth-first and
		// returns null when nothing matches.
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
