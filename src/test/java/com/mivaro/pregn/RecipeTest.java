/*
 * Drives the recipe screens under Robolectric. A tap on the home list opens the recipe of the day,
 * its header button opens the recipe list, a tap on a week in the gallery reloads that list, and a
 * tap on a row starts the detail screen with a rid extra. Pictures come from the endpoints set up
 * by Host.serve and are awaited by polling the image size. The second test takes the list's
 * private bitmap listener by reflection and feeds it bitmaps by hand. This checks that a row takes
 * a picture only while its tag still holds that picture's URL.
 */
package com.mivaro.pregn;

import static com.mivaro.pregn.Host.click;
import static com.mivaro.pregn.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.pregn.activity.RecipeDetailActivity;
import com.mivaro.pregn.activity.RecipeListActivity;
import com.mivaro.pregn.manager.ImageDownloadMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The recipe of the day, 更多食谱 with its week gallery, and a recipe by rid; pictures come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class RecipeTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	@Test
	public void recipeOfTheDayThenMoreRecipesThenOneByRid() {
		// The 100 passed here leaves the due date 100 days away, as SetUpTest reads back; position
		// 5 of the home list is expected to be the recipe of the day.
		ListView home = (ListView) Host.launchAfterSetUp(100).findViewById(R.id.home_listview);
		// The row's view, position and id are all passed so the item-click listener sees a normal
		// tap.
		home.performItemClick(home.getChildAt(5), 5, 5);
		Activity detail = Host.open(nextStarted());
		assertEquals(RecipeDetailActivity.class, detail.getClass());
		assertTrue(Host.texts(detail).containsAll(Arrays.asList("本周食谱", "更多食谱", "清蒸鲈鱼", "补充DHA", "鲈鱼、姜")));
		awaitServerPicture((ImageView) detail.findViewById(R.id.recipe_pic_iv));

		click(detail.findViewById(R.id.headRightTv));
		Activity more = Host.open(nextStarted());
		assertEquals(RecipeListActivity.class, more.getClass());
		ListView recipes = (ListView) more.findViewById(R.id.recipe_lv);
		// Before any week is tapped, the list holds a single recipe; after week 20 is tapped it
		// holds three.
		assertEquals(1, recipes.getCount());
		awaitServerPicture((ImageView) recipes.getChildAt(0).findViewById(R.id.recipe_image));
		tapWeek(more, 20);
		assertTrue(Host.texts(more).containsAll(Arrays.asList("番茄炒蛋", "清蒸鲈鱼", "菠菜猪肝汤")));
		assertEquals(3, recipes.getCount());
		awaitServerPicture((ImageView) recipes.getChildAt(2).findViewById(R.id.recipe_image));

		// The third row, 菠菜猪肝汤, must start the detail screen with rid 25; getLongExtra defaults to
		// 0, so a missing extra fails the assert.
		recipes.performItemClick(recipes.getChildAt(2), 2, 2);
		Intent byRid = nextStarted();
		assertEquals(25L, byRid.getLongExtra("rid", 0));
		Activity one = Host.open(byRid);
		assertTrue(Host.texts(one).containsAll(Arrays.asList("食谱详情", "菠菜猪肝汤", "补铁补血", "菠菜、猪肝")));
		awaitServerPicture((ImageView) one.findViewById(R.id.recipe_pic_iv));
	}

	@Test
	public void pictureReachesOnlyTheRowStillShowingItsUrl() throws Exception {
		// Host.launch runs the first start without the set-up, which is enough to fill the recipe
		// data the list reads.
		Host.launch(); // syncs the recipes
		Activity list = Host.open(new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class)
				.putExtra("weekNum", 12));
		ListView recipes = (ListView) list.findViewById(R.id.recipe_lv);
		ImageView row = (ImageView) recipes.getChildAt(0).findViewById(R.id.recipe_image);
		awaitServerPicture(row);
		// Reflection reaches the private listener so bitmaps can be delivered directly, with no
		// download in between.
		Field field = RecipeListActivity.class.getDeclaredField("mBitmapListener");
		field.setAccessible(true);
		ImageDownloadMgr.onImageLoaderListener listener = (ImageDownloadMgr.onImageLoaderListener) field.get(list);
		// The row's tag holds the URL of the picture the row currently shows; the listener
		// compares against it.
		String week12Url = (String) row.getTag();
		// An 8x8 bitmap sent with the matching URL must land on the row.
		listener.onImageLoader(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), week12Url, row);
		assertEquals("8x8", size(row));
		// the row now shows week 20; a late week-12 picture must not land on it
		tapWeek(list, 20);
		// The row is looked up again after the week change because the list may rebind or replace
		// its children.
		row = (ImageView) recipes.getChildAt(0).findViewById(R.id.recipe_image);
		assertNotEquals(week12Url, row.getTag());
		// A 16x16 bitmap sent with the stale week-12 URL must be refused, so the row keeps
		// whatever it showed.
		listener.onImageLoader(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), week12Url, row);
		assertNotEquals("16x16", size(row));
	}

	/** Waits until the view shows a picture of the server's 64x64 size (the app's placeholders are smaller). */
	private static void awaitServerPicture(ImageView view) {
		// Polls at most 150 rounds of Host.idle(20); the final assert reports the last size seen
		// if the picture never arrives.
		for (int i = 0; i < 150 && !size(view).equals("64x64"); i++) {
			Host.idle(20);
		}
		assertEquals("64x64", size(view));
	}

	private static String size(ImageView view) {
		Drawable drawable = view.getDrawable();
		// instanceof is false for null, so a view with no drawable also yields "none" without a
		// separate check.
		if (!(drawable instanceof BitmapDrawable)) {
			return "none";
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	private static void tapWeek(Activity activity, int week) {
		GridView gallery = (GridView) activity.findViewById(R.id.recipe_week_gallery);
		// Weeks are 1-based and gallery positions 0-based: week 20 is child 19 at position 19. The
		// idle afterwards lets the list refresh.
		gallery.performItemClick(gallery.getChildAt(week - 1), week - 1, week - 1);
		Host.idle(200);
	}
}
