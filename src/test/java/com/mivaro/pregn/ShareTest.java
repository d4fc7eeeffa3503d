/*
 * Drives the invite screen's share grid under Robolectric. For each tap, it checks what is handed
 * to the WeChat, Weibo and QQ SDK classes, and which toast a WeChat result code produces. setUp
 * nulls the static fields those SDK classes record into, then opens the entry screen. Tests tap
 * grid positions through tap, take the started activity from nextStarted, and feed result codes
 * back through deliverResult. The reset matters because the recorded fields are static and would
 * otherwise carry a request over from an earlier test.
 */
package com.mivaro.pregn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.mivaro.pregn.activity.SendToWXActivity;
import com.mivaro.pregn.activity.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Kept so deliverResult can push new intents into the running screen instead of starting
	 * another one.
	 */
	private ActivityController<WXEntryActivity> controller;
	private WXEntryActivity screen;
	private GridView grid;

	/** Starts the entry screen as the WeChat app does: an intent naming its component. */
	@Before
	public void setUp() throws Exception {
		Host.fresh();
		Host.serve();
		// These SDK fields are static, so a test asserting null would otherwise see a request left
		// by an earlier test.
		WXAPIFactory.lastRequest = null;
		WeiboShareSDK.lastRequest = null;
		Tencent.lastQQBundle = null;
		Tencent.lastQzoneBundle = null;
		Intent intent = new Intent().setComponent(new ComponentName("com.mivaro.pregn",
				"com.mivaro.pregn.activity.wxapi.WXEntryActivity"));
		// setup() runs create, start and resume, so the grid is laid out before findViewById looks
		// it up.
		controller = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		screen = controller.get();
		Host.idle(100);
		grid = (GridView) screen.findViewById(R.id.invite_grid);
	}

	private void tap(int position) {
		// The position serves as both index and id, and getChildAt works by child index, so the
		// tapped cell must be laid out on screen.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Host.idle(100);
	}

	private Intent nextStarted() {
		// Each call pops the next recorded start and consumes it, and it returns null when nothing
		// was started since the previous call.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void deliverResult(int errCode) {
		// Goes through newIntent, as when WeChat returns to the already running entry screen, with
		// the error code as the only extra.
		controller.newIntent(new Intent().putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode));
		Host.idle(100);
	}

	@Test
	public void inviteScreenHandsEachShareToItsApp() {
		assertTrue(Host.texts(screen).containsAll(Arrays.asList("邀请好友", "微信好友", "微信朋友圈", "新浪微博",
				"邮件", "QQ好友", "QQ空间", "短信")));

		tap(0);
		Intent send = nextStarted();
		assertEquals(SendToWXActivity.class.getName(), send.getComponent().getClassName());
		// The send screen is expected to finish itself once it has passed the request on.
		assertTrue(Host.open(send).isFinishing());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("测试", ((WXTextObject) req.message.mediaObject).text);
		deliverResult(BaseResp.ErrCode.ERR_OK);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Weibo: the sign-in is cancelled on a phone without Weibo, so nothing is shared.
		tap(2);
		// Null here also shows that the tap at position 2 started no activity.
		assertNull(nextStarted());
		assertNull(WeiboShareSDK.lastRequest);

		tap(4);
		Bundle qq = Tencent.lastQQBundle;
		assertEquals("title", qq.getString("title"));
		assertEquals("http://www.baidu.com", qq.getString("targetUrl"));
		assertEquals("http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif", qq.getString("imageUrl"));

		tap(5);
		Bundle qzone = Tencent.lastQzoneBundle;
		assertEquals("summary", qzone.getString("summary"));
		assertEquals(Arrays.asList("http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"),
				qzone.getStringArrayList("imageUrl"));
	}

	/** Moments needs a newer WeChat than this phone's (none): a toast, and nothing is sent. */
	@Test
	public void momentsChecksTheWeChatVersionFirst() {
		tap(1);
		assertEquals("当前版本不支持发布消息到朋友圈", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		assertNull(WXAPIFactory.lastRequest);
	}

	@Test
	public void weChatResultShowsAsOnRespMapsIt() {
		// A result before any share was tapped is not routed.
		deliverResult(BaseResp.ErrCode.ERR_OK);
		// No toast at all, because a result is only turned into a message after a share was
		// started.
		assertEquals(0, ShadowToast.shownToastCount());

		tap(0);
		deliverResult(BaseResp.ErrCode.ERR_USER_CANCEL);
		assertEquals("取消发送", ShadowToast.getTextOfLatestToast());
		deliverResult(BaseResp.ErrCode.ERR_AUTH_DENIED);
		assertEquals("发送被拒绝", ShadowToast.getTextOfLatestToast());
		// -3 matches none of the named codes, so it takes the fallback message.
		deliverResult(-3);
		assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
		// Result messages leave the screen open for further shares.
		assertFalse(screen.isFinishing());

		// WeChat may also start the entry screen afresh with the result.
		Intent result = new Intent().setComponent(new ComponentName("com.mivaro.pregn",
				"com.mivaro.pregn.activity.wxapi.WXEntryActivity")).putExtra(WXAPIFactory.EXTRA_ERRCODE,
						BaseResp.ErrCode.ERR_AUTH_DENIED);
		// The newly created instance reads the same errcode extra at start, so the same message
		// appears without onNewIntent.
		Host.open(result);
		assertEquals("发送被拒绝", ShadowToast.getTextOfLatestToast());
	}
}
