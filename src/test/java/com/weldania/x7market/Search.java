package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldania.x7market.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps the search tab tests share: reaching the tab as a user does, searching, reading the rows. */
final class Search {
	/** Starts the app past the guide with this saved history and taps the 搜索 tab; returns once the hot games show. */
	static AppHost open(String... history) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false")
				.putString("search_history", ListUtils.SceneList2String(new ArrayList<String>(Arrays.asList(history)))).commit();
		final AppHost host = AppHost.start();
		host.await(new AppHost.Condition() {
			public boolean holds() {
				return host.current().findViewById(R.id.radio_tab_kaifu) != null;
			}
		});
		host.current().findViewById(R.id.radio_tab_kaifu).performClick();
		host.await(new AppHost.Condition() {
			public boolean holds() {
				return ((TextView) host.current().findViewById(R.id.gameItem4).findViewById(R.id.gameName)).length() > 0;
			}
		});
		return host;
	}

	/** Types the keyword and taps the search button. */
	static void search(AppHost host, String keyword) {
		((EditText) host.current().findViewById(R.id.et_content)).setText(keyword);
		tap(host, R.id.Search);
	}

	static void tap(AppHost host, int id) {
		host.current().findViewById(id).performClick();
		host.settle(50);
	}

	/** Waits until the result rows show these names. */
	static void awaitResults(final AppHost host, final String names) {
		host.await(new AppHost.Condition() {
			public boolean holds() {
				return results(host).equals(names);
			}
		});
		assertEquals(names, results(host));
	}

	static String results(AppHost host) {
		ListView list = (ListView) host.current().findViewById(R.id.searchList);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
		}
		return names.toString();
	}

	/** The texts on the history chips. */
	static String chips(AppHost host) {
		ViewGroup flow = (ViewGroup) host.current().findViewById(R.id.historyList);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			texts.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		return texts.toString();
	}
}
