/*
 * Builds the WeChat entry activity and hands it an empty WXMediaMessage. The test then checks that
 * the first activity the host follows is SplashActivity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import com.weldania.x7market.activity.SplashActivity;
import com.weldania.x7market.wxapi.WXEntryActivity;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a message from WeChat to the app's WeChat entry starts the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
	@Test
	public void messageFromWechatStartsTheApp() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onGetMessageFromWXReq(new WXMediaMessage());
		// A bare AppHost is used, not AppHost.start, so the launcher is never started. The first
		// entry in stack can then only come from what the entry activity asked for.
		AppHost host = new AppHost();
		host.follow();
		assertEquals(SplashActivity.class, host.stack.get(0).get().getClass());
	}
}
