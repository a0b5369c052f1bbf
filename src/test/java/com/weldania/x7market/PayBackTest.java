/*
 * Opens the recharge screen as a logged-in user and checks that its back arrow returns to the main
 * activity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the back arrow of 充值 closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PayBackTest {
	@Test
	public void backArrowClosesPay() {
		AppHost host = Recharge.openPay();
		Member.tap(host, R.id.imageview_title_left);
		assertTrue(host.current() instanceof MainActivity);
	}
}
