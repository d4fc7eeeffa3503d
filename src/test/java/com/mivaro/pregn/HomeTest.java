package com.mivaro.pregn;

import static com.mivaro.pregn.Host.click;
import static com.mivaro.pregn.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.mivaro.pregn.activity.RecipeListActivity;
import com.mivaro.pregn.activity.home.HomeAlarmActivity;
import com.mivaro.pregn.activity.home.HomeWebViewActivity;
import com.mivaro.pregn.adapter.HomeTopGalleryAdapter;
import com.mivaro.pregn.db.ContentRecipeDao;
import com.mivaro.pregn.db.DBManager;
import com.mivaro.pregn.util.DateUtil;
import com.mivaro.pregn.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The home week view, the week exam and the detail pages; the screen is tall enough for the whole list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HomeTest {

	private static final long DAY = 86400000L;

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void weekViewShowsATappedWeekAndGoesBack() {
		Activity main = Host.launchAfterSetUp(100);
		List<String> texts = Host.texts(main);
		assertTrue(texts.contains(new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis())));
		assertTrue(texts.contains("距宝宝出生还有100天"));
		assertEquals(26, checkedWeek());
		assertTrue(texts.containsAll(Arrays.asList("第26周产检", "第26周：注意休息", "第26周：多陪伴", "本周食谱")));
		View toWeek = main.findViewById(R.id.home_toweek_imgtextview);
		assertFalse(toWeek.isClickable());
		ContentValues untitled = new ContentValues();
		untitled.put("title", "");
		DBManager.getPregnDB().update("content_recipe", untitled, "week = ?", new String[] { "26" });

		tapWeek(main, 12);
		assertEquals(12, checkedWeek());
		texts = Host.texts(main);
		assertTrue(texts.containsAll(Arrays.asList("第12周产检", "身长约15.10厘米，大小约像一颗青柠", "孕妈体重约增加3.60千克",
				"第12周：注意休息", "第12周：多陪伴", "小米粥", "健脾养胃")));
		assertFalse(texts.contains("第26周产检"));
		assertTrue(toWeek.isClickable());
		click(toWeek);
		assertEquals(26, checkedWeek());
		texts = Host.texts(main);
		assertTrue(texts.contains("第26周产检"));
		assertFalse(toWeek.isClickable());
		// the recipe row, now untitled, keeps no text of week 12's rows
		for (String week12 : Arrays.asList("第12周产检", "第12周：注意休息", "第12周：多陪伴", "小米粥")) {
			assertFalse(texts.toString(), texts.contains(week12));
		}
	}

	@Test
	public void dayChangeAlarmRefreshesTheHead() throws Exception {
		Activity main = Host.launchAfterSetUp(100);
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(midnight.getTime())).getTime(),
				alarm.getTriggerAtMs());
		// two days on, as the app reckons it: the due date two days nearer, in week 27
		new SharePreferenceUtil(main).setLong("preg_time", System.currentTimeMillis() + 98 * DAY);
		alarm.operation.send();
		Host.idle(200);
		assertTrue(Host.texts(main).contains("距宝宝出生还有98天"));
		assertTrue(Host.texts(main).contains("第26周产检")); // the week viewed stays
		tapWeek(main, 12);
		tapWeek(main, 26);
		View toWeek = main.findViewById(R.id.home_toweek_imgtextview);
		assertTrue(toWeek.isClickable());
		click(toWeek);
		assertEquals(27, checkedWeek());
		assertTrue(Host.texts(main).contains("第27周产检"));
	}

	@Test
	public void weekExamScreen() {
		Activity main = Host.launchAfterSetUp(100);
		tapWeek(main, 12);
		ListView list = (ListView) main.findViewById(R.id.home_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity exam = Host.open(nextStarted());
		assertEquals(HomeAlarmActivity.class, exam.getClass());
		assertTrue(Host.texts(exam).containsAll(Arrays.asList("第12周产检", "血常规", "1.", "第12周产检前准备")));
		int[] rows = { R.id.home_row_1, R.id.home_row_2, R.id.home_row_3 };
		for (int row : rows) {
			assertEquals(5, ((TableRow) exam.findViewById(row)).getChildCount());
		}
		Button item = (Button) ((TableRow) exam.findViewById(R.id.home_row_2)).getChildAt(1);
		click(item);
		Intent page = nextStarted();
		assertEquals(HomeWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(item.getText().toString(), page.getStringExtra("title"));
		assertEquals("第12周产检", page.getStringExtra("backText"));
		assertTrue(page.getStringExtra("url").startsWith("http://cms.shop.example/pages/exam_item_"));
		ListView notices = (ListView) exam.findViewById(R.id.home_alarm_tips_listview);
		assertEquals(3, notices.getCount());
		notices.performItemClick(notices.getChildAt(2), 2, 2);
		page = nextStarted();
		assertEquals("产检提醒", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").startsWith("http://cms.shop.example/pages/notice_"));

		ToggleButton reminder = (ToggleButton) exam.findViewById(R.id.program_alarm_switch);
		View timeRow = exam.findViewById(R.id.home_alerttime_layout);
		click(reminder);
		assertFalse(reminder.isChecked());
		Host.idle(1200);
		assertEquals(View.GONE, timeRow.getVisibility());
		click(reminder);
		assertEquals(View.VISIBLE, timeRow.getVisibility());
		Host.idle(1200);
		click(timeRow);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
		click(dialog.findViewById(R.id.date_confirm_btn));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void detailPagesFromTheRowsAndTheAdFooter() {
		Activity main = Host.launchAfterSetUp(100);
		ListView list = (ListView) main.findViewById(R.id.home_listview);
		String[] titles = { "第26周宝宝发育", "第26周孕妈变化", "第26周准妈妈须知", "第26周准爸爸须知" };
		String[] pages = { "baby_26", "preg_26", "mum_26", "dad_26" };
		for (int i = 0; i < 4; i++) {
			list.performItemClick(list.getChildAt(i + 1), i + 1, i + 1);
			Activity page = Host.open(nextStarted());
			assertEquals(HomeWebViewActivity.class, page.getClass());
			assertTrue(Host.texts(page).containsAll(Arrays.asList(titles[i], "首页")));
			assertEquals("http://cms.shop.example/pages/" + pages[i] + ".html", loaded(page));
			click(page.findViewById(R.id.backImageButton));
			assertTrue(page.isFinishing());
		}
		click(main.findViewById(R.id.home_list_imageview));
		Activity ad = Host.open(nextStarted());
		assertTrue(Host.texts(ad).contains(main.getString(R.string.ad_pregn)));
		assertEquals("http://pregnancy.example/mobile.html", loaded(ad));
	}

	/** A picture the server lacks (404) leaves the row's image empty, with no crash. */
	@Test
	public void pictureTheServerLacksLeavesTheRowEmpty() {
		Activity main = Host.launchAfterSetUp(100);
		ContentValues values = new ContentValues();
		values.put("img_url", "http://cms.shop.example/pages/none.png");
		DBManager.getPregnDB().update("content_baby_desc", values, "week = ?", new String[] { "12" });
		tapWeek(main, 12);
		Host.idle(1000);
		ListView list = (ListView) main.findViewById(R.id.home_listview);
		ImageView picture = (ImageView) list.getChildAt(1).findViewById(R.id.home_list_item_img);
		assertNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
	}

	/** The week from preg_time (days to the due date → week), and today's place in a week. */
	@Test
	public void weekFromTheDueDate() {
		SharePreferenceUtil pref = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
		RecipeListActivity recipes = (RecipeListActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(),
				RecipeListActivity.class));
		int[][] cases = { { 300, 1 }, { 274, 1 }, { 273, 2 }, { 100, 26 }, { 1, 40 }, { -30, 40 } };
		for (int[] c : cases) {
			pref.setLong("preg_time", System.currentTimeMillis() + c[0] * DAY);
			assertEquals("days " + c[0], c[1], recipes.getCurrentWeek());
		}
		pref.setLong("preg_time", System.currentTimeMillis() + 100 * DAY);
		assertEquals(5, DateUtil.getCurrentNumInWeek(26));
		assertEquals(103, DateUtil.getCurrentNumInWeek(12));
	}

	/** Exam items fill rows of five; from 15 on the rows share them, the rest taken in turn. */
	@Test
	public void examItemsSplitIntoThreeRows() throws Exception {
		SQLiteDatabase db = DBManager.getPregnDB();
		for (int ei = 1; ei <= 19; ei++) {
			db.execSQL("INSERT INTO base_preg_exam_item(ei_id, ei_name, detail_url) VALUES (?, ?, ?)",
					new Object[] { ei, "项目" + ei, "http://cms.shop.example/pages/exam_item_" + ei + ".html" });
		}
		int[][] cases = { { 0, 0, 0, 0 }, { 3, 3, 0, 0 }, { 7, 5, 2, 0 }, { 12, 5, 5, 2 }, { 19, 7, 6, 6 } };
		int[] rows = { R.id.home_row_1, R.id.home_row_2, R.id.home_row_3 };
		for (int[] c : cases) {
			for (int ei = 1; ei <= c[0]; ei++) {
				db.execSQL("INSERT INTO content_preg_exam_item(exam_id, ei_id) VALUES (?, ?)", new Object[] { 100 + c[0], ei });
			}
			Activity exam = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomeAlarmActivity.class)
					.putExtra("exam_id", 100L + c[0]));
			int first = 1;
			for (int r = 0; r < 3; r++) {
				TableRow row = (TableRow) exam.findViewById(rows[r]);
				assertEquals(c[0] + " items, row " + r, c[r + 1], row.getChildCount());
				assertEquals(c[r + 1] > 0 ? View.VISIBLE : View.GONE, row.getVisibility());
				if (c[r + 1] > 0) {
					assertEquals("项目" + first, ((Button) row.getChildAt(0)).getText().toString());
				}
				first += c[r + 1];
			}
		}
	}

	/** The recipe of the day: a day past the week's recipes (ordered by title) steps back to its last. */
	@Test
	public void dayRecipeStepsBackToTheWeeksLastRecipe() throws Exception {
		SQLiteDatabase db = DBManager.getPregnDB();
		String[] titles = { "3 番茄炒蛋", "1 小米粥", "2 菠菜猪肝汤" };
		for (int i = 0; i < 3; i++) {
			db.execSQL("INSERT INTO content_recipe(rid, week, title) VALUES (?, ?, ?)", new Object[] { 501 + i, 5, titles[i] });
		}
		ContentRecipeDao dao = new ContentRecipeDao();
		assertEquals("1 小米粥", dao.getCurrentDayRecipe(5, 0).getTitle());
		assertEquals("2 菠菜猪肝汤", dao.getCurrentDayRecipe(5, 1).getTitle());
		assertEquals("3 番茄炒蛋", dao.getCurrentDayRecipe(5, 6).getTitle());
		assertNull(dao.getCurrentDayRecipe(6, 3));
	}

	private static void tapWeek(Activity main, int week) {
		GridView gallery = (GridView) main.findViewById(R.id.home_gallery);
		gallery.performItemClick(gallery.getChildAt(week - 1), week - 1, week - 1);
		Host.idle(200);
	}

	private static int checkedWeek() {
		return HomeTopGalleryAdapter.checkedItem.indexOf(true) + 1;
	}

	private static String loaded(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.commdetail_webview)).getLastLoadedUrl();
	}
}
