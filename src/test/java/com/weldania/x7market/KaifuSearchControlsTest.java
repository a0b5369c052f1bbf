/*
 * Walks the kaifu search screen's controls in one sequence. After a search, the clear button shows
 * and the history panel hides. Back returns to the panel without leaving the screen, and a tap on
 * the panel empties the input. The clear button empties the input and brings the panel back.
 * Clearing history empties the chips and removes the history key from the config preferences.
 * Finally, the title's back button returns to MainActivity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldania.x7market.activity.KaifuSearchActivity;
import com.weldania.x7market.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the ✕ button, "clear history", a tap on the history panel and back (results to history,
 * else close) on the kaifu search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuSearchControlsTest {
	@Test
	public void clearButtonsPanelAndBack() {
		AppHost host = Kaifu.openSearch();
		// These views are looked up once and reused, since the search screen stays the current
		// activity until the last step.
		EditText input = (EditText) host.current().findViewById(R.id.kaifu_search_et);
		View clear = host.current().findViewById(R.id.search_btn_clear);
		View panel = host.current().findViewById(R.id.kaifu_search_history_ll);
		Kaifu.search(host, "星辰", "星辰传说-首充送VIP5");
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(View.GONE, panel.getVisibility());

		// With results shown, back goes to the history panel instead of closing the screen, which
		// the class check right after confirms.
		Kaifu.pressBack(host);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(KaifuSearchActivity.class, host.current().getClass());

		panel.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		Kaifu.search(host, "龙骑", "龙骑战歌-上线送钻石");
		clear.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, host.current().findViewById(R.id.tvtitle_searched).getVisibility());

		host.current().findViewById(R.id.tv_clear_searched_history).performClick();
		assertEquals(0, ((ViewGroup) host.current().findViewById(R.id.searched_flow)).getChildCount());
		SharedPreferences prefs = host.app.getSharedPreferences("config", Context.MODE_PRIVATE);
		assertNull(prefs.getString("kaifusearch_history", null));
		// isFirstLogin surviving shows the clear removes one key rather than emptying the whole
		// preferences file.
		assertEquals("false", prefs.getString("isFirstLogin", null));

		host.current().findViewById(R.id.activity_back).performClick();
		host.settle(300);
		assertEquals(MainActivity.class, host.current().getClass());
	}
}
