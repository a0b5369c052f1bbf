/*
 * Checks display rules of the game page, which is built directly as the home list would open it. A
 * type-2 game shows its rate and hides the discount block, and sharing uses its show name as the
 * chooser title. A type-1 game shows its discount and hides the rate. The cached answer for a
 * package appears first, is replaced by the server's, and the cache is then rewritten with it.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.bean.SeleteGameBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Rules of the game page: discount (type 1) or rebate (type 2) with its share title, and the cached answer shown first. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoRulesTest {
	/** The page as the home list opens it. */
	private static ActivityController<GameInfoActivity> page(String guid) {
		// The bean carries only what the page is given: guid, a package name built from the guid,
		// and a size of 2.
		SeleteGameBean game = new SeleteGameBean();
		game.guid = guid;
		game.package_name = "com.x7game.g" + guid;
		game.gamesize = "2";
		// "seleteFragment" as origin makes the page read the bean from the "seleteGameBean" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class)
				.putExtra("from", "seleteFragment").putExtra("seleteGameBean", game);
		return Robolectric.buildActivity(GameInfoActivity.class, intent);
	}

	@Test
	public void rebateGameShowsTheRateAndSharesUnderItsShowName() {
		// Not started as an app; used only to wait, to follow started activities and to collect
		// outgoing intents.
		AppHost host = new AppHost();
		Activity page = page("1003").setup().get();
		// The rate text appears once the server's answer has been shown.
		assertTrue(host.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("15%")));
		assertEquals(View.GONE, page.findViewById(R.id.rl_discount).getVisibility());
		page.findViewById(R.id.imageview_title_right).performClick();
		host.follow();
		// The first outgoing intent after the share tap is the chooser.
		Intent chooser = host.outside.get(0);
		assertEquals("三国志风云-登录领名将", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// no channel from the server yet: the one in channel.txt
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("?tgid=1001&gid=1003"));

		// guid 1001 is the discount-type game, checked the other way round.
		Activity discount = page("1001").setup().get();
		assertTrue(host.await(() -> AppHost.texts(discount.getWindow().getDecorView()).contains("5.5折")));
		assertEquals(View.GONE, discount.findViewById(R.id.tv_return_rate).getVisibility());
	}

	@Test
	public void cachedAnswerIsShownBeforeTheServersAndReplacedByIt() throws Exception {
		// The cache file is named after the package under the cache directory's GameInfoActivity
		// folder.
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "GameInfoActivity/com.x7game.g1002.txt");
		cache.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cache);
		// A cached answer with an earlier show name, discount type 1 and no screenshots.
		out.write("{\"errorno\":0,\"game_info\":{\"show_name\":\"上次的名字\",\"discount_type\":\"1\",\"atlas_img\":[]}}".getBytes("UTF-8"));
		out.close();
		AppHost host = new AppHost();
		// Only created, so the watcher is attached before start and resume display anything.
		ActivityController<GameInfoActivity> controller = page("1002").create();
		List<String> shown = Detail.labels((TextView) controller.get().findViewById(R.id.gameNameTV));
		controller.start().resume();
		// Two texts: the cached name, then the server's.
		assertTrue(host.await(() -> shown.size() == 2));
		assertEquals("[上次的名字, 龙骑战歌-上线送钻石]", shown.toString());
		host.settle(200);   // the answer is written after it is handed to the page
		// The cache now holds the server's show name.
		assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("龙骑战歌-上线送钻石"));
	}
}
