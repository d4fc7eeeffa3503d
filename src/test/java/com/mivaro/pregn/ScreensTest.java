/*
 * Exercises screens reached from the home and fourth tabs, plus some opened directly by component
 * name. These are the sign popup leading to the lucky draw, address and gift pages; the guide
 * pager; login, register and settings; the zoomable big picture; and the warm prompts list. The
 * shown helpers search only visible views, because hidden tab fragments keep views with the same
 * ids. The touch helpers build MotionEvents by hand, all sharing one down time, so the zoomable
 * view treats each sequence as one gesture. Every test starts from Host.fresh and Host.serve.
 */
package com.mivaro.pregn;

import static com.mivaro.pregn.Host.click;
import static com.mivaro.pregn.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.pregn.activity.MainTabActivity;
import com.mivaro.pregn.activity.RegisterActivity;
import com.mivaro.pregn.activity.SettingActivity;
import com.mivaro.pregn.activity.home.HomeGiftDetailActivity;
import com.mivaro.pregn.activity.home.HomeLocationActivity;
import com.mivaro.pregn.activity.home.HomeTryLuckyActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.view.ZoomableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
	}

	/** Launches after the set-up and returns the home tab's MainTabActivity. */
	private Activity launchToHome() {
		// The class check fails fast if the launch stopped on the set-up screen instead of the
		// main tabs.
		Activity home = Host.launchAfterSetUp(100);
		assertEquals(MainTabActivity.class, home.getClass());
		return home;
	}

	private static Activity open(String className) {
		// Builds an explicit intent from the package and the fully qualified class name, with no
		// extras.
		return Host.open(new Intent().setComponent(new ComponentName("com.mivaro.pregn", className)));
	}

	/** The shown view with this id (hidden tabs keep theirs), or null. */
	private static View shown(View root, int id) {
		// isShown is false whenever the view or any ancestor is hidden, so a hidden root prunes
		// its whole subtree.
		if (!root.isShown()) {
			return null;
		}
		// The search is depth-first, so the first match in child order wins.
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = shown(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View shown(Activity activity, int id) {
		// Starting at the decor view covers everything in the activity's window.
		return shown(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void signPopupLeadsToTheLuckyDrawAndTheGift() {
		Activity home = launchToHome();
		// The sign button is laid out INVISIBLE by HomeFragment; its listener is still set.
		View sign = home.findViewById(R.id.home_sign_imgtextview);
		click(sign);
		// getLatestPopupWindow returns the most recent popup the application showed.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		click(popup.getContentView().findViewById(R.id.home_pop_stay));
		assertFalse(popup.isShowing());

		// The test keeps using the popup reference taken above, so the second tap on sign must
		// show that same PopupWindow again.
		click(sign);
		click(popup.getContentView().findViewById(R.id.home_pop_go));
		assertFalse(popup.isShowing());
		Intent go = nextStarted();
		assertEquals(HomeTryLuckyActivity.class.getName(), go.getComponent().getClassName());
		Activity lucky = Host.open(go);
		assertTrue(Host.texts(lucky).containsAll(Arrays.asList("首页", "试试手气", "礼品详情")));

		click(lucky.findViewById(R.id.trylucky_button));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's positive button must lead to the address screen HomeLocationActivity.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Activity location = Host.open(nextStarted());
		assertEquals(HomeLocationActivity.class, location.getClass());
		assertTrue(Host.texts(location).containsAll(Arrays.asList("收货地址", "提交")));

		// The lucky-draw activity is still live after the address screen opened, so its gift
		// layout can be tapped.
		click(lucky.findViewById(R.id.lucky_gift_layout));
		Activity gift = Host.open(nextStarted());
		assertEquals(HomeGiftDetailActivity.class, gift.getClass());
		click(gift.findViewById(R.id.shopping_detail_textview));
		Intent page = nextStarted();
		// The shopping link leaves the app as an ACTION_VIEW intent carrying the product page as
		// its data.
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://m.shop.example/product/108302704.html", page.getDataString());
	}

	@Test
	public void guideShowsItsButtonOnTheLastPageOnly() {
		Activity guide = open("com.mivaro.pregn.activity.GuildActivity");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpage);
		View button = guide.findViewById(R.id.guide_button);
		// The pager has three pages; the button is GONE on pages 0 and 1, VISIBLE only on page 2,
		// and going back hides it again.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, button.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, button.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void fourthTabLogsInAndOpensRegisterAndSettings() {
		Activity main = launchToHome();
		// Setting the flags on the application object before the tab opens makes the fourth tab
		// show the login header 登录.
		BaseApplication.getInstance().hasRelationShip = true;
		BaseApplication.getInstance().hasLogin = false;
		click(main.findViewById(R.id.tab_more));
		// shown is used because other tabs keep their own headTitleTv, which findViewById could
		// return first.
		assertEquals("登录", ((TextView) shown(main, R.id.headTitleTv)).getText().toString());

		click(shown(main, R.id.headRightTv));
		Activity register = Host.open(nextStarted());
		assertEquals(RegisterActivity.class, register.getClass());
		assertTrue(Host.texts(register).contains("注册"));

		// No credentials are entered, yet the confirm button is expected to set hasLogin and
		// switch the header to 我的.
		click(shown(main, R.id.login_confirm));
		assertTrue(BaseApplication.getInstance().hasLogin);
		assertEquals("我的", ((TextView) shown(main, R.id.headTitleTv)).getText().toString());
		click(shown(main, R.id.headOtherImageButton));
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

		// LoginActivity opened on its own also shows 登录.
		assertTrue(Host.texts(open("com.mivaro.pregn.activity.LoginActivity")).contains("登录"));
	}

	@Test
	public void bigPictureDownloadsZoomsPansAndGoesBack() {
		Activity big = Host.open(new Intent()
				.setComponent(new ComponentName("com.mivaro.pregn", "com.mivaro.pregn.activity.BigPicActivity"))
				.putExtra("image", "http://cms.shop.example/files/bigpic.png"));
		ZoomableImageView view = (ZoomableImageView) big.findViewById(R.id.show_webimage_imageview);
		// Polls at most 50 rounds of Host.idle(100) until the downloaded picture is set.
		for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
			Host.idle(100);
		}
		assertNotNull(view.getDrawable());
		// The served picture is 64 px wide, and fitting it to the view scales it above 1.
		assertEquals(64, view.getDrawable().getIntrinsicWidth());
		float[] fitted = values(view);
		assertTrue(fitted[Matrix.MSCALE_X] > 1);

		// One down time t is shared by every event, so the view sees one gesture per sequence.
		long t = SystemClock.uptimeMillis();
		touch(view, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, t, MotionEvent.ACTION_MOVE, 130, 150);
		touch(view, t, MotionEvent.ACTION_UP, 130, 150);
		float[] panned = values(view);
		// A one-finger drag by (30, 50) must shift the translation by exactly that, within 0.01,
		// with no change in scale.
		assertEquals(fitted[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.01);
		assertEquals(fitted[Matrix.MTRANS_Y] + 50, panned[Matrix.MTRANS_Y], 0.01);

		// The pinch spreads the fingers from 100 px apart to 400 px apart, and the scale must grow
		// by more than 1.5 times.
		pinch(view, t, 50, 200);
		assertTrue(values(view)[Matrix.MSCALE_X] > panned[Matrix.MSCALE_X] * 1.5);

		click(big.findViewById(R.id.backImageButton));
		// The back button finishes the activity.
		assertTrue(big.isFinishing());
	}

	private static float[] values(View view) {
		// Matrix.getValues fills nine floats in row-major order, indexed by constants such as
		// MSCALE_X and MTRANS_X.
		float[] values = new float[9];
		((ZoomableImageView) view).getImageMatrix().getValues(values);
		return values;
	}

	private static void touch(View view, long downTime, int action, float x, float y) {
		// The event time is now while the down time stays fixed, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatched, so the view must not keep a reference
		// to it.
		event.recycle();
	}

	/** Two fingers on a horizontal line through y=200, from span 2*from apart to 2*to apart. */
	private static void pinch(View view, long downTime, float from, float to) {
		// Finger 0 goes down alone first; finger 1 then joins as pointer index 1, encoded through
		// ACTION_POINTER_INDEX_SHIFT.
		touch(view, downTime, MotionEvent.ACTION_DOWN, 150 - from, 200);
		twoFingers(view, downTime, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
		// Each step moves both fingers 10 px outward, so the span grows by 20. From 50 to 200 this
		// makes 16 moves, ending exactly at 200.
		for (float span = from; span <= to; span += 10) {
			twoFingers(view, downTime, MotionEvent.ACTION_MOVE, span);
		}
		// Finger 1 lifts first and finger 0 last, leaving finger 0 where the spread ended.
		twoFingers(view, downTime, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
		touch(view, downTime, MotionEvent.ACTION_UP, 150 - to, 200);
	}

	private static void twoFingers(View view, long downTime, int action, float half) {
		// Pointer ids 0 and 1 sit symmetrically around x = 150 on y = 200, each half away from the
		// centre.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? 150 - half : 150 + half;
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The arguments after the coordinates are metaState 0, buttonState 0, xPrecision and
		// yPrecision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void warmPromptsListTheirFourPrompts() {
		Activity prompts = open("com.mivaro.pregn.activity.WarmPromptActivity");
		assertTrue(Host.texts(prompts).containsAll(Arrays.asList("温馨提示", "豆苗关爱", "2014-06-08",
				"迈文明步子，行安全车子，做谦让君子，享平安日子。", "请关注您的身体健康，定时进行孕检", "金贵银贵生命最贵，千好万好安全最好。")));
		ListView list = (ListView) prompts.findViewById(R.id.commlist);
		// The list holds four prompts, but the fourth title is expected only after selecting
		// position 3 and idling for the layout pass.
		assertEquals(4, list.getCount());
		list.setSelection(3);
		Host.idle(100);
		assertTrue(Host.texts(prompts).contains("饮食卫生与健康"));
	}
}
