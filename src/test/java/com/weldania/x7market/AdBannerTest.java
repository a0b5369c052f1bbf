package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.activity.OpenAdDeteilActivtiy;
import com.weldania.x7market.bean.SeleteAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the ad banner pages by itself every 5 s; a tap on an ad with a link opens the ad page,
 * a tap on an ad without one opens the ad's game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	@Test
	public void bannerPagesAndTapsOpenAdOrGame() {
		final AppHost host = Home.start();
		final ViewPager banner = Home.list(host).getHeaderViewPager();
		assertTrue(host.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3000));
		assertEquals(0, banner.getCurrentItem());
		host.advance(5000);
		assertEquals(1, banner.getCurrentItem());

		page(banner).performClick();
		host.settle(100);
		WebView web = (WebView) host.current(OpenAdDeteilActivtiy.class).findViewById(R.id.openad_webview);
		assertEquals("http://www.shop.example/ad/spring", shadowOf(web).getLastLoadedUrl());
		host.current().finish();
		host.advance(5000);
		assertEquals(2, banner.getCurrentItem());

		page(banner).performClick();
		host.settle(100);
		GameInfoActivity info = host.current(GameInfoActivity.class);
		assertEquals("seleteAdFragment", info.getIntent().getStringExtra("from"));
		assertEquals("1008", ((SeleteAdBean) info.getIntent().getSerializableExtra("seleteAdBean")).game_id);
	}

	/** The page shown: the child laid out at the current item's place. */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + pager.getCurrentItem());
	}
}
