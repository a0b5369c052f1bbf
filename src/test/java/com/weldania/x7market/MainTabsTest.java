/*
 * Checks the bottom tabs and the home page's sub-tabs. Each bottom tab sets the main pager's page,
 * the title, and whether the manage control shows. While another page is up, the ad banner stays
 * on its first page; back on the home page, it moves on after five seconds. The sub-tabs set the
 * inner pager, and a page change made on the pager checks the matching sub-tab.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: the bottom tabs switch the main pages and the title; leaving the home page stops the ad
 * banner's paging (the pager's page-change listener); the home page's two sub-tabs switch its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	@Test
	public void tabsSwitchPagesTitleAndSubPages() {
		final AppHost host = Home.start();
		ViewPager pages = (ViewPager) Home.view(host, R.id.middle_viewpager_ll);
		TextView title = (TextView) Home.view(host, R.id.center_title);
		View manage = Home.view(host, R.id.manage_rl);
		final ViewPager banner = Home.list(host).getHeaderViewPager();
		// Waits for banner pictures so the later page checks test paging rather than an empty
		// adapter.
		assertTrue(host.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0));
		assertEquals("精选", title.getText().toString());

		Home.tap(host, R.id.radio_tab_kaifu);
		assertEquals(1, pages.getCurrentItem());
		assertEquals("精选", title.getText().toString());
		assertEquals(View.GONE, manage.getVisibility());
		// Six seconds pass while the 开服 page is up, and the banner staying at page 0 shows its
		// paging stopped.
		host.advance(6000);
		assertEquals(0, banner.getCurrentItem());
		Home.tap(host, R.id.radio_tab_download);
		assertEquals(2, pages.getCurrentItem());
		assertEquals("管理", title.getText().toString());
		assertEquals(View.VISIBLE, manage.getVisibility());
		Home.tap(host, R.id.radio_tab_more);
		assertEquals(3, pages.getCurrentItem());
		assertEquals(View.GONE, manage.getVisibility());
		Home.tap(host, R.id.radio_tab_jingxuan);
		assertEquals(0, pages.getCurrentItem());
		assertEquals("精选", title.getText().toString());
		host.advance(5000);
		assertEquals(1, banner.getCurrentItem());

		ViewPager sub = (ViewPager) Home.view(host, R.id.body_vpgr);
		Home.tap(host, R.id.tab_secskill);
		assertEquals(1, sub.getCurrentItem());
		Home.tap(host, R.id.tab_select);
		assertEquals(0, sub.getCurrentItem());
		// Moving the pager directly checks the other direction: the pager's page change must
		// update the radio button.
		sub.setCurrentItem(1);
		host.settle(100);
		assertTrue(((RadioButton) Home.view(host, R.id.tab_secskill)).isChecked());
	}
}
