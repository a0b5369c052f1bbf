/*
 * Checks the screenshot viewer opened from a game's detail page. Tapping the third screenshot
 * opens LargePicActivity with six pages, at page 2. A tap on the shown picture returns to the
 * detail page. Tapping the first screenshot opens the viewer at page 0, and back returns again.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.activity.LargePicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a screenshot tap opens the large pictures at that one; a tap on it, or back, closes them. */
@RunWith(RobolectricTestRunner.class)
public class LargePicTest {
	@Test
	public void screenshotOpensLargePictures() {
		AppHost host = Detail.openFromHome();
		// The detail activity is held so its screenshots can still be tapped after the viewer
		// closes and host.current() changes.
		Activity page = host.current();
		assertTrue(host.await(() -> Detail.loaded(page, R.id.iv_3)));

		page.findViewById(R.id.iv_3).performClick();
		host.settle(100);
		ViewPager pager = (ViewPager) host.current(LargePicActivity.class).findViewById(R.id.large_pic_pager);
		assertEquals(6, pager.getAdapter().getCount());
		// iv_3 opens index 2 and iv_1 opens index 0, so the pager index is the screenshot number
		// minus one.
		assertEquals(2, pager.getCurrentItem());
		ImageView shown = (ImageView) pager.getChildAt(2);
		// Waits for the picture's drawable so the tap lands on a loaded image.
		assertTrue(host.await(() -> shown.getDrawable() != null));
		shown.performClick();
		host.settle(100);
		assertEquals(GameInfoActivity.class, host.current().getClass());

		page.findViewById(R.id.iv_1).performClick();
		host.settle(100);
		assertEquals(0, ((ViewPager) host.current(LargePicActivity.class).findViewById(R.id.large_pic_pager)).getCurrentItem());
		host.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle(100);
		assertEquals(GameInfoActivity.class, host.current().getClass());
	}
}
