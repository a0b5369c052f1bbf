/*
 * Starts the home screen, waits until the game list holds twenty games, clicks the first game row
 * and checks that the game detail activity opened with an intent naming the home fragment as its
 * source and carrying game 1001 both as the gid string and inside the serialized game bean.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.myview.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a tap on a home list row opens the game's detail screen with that game. */
@RunWith(RobolectricTestRunner.class)
public class OpenGameTest {
	@Test
	public void tapOnRowOpensGameDetail() {
		final AppHost host = Home.start();
		final RefreshListView list = Home.list(host);
		assertTrue(host.await(() -> list.getAdapter().getCount() - 2 == 20));
		int position = list.getHeaderViewsCount();
		// getChildAt counts only laid-out rows, so the first game's adapter position (just past
		// the header views) is turned into a child index by subtracting the first visible
		// position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		host.settle(100);
		Intent intent = host.current(GameInfoActivity.class).getIntent();
		assertEquals("seleteFragment", intent.getStringExtra("from"));
		assertEquals("1001", intent.getStringExtra("gid"));
		assertEquals("1001", ((SeleteGameBean) intent.getSerializableExtra("seleteGameBean")).guid);
	}
}
