/*
 * Starts the app, waits for the today list view, then reaches the home tabs through
 * ManagerProvider and shows tab 1. It takes that tab's two child fragments. A callback is built
 * around each fragment's request runnable and handed an error answer directly. Each answer's
 * errormsg must become the latest toast.
 */
package com.weldania.x7market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weldania.x7market.AppHost;
import com.weldania.x7market.R;
import com.weldania.x7market.download.ManagerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A gamekf_day answer with errorno other than 0 shows its errormsg on either list (the stand-in
 * answers the app's own requests with errorno 0, so the answer is handed to the callbacks here).
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuAnswerErrorTest {
	@Test
	public void failedAnswerShowsErrormsg() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		final AppHost host = AppHost.start();
		// The condition holds once the today list is part of the current activity, which means the
		// home tabs are built.
		assertTrue(host.await(new AppHost.Condition() {
			public boolean holds() {
				return host.current().findViewById(R.id.td_kaifu_listView) != null;
			}
		}));
		// getManager(0) is cast to HomeTabsFragment, and showTab(1) returns the KaifuFragment. Its
		// getFragment(0) and getFragment(1) are the today and tomorrow lists.
		KaifuFragment kaifu = (KaifuFragment) ((HomeTabsFragment) ManagerProvider.getInstance().getManager(0)).showTab(1);
		TodayKaifuFragment today = (TodayKaifuFragment) kaifu.getFragment(0);
		TomorrowKaifuFragment tomorrow = (TomorrowKaifuFragment) kaifu.getFragment(1);

		// onSuccess gets null as its first argument, so only the answer body can decide the
		// outcome; errorno 1 is the failing case.
		new TodayResponseCallback(new TodayRequestRunnable(today, today.okHttpUtils)).onSuccess(null, "{\"errorno\":1,\"errormsg\":\"今日开服查询失败\"}");
		// Settling lets a toast posted to the main looper appear before its text is read.
		host.settle(100);
		assertEquals("今日开服查询失败", ShadowToast.getTextOfLatestToast());
		new TomorrowResponseCallback(new TomorrowRequestRunnable(tomorrow, tomorrow.okHttpUtils)).onSuccess(null, "{\"errorno\":1,\"errormsg\":\"明日开服查询失败\"}");
		host.settle(100);
		assertEquals("明日开服查询失败", ShadowToast.getTextOfLatestToast());
	}
}
