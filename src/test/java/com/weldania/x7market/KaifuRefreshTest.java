/*
 * Exercises pull-to-refresh on the two 开服 lists. On today's list it drags down, waits over a real
 * second and lifts. It then checks that the header first shows the refreshing text, and later that
 * the adapter was replaced and the last-update text changed. Next it switches to tomorrow's tab
 * and removes the active network through the connectivity shadow. A pull there must give the
 * no-network toast and leave the header not refreshing.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: pulling a list down reloads it and sets the refresh time its header shows; with no
 * network it says so and closes the header.
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuRefreshTest {
	@Test
	public void pullDownReloadsOrSaysNoNetwork() throws InterruptedException {
		AppHost host = Kaifu.open();
		final ListView today = (ListView) host.current().findViewById(R.id.td_kaifu_listView);
		// Runs a second of scheduled work first, so the adapter captured next is the one a reload
		// must replace.
		host.advance(1000);
		final ListAdapter shown = today.getAdapter();
		Kaifu.drag(today, 100, 20, 100, 400);
		// This is read while the finger is still down, so before holds the pull text with the time
		// of the earlier load.
		String before = AppHost.texts(today).get(0);
		// The time text has one-second steps: a real second passes so the reload's time must differ.
		Thread.sleep(1100);
		Kaifu.lift(today, 100, 400);
		assertTrue(AppHost.texts(today).get(0).startsWith("正在刷新..."));
		host.advance(500);
		assertTrue(host.await(new AppHost.Condition() {
			public boolean holds() {
				// The reload is recognised by a new adapter object. Comparing by reference means
				// an old adapter that was refilled would not pass.
				return today.getAdapter() != shown && !AppHost.texts(today).get(0).startsWith("正在刷新");
			}
		}));
		Kaifu.drag(today, 100, 20, 100, 400);
		String after = AppHost.texts(today).get(0);
		assertTrue(after, after.startsWith("松开刷新\n最后更新："));
		assertNotEquals(before, after);

		((ViewGroup) host.current().findViewById(R.id.kflt)).getChildAt(1).performClick();
		host.settle(300);
		// The network is removed only after the tab switch, so today's refresh above was
		// unaffected.
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView tomorrow = (ListView) host.current().findViewById(R.id.tm_kaifu_listView);
		Kaifu.drag(tomorrow, 100, 20, 100, 400);
		Kaifu.lift(tomorrow, 100, 400);
		host.advance(500);
		assertEquals("网络不可用,请检查网络！！", ShadowToast.getTextOfLatestToast());
		assertFalse(AppHost.texts(tomorrow).get(0).startsWith("正在刷新"));
	}
}
