/*
 * Walks three kinds of web page through the running app: the two help pages of the user centre
 * tab, the ad page behind the second home banner, and a pushed page started by intent. For each
 * one, page checks the activity class, the centre title and the last URL its WebView loaded. close
 * taps the left title icon and checks that the activity finishes. The first help page also checks
 * that its loading dialog hides once the page finishes and that back steps through WebView
 * history.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldania.x7market.activity.DiscountInfoWebActivity;
import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.OpenAdDeteilActivtiy;
import com.weldania.x7market.activity.PushWebActivity;
import com.weldania.x7market.myview.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the user centre's help pages, the home ad with a page of its own and a pushed page each load
 * their address under their title; back goes to the page before, and the left icon (a pushed page: back) closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	@Test
	public void helpAdAndPushedPagesLoad() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		AppHost host = AppHost.start();
		host.current().findViewById(R.id.radio_tab_more).performClick();
		host.current().findViewById(R.id.discountIntro).performClick();
		host.settle(100);
		WebView web = page(host, DiscountInfoWebActivity.class, R.id.dicount_info_webview, "折扣说明", "http://market.gamestore.example/help/zk");
		// The latest dialog at this point is taken to be the page's loading dialog, so it must be
		// read before anything else shows a dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The shadow WebView loads nothing, so onPageFinished is called on its client by hand;
		// that call is what must hide the loading dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://market.gamestore.example/help/zk");
		assertFalse(loading.isShowing());
		shadowOf(web).pushEntryToHistory("http://market.gamestore.example/help/zk");
		// Two history entries let the WebView go back, so the back key below is expected to call
		// goBack instead of finishing the activity.
		shadowOf(web).pushEntryToHistory("http://market.gamestore.example/help/libao");   // a link followed on the page
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The activity still running shows that back stayed inside the page.
		assertFalse(host.current().isFinishing());
		close(host);
		host.current().findViewById(R.id.getGifts).performClick();
		host.settle(100);
		page(host, DiscountInfoWebActivity.class, R.id.dicount_info_webview, "礼包领取", "http://market.gamestore.example/help/libao");
		close(host);

		host.current().findViewById(R.id.radio_tab_jingxuan).performClick();
		// The banner is the header of the home list; its pages fill in only after the home data
		// arrives, hence the await.
		ViewPager banner = ((RefreshListView) host.current().findViewById(R.id.tagged_game_lv)).getHeaderViewPager();
		assertTrue(host.await(() -> banner.getChildCount() > 0));
		// Passing false skips the scroll animation, so the short settle is enough before the shown
		// ad is tapped.
		banner.setCurrentItem(banner.getCurrentItem() + 1, false);   // the second ad: 春季充值返利
		host.settle(100);
		Detail.tapShownAd(banner);
		host.settle(100);
		page(host, OpenAdDeteilActivtiy.class, R.id.openad_webview, "游戏大厅", "http://www.shop.example/ad/spring");
		close(host);

		// The page is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
		// pushUrl carries the address the page must load.
		host.app.startActivity(new Intent(host.app, PushWebActivity.class).putExtra("pushUrl", "http://www.appstore.example/").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.settle(100);
		page(host, PushWebActivity.class, R.id.html, "游戏乐园", "http://www.appstore.example/");
		// Back on the pushed page must lead to MainActivity rather than just closing it, which the
		// settle and the class check confirm.
		host.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle(100);
		assertEquals(MainActivity.class, host.current().getClass());
	}

	/**
	 * webId differs per page type because each activity has its own WebView id; the WebView is
	 * returned for the history and loading checks.
	 */
	private static WebView page(AppHost host, Class<? extends Activity> type, int webId, String title, String url) {
		assertEquals(type, host.current().getClass());
		assertEquals(title, ((TextView) host.current().findViewById(R.id.center_title)).getText().toString());
		WebView web = (WebView) host.current().findViewById(webId);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	private static void close(AppHost host) {
		// The activity is held before the tap because current() may point to the activity
		// underneath once this one finishes.
		Activity page = host.current();
		page.findViewById(R.id.imageview_title_left).performClick();
		host.settle(100);
		assertTrue(page.isFinishing());
	}
}
