/*
 * Checks the content sync run at start. A first launch downloads every table in
 * ContentServer.TABLES into the app database, each with a version row. A later start applies only
 * changed and deleted rows, and a start with the server down leaves local data and versions alone.
 * Server data comes from JSON files under stubs/server/data, one row per line beginning with {,
 * and these are compared with row counts in DBManager's database. Versions are read from
 * cms_data_version, whose update_time per table awaitVersion polls, since the sync runs on the
 * app's threads. Smaller tests cover CommonDataParser, a query value with a space sent through
 * HttpUtil, and ThreadPoolManager cancelling a task it cannot hold.
 */
package com.mivaro.pregn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.pregn.Host;
import com.mivaro.pregn.db.DBManager;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.RequestVo;
import com.mivaro.pregn.parser.CommonDataParser;
import com.mivaro.pregn.util.HttpUtil;
import com.mivaro.pregn.util.ThreadPoolManager;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The start page's content sync (Appstart, CmsDataCallback, the table callbacks) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * The updateTime the data files carry, which every table's stored version must equal after a
	 * first sync.
	 */
	private static final long SERVER_TIME = 1420070400000L;
	/**
	 * A relative path, so tests must run with the project directory as the working directory.
	 */
	private static final File DATA = new File("stubs/server/data");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void firstLaunchStoresEveryTableAndTheServersTimes() throws Exception {
		Host.launch();
		// Waited on before any rows are counted.
		awaitVersion("content_lic", SERVER_TIME);
		for (int i = 0; i < ContentServer.TABLES.length; i++) {
			String table = ContentServer.TABLES[i];
			// The database row count must equal the number of lines beginning with { in that
			// table's file.
			assertEquals(table, rows(new File(DATA, table + ".json")).size(), count("select * from " + table));
			assertEquals(table, SERVER_TIME, version(table));
			// table_id is the table's 1-based position in TABLES, so the first table must have
			// exactly one version row with table_id 1.
			assertEquals(table, 1, count("select * from cms_data_version where table_id=" + (i + 1)
					+ " and table_name='" + table + "'"));
		}
	}

	@Test
	public void nextStartReplacesAndDeletesJustTheChangedRows() throws Exception {
		Host.launch();
		awaitVersion("content_lic", SERVER_TIME);
		int recipes = count("select * from content_recipe");
		int tracks = count("select * from content_music");
		File data = tmp.newFolder("data");
		for (File file : DATA.listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (file.getName().equals("content_recipe.json")) {
				// Renames rid 1's title and raises the first updateTime in the file to SERVER_TIME
				// + 1000, so only that row is newer than the stored version.
				text = text.replace("{\"rid\":1,\"week\":1,\"title\":\"清蒸鲈鱼\"", "{\"rid\":1,\"week\":1,\"title\":\"清蒸鳕鱼\"")
						.replaceFirst("\"updateTime\":" + SERVER_TIME, "\"updateTime\":" + (SERVER_TIME + 1000));
			} else if (file.getName().equals("content_music.json")) {
				// The first row with del_mark 1 becomes newer with del_mark 0, and the assertions
				// below expect music row 1 to be gone afterwards.
				text = text.replaceFirst("\"updateTime\":" + SERVER_TIME + ",\"del_mark\":1",
						"\"updateTime\":" + (SERVER_TIME + 1000) + ",\"del_mark\":0");
			}
			Files.write(new File(data, file.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		Host.server.stop();
		// A server on port 80 serving the edited copy of the data.
		Host.server = ContentServer.start(80, data);
		try {
			Host.launch();
			awaitVersion("content_music", SERVER_TIME + 1000);
			awaitVersion("content_recipe", SERVER_TIME + 1000);
		} finally {
			// Restores the original data for the following tests, even if a wait fails.
			Host.server.stop();
			Host.server = null;
			Host.serve();
		}
		assertEquals(1, count("select * from content_recipe where rid=1 and title='清蒸鳕鱼'"));
		// The recipe count is unchanged, so the renamed row replaced the old one rather than
		// adding a row.
		assertEquals(recipes, count("select * from content_recipe"));
		assertEquals(0, count("select * from content_music where id=1"));
		// Exactly one music row removed.
		assertEquals(tracks - 1, count("select * from content_music"));
		// An untouched table keeps its version.
		assertEquals(SERVER_TIME, version("content_tips"));
	}

	@Test
	public void withTheServerDownTheLocalDataAndVersionsStay() throws Exception {
		Host.launch();
		awaitVersion("content_lic", SERVER_TIME);
		int recipes = count("select * from content_recipe");
		Host.server.stop();
		Host.server = null;
		try {
			// This launch's sync cannot reach a server.
			Host.launch();
		} finally {
			Host.serve();
		}
		assertEquals(recipes, count("select * from content_recipe"));
		for (String table : ContentServer.TABLES) {
			assertEquals(table, SERVER_TIME, version(table));
		}
	}

	@Test
	public void theCommonParserReadsRowsOfTheGivenType() throws Exception {
		List<CmsDataVersion> rows = new CommonDataParser<CmsDataVersion>(CmsDataVersion.class)
				.parseJSON("{\"status\":0,\"data\":[{\"table_id\":14,\"table_name\":\"base_preg_week\",\"update_time\":5}]}");
		assertEquals("base_preg_week", rows.get(0).getTableName());
		assertEquals(5, rows.get(0).getUpdateTime());
	}

	/** A query value with a space reaches the server. */
	@Test
	public void aQueryValueWithASpaceIsSent() throws Exception {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "http://sync.example/bpmservice/rest/dataSyncTable/content_lic";
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("sign", "a b");
		// A reply starting with status 0 shows the request with the space in sign was answered.
		assertTrue(HttpUtil.get(vo, null).startsWith("{\"status\":0,"));
	}

	/** Every thread, the pool's queue of 20 and the parking queue of 500 taken, and one more: a dropped task's Future ends. */
	@Test
	public void aTaskDroppedByTheFullPoolIsCancelled() throws Exception {
		ThreadPoolManager pool = ThreadPoolManager.getInstance();
		CountDownLatch release = new CountDownLatch(1);
		List<Future<Boolean>> tasks = new ArrayList<Future<Boolean>>();
		try {
			// Processor count * 2 + 4 threads, plus 20 and 500 queue slots, plus one more; with 4
			// processors that is 533 tasks, so the last cannot be placed.
			for (int i = 0; i < Runtime.getRuntime().availableProcessors() * 2 + 4 + 20 + 500 + 1; i++) {
				// Each task blocks on release for up to 10 s, so none frees a slot while the test
				// waits.
				tasks.add(pool.addExecuteTask(() -> release.await(10, TimeUnit.SECONDS)));
			}
			// Polls for up to 3 s for any cancelled Future.
			for (int t = 0; t < 3000 && tasks.stream().noneMatch(Future::isCancelled); t += 100) {
				Thread.sleep(100);
			}
			assertTrue(tasks.stream().anyMatch(Future::isCancelled));
		} finally {
			// Releases the blocked tasks so the shared pool's threads are free for later tests.
			release.countDown();
		}
	}

	private static List<String> rows(File file) throws Exception {
		List<String> rows = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			// Only lines beginning with { count as rows, so other lines in the file are skipped.
			if (line.startsWith("{")) {
				rows.add(line);
			}
		}
		return rows;
	}

	private static int count(String sql) {
		Cursor cursor = DBManager.getPregnDB().rawQuery(sql, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	private static long version(String table) {
		SQLiteDatabase db = DBManager.getPregnDB();
		Cursor cursor = db.rawQuery("select update_time from cms_data_version where table_name=?", new String[] { table });
		try {
			// -1 when the table has no version row.
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** The sync runs on the app's threads; waits until the table's version arrives. */
	private static void awaitVersion(String table, long time) {
		// Up to 100 steps of 100 ms, returning without failing; the assertions after each call
		// catch a version that never arrived.
		for (int i = 0; i < 100 && version(table) != time; i++) {
			Host.idle(100);
		}
	}
}
