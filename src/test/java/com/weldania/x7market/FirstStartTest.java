/*
 * Checks the first-start guide. The splash shows a two-page pager, and clicking the last page
 * opens the main screen as the only activity while "isFirstLogin" is stored as the string "false".
 * A second splash built afterwards finishes at once without a guide and starts the main activity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the first start shows the two guide pages; a tap on the last opens the main screen, and the next start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
	@Test
	public void guideOnceThenStraightToMain() {
		AppHost host = AppHost.start();
		ViewPager guide = (ViewPager) host.current(SplashActivity.class).findViewById(R.id.guide_vp);
		assertEquals(2, guide.getAdapter().getCount());
		guide.setCurrentItem(1);
		host.settle(100);
		// Clicks every pager child that has a click listener; the last page is expected to be one
		// of them.
		for (int i = 0; i < guide.getChildCount(); i++) {
			if (guide.getChildAt(i).hasOnClickListeners()) {
				guide.getChildAt(i).performClick();
			}
		}
		host.settle(100);
		assertTrue(host.current() instanceof MainActivity);
		// The splash has finished, so only the main activity remains in the stack.
		assertEquals(1, host.stack.size());
		assertEquals("false", host.app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("isFirstLogin", null));

		// Built after the preference was written, so it takes the later-start path.
		SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(next.isFinishing());
		assertEquals(null, next.findViewById(R.id.guide_vp));
		// The next started activity is the main screen, launched directly by the splash.
		assertEquals(MainActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
	}
}
