package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search tab's keyword rules: a blank keyword (button or keyboard) is refused with a toast and
 * not saved; keywords are saved trimmed, newest first, once, at most 20; a keyword that matches no
 * game brings the history panel back.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
	@Test
	public void blankRefusedHistoryKeptNoMatchShowsPanel() throws Exception {
		List<String> saved = new ArrayList<String>();
		for (int i = 1; i <= 20; i++) {
			saved.add("k" + i);
		}
		AppHost host = Search.open(saved.toArray(new String[0]));
		TextView input = (TextView) host.current().findViewById(R.id.et_content);
		Search.search(host, "  ");
		assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());
		assertEquals(saved.toString(), Search.chips(host));

		Search.search(host, " 星辰 ");
		Search.awaitResults(host, "[星辰传说-首充送VIP5]");
		saved.remove(19);
		saved.add(0, "星辰");
		assertEquals(saved.toString(), Search.chips(host));

		final View panel = host.current().findViewById(R.id.layout_content);
		Search.search(host, "k5");
		host.await(new AppHost.Condition() {
			public boolean holds() {
				return panel.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, panel.getVisibility());
		saved.remove("k5");
		saved.add(0, "k5");
		assertEquals(saved.toString(), Search.chips(host));
	}
}
