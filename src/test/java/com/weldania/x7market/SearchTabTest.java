/*
 * Opens the search tab with two saved keywords and checks the panel's texts in order: the history
 * header and chips, then the hot search header and four hot game names. It then waits for each hot
 * game's icon to load and checks that the hot-game answer was cached on external storage.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the 搜索 tab shows the four hot games (name and icon, the answer cached) and the saved history chips. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
	@Test
	public void showsHotGamesAndHistory() throws Exception {
		final AppHost host = Search.open("龙骑", "星辰");
		assertEquals("[历史搜索, 清空历史搜索, 龙骑, 星辰, 热门搜索, 星辰传说, 龙骑战歌, 神魔之塔, 仙剑奇缘]",
				AppHost.texts(host.current().findViewById(R.id.layout_content)).toString());
		// Icons load asynchronously, so each of the four items is awaited separately rather than
		// checked once.
		for (final int item : new int[] {R.id.gameItem1, R.id.gameItem2, R.id.gameItem3, R.id.gameItem4}) {
			assertTrue(host.await(new AppHost.Condition() {
				public boolean holds() {
					return ((ImageView) host.current().findViewById(item).findViewById(R.id.gameIcon)).getDrawable() != null;
				}
			}));
		}
		// The cache file lives under GameInfoActivity on external storage, and it must contain the
		// last hot game's name.
		File cache = new File(Environment.getExternalStorageDirectory(), "GameInfoActivity/hotGameSearchFragment.txt");
		assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("仙剑奇缘"));
	}
}
