/*
 * Checks how the home list loads. A cached answer with one game is written and the server is made
 * unreachable. At start the cached row shows and a failure toast appears, and pulling up shows the
 * all-loaded toast. With the server reachable, pulling down loads 20 rows and writes them to the
 * cache. Two long pulls up then append 4 rows and report that there is no more.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.weldania.x7market.myview.RefreshListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: the list saved by the last start shows first; with the server out of reach the request
 * fails with a toast; pull-down then loads page 1 from the server (saved for the next start),
 * load-more appends page 2 and then says there is no more.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
	@Test
	public void cachedFirstThenServerPagesRefreshAndLoadMore() throws Exception {
		// The list's cache lives in this file under external storage.
		File cache = new File(Environment.getExternalStorageDirectory(), "GameInfoActivity/SeleteFragment.txt");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), ("{\"errorno\":0,\"errormsg\":\"\",\"ad_list\":[],\"selected_list\":[{\"guid\":\"9\","
				+ "\"package_name\":\"com.x7game.g9\",\"game_name\":\"上次的游戏\",\"show_name\":\"上次的游戏\",\"game_logo\":\"\","
				+ "\"gamesize\":\"1\",\"typename\":\"休闲\",\"one_game_info\":\"缓存\",\"discount_type\":\"1\",\"gamediscount\":\"6.0\",\"tag\":[]}]}")
				.getBytes(StandardCharsets.UTF_8));
		// Every request goes to a closed port; the returned count is not used here.
		Home.unreachable("api.gamestore.example");
		final AppHost host = Home.start();
		final RefreshListView list = Home.list(host);
		assertTrue(host.await(() -> ShadowToast.showedToast("亲，请求加载失败哦")));
		// The adapter holds two entries besides the games, so this counts exactly the one cached
		// game.
		assertEquals(1, list.getAdapter().getCount() - 2);
		assertTrue(AppHost.texts(list).contains("上次的游戏"));
		// Dragging from near the bottom to above the view scrolls up and asks for more; offline,
		// with only the cached row, this reports everything as loaded.
		Home.drag(host, list, list.getHeight() - 10, -100);
		assertTrue(host.await(() -> ShadowToast.showedToast("亲，已经加载完所有数据了哦，么么哒")));

		Home.reachable();
		// A downward drag of 150 pixels pulls to refresh.
		Home.drag(host, list, list.getHeight() - 150, list.getHeight());
		// Gives the refresh time to start before waiting for rows.
		host.advance(500);
		assertTrue(host.await(() -> list.getAdapter().getCount() - 2 == 20));
		// The child index of the first game row is the header count minus the first visible
		// position.
		List<String> row = AppHost.texts(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
		assertTrue(row.toString(), row.containsAll(Arrays.asList("星辰传说-首充送VIP5", "5.5", "2MB", "角色扮演", "热门", "首发")));
		assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("星辰传说-首充送VIP5"));

		Home.drag(host, list, list.getHeight() - 10, -6000);
		// A long upward drag reaches the end and appends page 2, taking 20 rows to 24.
		assertTrue(host.await(() -> list.getAdapter().getCount() - 2 == 24));
		Home.drag(host, list, list.getHeight() - 10, -6000);
		// A further load-more finds no page left.
		assertTrue(host.await(() -> ShadowToast.showedToast("亲，没有更多的数据了哦，么么哒")));
	}
}
