package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the title's share icon hands Android a chooser with the game's title and its link for the app's channel. */
@RunWith(RobolectricTestRunner.class)
public class ShareGameTest {
	@Test
	public void shareIconSharesTheGameLink() {
		AppHost host = Detail.openFromHome();
		host.current().findViewById(R.id.imageview_title_right).performClick();
		host.settle(100);
		Intent chooser = host.outside.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("星辰传说(充值5.5折)", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("仙侠题材的即时战斗手游 https://www.gamestore.example/tggame/down?tgid=2001&gid=1001", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
