/*
 * Checks the kaifu search's keyword rules against the history saved in the config preferences. It
 * seeds a full history of twenty keywords, k1 to k20. A blank keyword from the button or the
 * keyboard must only toast. Searching an existing keyword must move it to the front. A new padded
 * keyword must be trimmed, put first, and push the oldest out.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.weldania.x7market.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The keyword rules of the kaifu search: a blank keyword (button or keyboard) is refused with a
 * toast and not saved; a keyword is trimmed and saved newest first, once, at most 20 kept.
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuSearchKeywordRulesTest {
	@Test
	public void blankRefusedHistoryNewestFirstAtMost20() throws Exception {
		List<String> saved = new ArrayList<String>();
		for (int i = 1; i <= 20; i++) {
			saved.add("k" + i);
		}
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
		prefs.edit().putString("kaifusearch_history", ListUtils.SceneList2String(saved)).commit();
		AppHost host = Kaifu.openSearch();
		EditText input = (EditText) host.current().findViewById(R.id.kaifu_search_et);

		input.setText("   ");
		host.current().findViewById(R.id.search_btn_search).performClick();
		assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());
		// Resetting the toast shadow makes the next check see only the toast from the keyboard
		// path.
		ShadowToast.reset();
		input.setText("");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());
		assertEquals(saved, history(prefs));

		Kaifu.search(host, "k5", null);
		// Expected history: k5 is taken from its place and put at index 0, and the count stays at
		// 20.
		saved.remove("k5");
		saved.add(0, "k5");
		assertEquals(saved, history(prefs));

		Kaifu.search(host, " 星辰 ", "星辰传说-首充送VIP5");
		// After the k5 move, index 19 holds k20, the oldest. It drops so the list stays at 20 when
		// 星辰 enters first.
		saved.remove(19);
		saved.add(0, "星辰");
		assertEquals(saved, history(prefs));
	}

	private static List<String> history(SharedPreferences prefs) throws Exception {
		return ListUtils.String2SceneList(prefs.getString("kaifusearch_history", null));
	}
}
