package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: on start the app reports its channel (assets/channel.txt, 1001) and keeps the promotion id the server answers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelReportTest {
	@Test
	public void startStoresAnsweredPromotionId() {
		final AppHost host = Home.start();
		assertTrue(host.await(() -> "2001".equals(host.app.getSharedPreferences("config", 0).getString("device_channel", null))));
	}
}
