/*
 * Tests the look-out tab from a launched main screen: the tip categories and their icons, one
 * category's stage lists, an article page, and the activity page with the URL each WebView loads.
 * A second test sets the pregnancy week through the preg_time preference before each opening of
 * the tips list and checks where the list scrolls to. daysToDue and setWeek turn a week into a due
 * date, and tap clicks a list row found by its text.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.pregn.activity.CommdityDetailActivity;
import com.mivaro.pregn.activity.KnowledgeListActivity;
import com.mivaro.pregn.activity.WarmTipsActivity;
import com.mivaro.pregn.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The look-out tab: tips by category and stage, and the activity page. */
@RunWith(RobolectricTestRunner.class)
public class LookoutTest {

	/**
	 * One day in milliseconds; the 24L literal makes the whole product a long.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void lookoutTabLeadsToTipArticlesAndTheActivityPage() {
		Activity main = Host.launchAfterSetUp(daysToDue(21));
		main.findViewById(R.id.tab_lookout).performClick();
		Host.idle(300);

		main.findViewById(R.id.warm_tip_rl).performClick();
		// Read before open, because each read removes the intent from the queue.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WarmTipsActivity.class.getName(), next.getComponent().getClassName());
		ListView categories = (ListView) Host.open(next).findViewById(R.id.commlist);
		String[] names = { "营养方案", "孕期安全", "心理调节", "专家解答" };
		int[] icons = { R.drawable.nutrition_programs, R.drawable.safe, R.drawable.mentality, R.drawable.expert_answers };
		for (int i = 0; i < names.length; i++) {
			View row = categories.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.warm_tip_tv)).getText().toString());
			// getCreatedFromResId gives the resource the background was loaded from, so each row
			// must show its icon in the same order as names.
			assertEquals(icons[i], shadowOf(row.findViewById(R.id.warm_tip_iv).getBackground()).getCreatedFromResId());
		}

		next = tap(categories, "营养方案");
		assertEquals(KnowledgeListActivity.class.getName(), next.getComponent().getClassName());
		Activity tips = Host.open(next);
		Host.idle(300);
		List<String> texts = Host.texts(tips);
		assertTrue(texts.toString(), texts.containsAll(List.of("孕早期营养方案（1）", "孕早期营养方案（2）",
				"孕中期营养方案（1）", "孕中期营养方案（2）", "孕晚期营养方案（1）", "孕晚期营养方案（2）")));

		next = tap((ListView) tips.findViewById(R.id.middle_pregment_lv), "孕中期营养方案（1）");
		Activity article = Host.open(next);
		assertTrue(Host.texts(article).containsAll(List.of("详情", "营养方案")));
		// The article's WebView must load the page given for the tapped row in the synced content.
		assertEquals("http://cms.shop.example/pages/tip_3.html",
				shadowOf((WebView) article.findViewById(R.id.mWebView)).getLastLoadedUrl());

		main.findViewById(R.id.activity_rl).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommdityDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity page = Host.open(next);
		assertTrue(Host.texts(page).containsAll(List.of("孕期活动", "发现")));
		assertEquals("http://app.shop.example/mobile.html",
				shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
	}

	/**
	 * The tips open on the current stage: its title at the top of the view. The screen is short
	 * enough for the view to scroll as far as the late stage's title.
	 */
	@Test
	@Config(qualifiers = "w320dp-h200dp")
	public void tipsOpenScrolledToTheStageOfTheWeek() {
		Host.launchAfterSetUp(daysToDue(5));
		// Each pair is a week and the index of that stage's title among the scroll content's
		// children. Week 5 expects child 0, week 15 child 2, and week 30 child 4; the child after
		// each title marks where that title ends.
		int[][] stages = { { 5, 0 }, { 15, 2 }, { 30, 4 } };
		for (int[] stage : stages) {
			setWeek(stage[0]);
			Activity tips = Host.open(new Intent(RuntimeEnvironment.getApplication(), KnowledgeListActivity.class)
					.putExtra("tipName", "营养方案").putExtra("tipValue", "1"));
			Host.idle(300);
			ScrollView scroll = (ScrollView) tips.findViewById(R.id.knowledgeScrollView);
			ViewGroup content = (ViewGroup) scroll.getChildAt(0);
			int y = scroll.getScrollY();
			String at = "week " + stage[0] + " at " + y;
			// The title's top must be at or above the scroll position, and the next child's top
			// below it, so the title is the view at the top.
			assertTrue(at, content.getChildAt(stage[1]).getTop() <= y);
			assertTrue(at, y < content.getChildAt(stage[1] + 1).getTop());
		}
	}

	private static void setWeek(int week) {
		new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setLong("preg_time",
				System.currentTimeMillis() + daysToDue(week) * DAY);
	}

	/** Days to a due date that puts today in the middle of the given week of pregnancy (280 days in all). */
	private static int daysToDue(int week) {
		// Week 1 starts 280 days before the due date, each later week starts 7 days closer, and 3
		// more days land mid-week. Week 21 gives 280 - 140 - 3 = 137 days, and week 30 gives 74.
		return 280 - (week - 1) * 7 - 3;
	}

	/** Taps the row showing text and returns the activity it started. */
	private static Intent tap(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row is either a plain TextView or a layout holding warm_tip_tv. Only rows
			// currently laid out are searched, so the row must be on screen.
			TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.warm_tip_tv);
			if (text.equals(label.getText().toString())) {
				// performItemClick calls the list's item click listener with the row, position and
				// id, as a tap would.
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				Host.idle(100);
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row " + text);
	}
}
