/*
 * Checks that the 开服 tab strip and its pager stay in step. A tap on the second tab moves the pager
 * to page 1 and selects that tab. A swipe to the right brings back page 0 and selects the first
 * tab.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.indicator.lib.TabSlidingIndicator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the 开服 sub-tab shows 今天/明天 over two pages; a tab tap or a swipe switches the page. */
@RunWith(RobolectricTestRunner.class)
public class KaifuTabsTest {
	@Test
	public void tabTapAndSwipeSwitchThePage() {
		AppHost host = Kaifu.open();
		TabSlidingIndicator tabs = (TabSlidingIndicator) host.current().findViewById(R.id.kflt);
		ViewPager pages = (ViewPager) host.current().findViewById(R.id.kflv);
		assertEquals("[今天, 明天]", AppHost.texts(tabs).toString());

		tabs.getChildAt(1).performClick();
		host.settle(300);
		assertEquals(1, pages.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());

		// Dragging from x 50 to x 300 moves the finger right, which pages back from page 1 to page
		// 0.
		Kaifu.drag(pages, 50, 200, 300, 200);
		Kaifu.lift(pages, 300, 200);
		host.settle(500);
		assertEquals(0, pages.getCurrentItem());
		assertTrue(tabs.getChildAt(0).isSelected());
	}
}
