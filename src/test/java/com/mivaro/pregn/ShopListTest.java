/*
 * Exercises the shopping tab under Robolectric: its expanded category groups, the product grid a
 * category opens and its paging, the product detail links, and the own-list screen whose ticks
 * decide which categories the tab shows. Each test starts from shoppingTab, which launches past
 * set-up and clicks the tab. From there, tests move between screens by tapping rows found by their
 * text and opening the recorded intent. Paging is driven by dragToEnd's synthetic touch stream and
 * observed through the grid's private footerVisibility field and its adapter count. The own list
 * is left with the back button, and showAgain replays the stop, restart and start the main screen
 * gets, so the tab rereads the saved ticks.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.activity.CommdityDetailActivity;
import com.mivaro.pregn.activity.CommodityActivity;
import com.mivaro.pregn.activity.ForListingActivity;
import com.mivaro.pregn.model.ContentListProduct;
import com.mivaro.pregn.view.PageGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The shopping tab, its categories' products and the own list. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void shoppingTabOpensCategoryProductsAndPages() throws Exception {
		Activity main = shoppingTab();
		ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.listing_expand_lv);
		// Checks every group the adapter reports rather than a fixed number.
		for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
			assertTrue(groups.isGroupExpanded(i));
		}
		List<String> texts = Host.texts(main);
		assertTrue(texts.toString(), texts.containsAll(List.of("孕妈用品", "孕妇装", "防辐射服", "宝宝用品", "奶瓶")));
		// 孕妇护肤 exists in the own list but is not ticked on a fresh install, so the tab leaves it
		// out until ownListTickShowsOnTheShoppingTab ticks it.
		assertFalse(texts.contains("孕妇护肤"));

		Intent next = tap(groups, "孕妇装");
		assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
		// The category id travels as the long extra cid, and the default 0 is returned when it is
		// missing, so 1 proves it was set.
		assertEquals(1L, next.getLongExtra("cid", 0));
		Activity products = Host.open(next);
		// Gives the first page time to load and bind before the cells are read.
		Host.idle(500);
		PageGridView grid = (PageGridView) products.findViewById(R.id.page_grid_view);
		// A first page of 10 products, which paging later brings to 12.
		assertEquals(10, grid.getAdapter().getCount());
		View first = grid.getChildAt(0);
		assertEquals("孕妇装1号", ((TextView) first.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("参考价：¥ 49.50", ((TextView) first.findViewById(R.id.price_value)).getText().toString());
		// Only the drawable's type is checked here, so any bitmap passes.
		assertTrue(((ImageView) first.findViewById(R.id.goods_img)).getDrawable() instanceof BitmapDrawable);

		Intent detail = tap(grid, "孕妇装1号");
		assertEquals(CommdityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://cms.shop.example/pages/product_1.html", detail.getStringExtra("productUrl"));
		assertTrue(Host.texts(Host.open(detail)).containsAll(List.of("商品详情", "列表")));
		// product 2 has no product_url
		assertEquals("http://m.shop.example/product/104864189.html", tap(grid, "孕妇装2号").getStringExtra("productUrl"));

		// Reaching the end of the grid makes it ask for the next page, and the footer shows while
		// that page loads.
		dragToEnd(grid);
		Host.idle(100);
		// 100 ms in, the load is still running, so the footer is visible; 800 ms later it has
		// ended and the footer is gone.
		assertEquals(View.VISIBLE, footer(grid));
		Host.idle(800);
		assertEquals(View.GONE, footer(grid));
		// 10 rows from the first page plus 2 from the second.
		assertEquals(12, grid.getAdapter().getCount());
	}

	/** A stop at the end of the last page asks for the next one, which is empty: nothing changes. */
	@Test
	public void pagingPastTheLastPageKeepsTheRows() throws Exception {
		Activity main = shoppingTab();
		Activity products = Host.open(tap((AdapterView<?>) main.findViewById(R.id.listing_expand_lv), "奶瓶"));
		PageGridView grid = (PageGridView) products.findViewById(R.id.page_grid_view);
		// Two rows before any paging.
		assertEquals(2, grid.getAdapter().getCount());
		dragToEnd(grid);
		Host.idle(100);
		assertEquals(View.VISIBLE, footer(grid));
		Host.idle(800);
		assertEquals(View.GONE, footer(grid));
		// The empty next page leaves the count at 2 and hides the footer again.
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getChildAt(0);
		assertEquals("奶瓶1号", ((TextView) cell.findViewById(R.id.title_txt)).getText().toString());
		// 奶瓶2号 without a picture, bound to the cell that showed 奶瓶1号's: the placeholder
		ImageView picture = (ImageView) cell.findViewById(R.id.goods_img);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
		((ContentListProduct) grid.getAdapter().getItem(1)).setImg("");
		grid.getAdapter().getView(1, cell, grid);
		// getCreatedFromResId names the resource the drawable was built from, which proves the
		// placeholder was set.
		assertEquals(R.drawable.middle_default_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	/** A second stop at the end while the next page loads: each page's rows come once. */
	@Test
	public void twoQuickStopsLoadEachPageOnce() throws Exception {
		Activity main = shoppingTab();
		Activity products = Host.open(tap((AdapterView<?>) main.findViewById(R.id.listing_expand_lv), "孕妇装"));
		PageGridView grid = (PageGridView) products.findViewById(R.id.page_grid_view);
		dragToEnd(grid);
		// The second drag lands 100 ms into the first load; 1500 ms then covers both. 12 rather
		// than 14 rows shows the second page was appended once.
		Host.idle(100);
		dragToEnd(grid);
		Host.idle(1500);
		assertEquals(12, grid.getAdapter().getCount());
	}

	@Test
	public void ownListTickShowsOnTheShoppingTab() throws Exception {
		Activity main = shoppingTab();
		Activity own = openOwnList(main);
		List<String> texts = Host.texts(own);
		assertTrue(texts.toString(), texts.containsAll(List.of("孕妈用品", "孕妇装", "孕妇护肤", "宝宝用品")));
		// Unticked on a fresh install.
		assertFalse(checked(own, "孕妇护肤"));
		tap((AdapterView<?>) own.findViewById(R.id.listing_expand_lv), "孕妇护肤");
		assertTrue(checked(own, "孕妇护肤"));
		own.findViewById(R.id.backImageButton).performClick();
		assertTrue(own.isFinishing());
		// The tab reads the saved ticks again when it comes back to the front.
		showAgain(main);
		assertTrue(Host.texts(main).contains("孕妇护肤"));
	}

	/** Each box starts from what was saved: a tick and its removal are both read back. */
	@Test
	public void savedCheckStateIsReadBack() throws Exception {
		Activity main = shoppingTab();
		Activity own = openOwnList(main);
		tap((AdapterView<?>) own.findViewById(R.id.listing_expand_lv), "防辐射服");
		// openOwnList starts a new screen, so its box state can only come from storage, not from
		// the previous screen's views.
		own = openOwnList(main);
		assertTrue(checked(own, "防辐射服"));
		assertFalse(checked(own, "孕妇装"));
		// A second tap unticks the box, and the removal is read back as well.
		tap((AdapterView<?>) own.findViewById(R.id.listing_expand_lv), "防辐射服");
		own = openOwnList(main);
		assertFalse(checked(own, "防辐射服"));
		showAgain(main);
		// Unticked again, so the tab drops the category.
		assertFalse(Host.texts(main).contains("防辐射服"));
	}

	/** Launches on synced data and shows the shopping tab. */
	private static Activity shoppingTab() {
		// StartTest shows the launchAfterSetUp argument as the days left until birth, so this
		// launches with 140 days left.
		Activity main = Host.launchAfterSetUp(20 * 7);
		main.findViewById(R.id.tab_ready).performClick();
		Host.idle(300);
		return main;
	}

	private static Activity openOwnList(Activity main) {
		// The own-list link is found by its text; textView returns null when the link is not
		// shown, so this call would then throw NullPointerException.
		textView(main.getWindow().getDecorView(), "已备清单").performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ForListingActivity.class.getName(), next.getComponent().getClassName());
		return Host.open(next);
	}

	/** The main screen comes back to the front after another screen closed: stopped, then started. */
	private static void showAgain(Activity main) {
		// A bare Instrumentation calls the lifecycle methods directly, without Robolectric's
		// activity controller.
		Instrumentation lifecycle = new Instrumentation();
		lifecycle.callActivityOnStop(main);
		lifecycle.callActivityOnRestart(main);
		lifecycle.callActivityOnStart(main);
		Host.idle(300);
	}

	/** Taps the row showing text and returns the activity it started, if any. */
	private static Intent tap(AdapterView<?> list, String text) {
		// Only children currently laid out are searched, so the row must be on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (textView(row, text) != null) {
				// Child index i is offset by the first visible position, so a scrolled list still
				// taps the right adapter position: first visible 3 and i 2 give position 5.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				Host.idle(100);
				// Null when the tap started nothing, as for the own-list check rows.
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static boolean checked(Activity own, String text) {
		View list = own.findViewById(R.id.listing_expand_lv);
		// The check box is looked up from the text view's parent, so the text and listing_cb must
		// sit in the same row layout.
		View row = (View) textView(list, text).getParent();
		return ((CheckBox) row.findViewById(R.id.listing_cb)).isChecked();
	}

	private static TextView textView(View view, String text) {
		// Depth-first, and the first match wins. Only views that are shown match, so hidden copies
		// of the same text are skipped.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger put on the lowest cell shown, drawn slowly up far enough to reach the end, then lifted. */
	private static void dragToEnd(ViewGroup grid) {
		long down = SystemClock.uptimeMillis();
		// The last child is the lowest cell laid out.
		View cell = grid.getChildAt(grid.getChildCount() - 1);
		float x = cell.getLeft() + cell.getWidth() / 2f;
		// 20 px into the cell, but at least 10 px above the grid's bottom edge, so the touch
		// starts inside the grid.
		float y = Math.min(cell.getTop() + 20, grid.getHeight() - 10);
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// 40 moves, 100 ms and 50 px apart, carry the finger 2000 px up over 4 s, a steady 0.5 px
		// per ms.
		for (int i = 1; i <= 40; i++) {
			grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 50, 0));
		}
		// The lift comes 100 ms after the last move, at the same y - 2000, so it adds no distance.
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 4100, MotionEvent.ACTION_UP, x, y - 2000, 0));
	}

	private static int footer(PageGridView grid) throws Exception {
		// footerVisibility is private and is read by reflection, so renaming that field breaks
		// this helper.
		Field field = PageGridView.class.getDeclaredField("footerVisibility");
		field.setAccessible(true);
		return field.getInt(grid);
	}
}
