/*
 * Searches five ways on one tab: a history chip, a hot game, a keyword typed and sent with the
 * button, one sent with the keyboard's search key, and a chip again. Each time it waits for the
 * matching result rows. The clear icon is tapped between searches so the history panel and chips
 * are back before the next search.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: a history chip, a hot game, the search button and the keyboard's search key each list
 * the matching games in place of the history panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Test
	public void everyWayOfSearchingListsTheMatches() throws Exception {
		AppHost host = Search.open("龙骑");
		View panel = host.current().findViewById(R.id.layout_content);
		ViewGroup chips = (ViewGroup) host.current().findViewById(R.id.historyList);
		chips.getChildAt(0).performClick();
		Search.awaitResults(host, "[龙骑战歌-上线送钻石]");
		// Showing results hides the history panel entirely (GONE), not just makes it invisible.
		assertEquals(View.GONE, panel.getVisibility());

		Search.tap(host, R.id.clearIcon);
		Search.tap(host, R.id.gameItem1);
		Search.awaitResults(host, "[星辰传说-首充送VIP5]");

		Search.tap(host, R.id.clearIcon);
		Search.search(host, "枪战");
		Search.awaitResults(host, "[全民枪战]");

		Search.tap(host, R.id.clearIcon);
		TextView input = (TextView) host.current().findViewById(R.id.et_content);
		input.setText("魔");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Search.awaitResults(host, "[神魔之塔-新服冲榜, 魔域传奇]");

		Search.tap(host, R.id.clearIcon);
		// Each of the three searches in between saved its keyword newest first, so the chips are
		// now the three new keywords followed by 龙骑, and 龙骑 is at index 3.
		chips.getChildAt(3).performClick();
		Search.awaitResults(host, "[龙骑战歌-上线送钻石]");
		assertEquals(View.GONE, panel.getVisibility());
	}
}
