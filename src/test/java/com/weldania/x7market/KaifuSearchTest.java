package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.weldania.x7market.utils.ListUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 6: a search from the button, the keyboard's search key, a hot game or a history chip shows
 * the matching games, and each keyword goes to the history; a keyword that matches no game shows
 * the history panel again. A cut-off hot-games cache is passed over; a search that can't reach the
 * server closes its loading dialog and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuSearchTest {
	@Test
	public void everyWayOfSearchingShowsTheMatches() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("kaifusearch_history", ListUtils.SceneList2String(new ArrayList<String>(Arrays.asList("仙剑")))).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = new File(Environment.getExternalStorageDirectory(), "GameInfoActivity/KaiFuSearchActivity.txt");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), "{\"errorno\":0,\"hot_list\":[{\"game".getBytes("UTF-8"));   // a cut-off cache
		AppHost host = Kaifu.openSearch();
		View history = host.current().findViewById(R.id.searched_flow);

		Kaifu.withText(history, "仙剑").performClick();
		Kaifu.awaitResult(host, "仙剑奇缘");

		Kaifu.pressBack(host);
		host.current().findViewById(R.id.hot_search_game3).performClick();
		Kaifu.awaitResult(host, "神魔之塔-新服冲榜");

		Kaifu.search(host, "星辰", "星辰传说-首充送VIP5");

		EditText input = (EditText) host.current().findViewById(R.id.kaifu_search_et);
		input.setText("龙骑");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Kaifu.awaitResult(host, "龙骑战歌-上线送钻石");

		Kaifu.pressBack(host);
		Kaifu.withText(history, "星辰").performClick();
		Kaifu.awaitResult(host, "星辰传说-首充送VIP5");
		assertEquals(Arrays.asList("星辰", "龙骑", "神魔之塔", "仙剑"), ListUtils.String2SceneList(host.app
				.getSharedPreferences("config", Context.MODE_PRIVATE).getString("kaifusearch_history", null)));

		((EditText) host.current().findViewById(R.id.kaifu_search_et)).setText("无此游戏");
		host.current().findViewById(R.id.search_btn_search).performClick();
		assertTrue("history panel again", host.await(() -> host.current().findViewById(R.id.kaifu_search_history_ll).isShown()
				&& host.current().findViewById(R.id.tvtitle_searched).isShown()));

		ShadowToast.reset();
		Home.unreachable("api.example");
		Kaifu.search(host, "星辰", null);
		assertTrue(Member.toast(host, "网络异常，请重试"));
		assertFalse(((Dialog) ReflectionHelpers.getField(host.current(), "loadingDialog")).isShowing());
	}
}
