/*
 * Checks that tapping a game in either 开服 list opens the game detail screen for that game. It
 * starts on the 开服 tab through Kaifu.open, taps a game's row cell first in today's list and then
 * in tomorrow's, and after each tap reads the intent of the screen now on top through
 * assertOpened.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.bean.SeleteGameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: tapping a game, first or second in its row, opens GameInfoActivity with that game. */
@RunWith(RobolectricTestRunner.class)
public class KaifuOpenGameTest {
	@Test
	public void tapOpensTheGame() {
		AppHost host = Kaifu.open();
		// Both lists are looked up before the first tap. Once GameInfoActivity is on top,
		// host.current() no longer holds them, but the held references still work.
		View today = host.current().findViewById(R.id.td_kaifu_listView);
		View tomorrow = host.current().findViewById(R.id.tm_kaifu_listView);

		((View) Kaifu.withText(today, "星辰传说").getParent()).performClick();
		host.settle(300);
		assertOpened(host, "KaifuTodayFragment", "1001", "com.x7game.g1001");

		((View) Kaifu.withText(tomorrow, "仙剑奇缘").getParent()).performClick();
		host.settle(300);
		assertOpened(host, "KaifuTomorromFragment", "1008", "com.x7game.g1008");
	}

	private static void assertOpened(AppHost host, String from, String guid, String packageName) {
		assertEquals(GameInfoActivity.class, host.current().getClass());
		Intent intent = host.current().getIntent();
		assertEquals(from, intent.getStringExtra("from"));
		// The game arrives as a serialized SeleteGameBean under the SeleteGameBean_kaifu key, and
		// its guid and package name identify it.
		SeleteGameBean game = (SeleteGameBean) intent.getSerializableExtra("SeleteGameBean_kaifu");
		assertEquals(guid, game.guid);
		assertEquals(packageName, game.package_name);
	}
}
