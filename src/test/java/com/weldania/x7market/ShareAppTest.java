/*
 * Taps the title's share icon and the home share button, then checks that each handed Android a
 * chooser wrapping a send intent with the app's subject and a link ending in the device's channel.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the title's share icon and the home share button hand Android a share carrying the reported channel. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
	@Test
	public void bothShareButtonsShareTheChannelLink() {
		final AppHost host = Home.start();
		// The link carries the channel the app stored as device_channel, so the test waits for
		// 2001 to be stored before sharing.
		assertTrue(host.await(() -> "2001".equals(host.app.getSharedPreferences("config", 0).getString("device_channel", null))));
		Home.tap(host, R.id.imageview_title_right);
		Home.tap(host, R.id.for_tab_select_btn_share);
		// Exactly two chooser intents are expected, one per button, with nothing else sent
		// outside.
		assertEquals(2, host.outside.size());
		for (Intent chooser : host.outside) {
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("星光游戏-精品手游福利平台", send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://tg.gamestore.example/tgmarket/down?tid=2001"));
		}
	}
}
