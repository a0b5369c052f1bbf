package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel report when the server can't be reached: it is tried again every 10 s, at most 9
 * times, and the share falls back to the app's own channel (assets/channel.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRetryTest {
	@Test
	public void failedReportRetriesNineTimesAndShareUsesOwnChannel() throws Exception {
		AtomicInteger reports = Home.unreachable("store.example");
		AppHost host = Home.start();
		for (int i = 0; i < 40 && reports.get() < 10; i++) {
			host.settle(200);
			host.advance(10000);
		}
		for (int i = 0; i < 3; i++) {
			host.settle(1000);
			host.advance(10000);
		}
		assertEquals(10, reports.get());
		assertNull(host.app.getSharedPreferences("config", 0).getString("device_channel", null));

		Home.tap(host, R.id.imageview_title_right);
		Intent send = host.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("tid=1001"));
	}
}
