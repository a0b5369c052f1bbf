package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: 充值 shows the amounts; a card charge goes to the server and Ping++, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayChargeTest {
	@Test
	public void cardChargeIsAnsweredUnpaid() {
		AppHost host = Recharge.openPay();
		assertEquals("[平台币, 5, 10, 50, 100, 500, 1000, 微信支付, 支付宝, 银行卡]", host.screenText());
		assertTrue(Member.view(host, R.id.et_pay_anyPrice).isShown());
		Member.tap(host, R.id.price_option2);
		Member.tap(host, R.id.card_pay_option_item);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(Member.toast(host, "支付：cancel"));
		assertTrue(loading.isShowing());
		host.settle(5000); // PayActivity's java.util.Timer runs on real time, not on the looper clock
		assertFalse(loading.isShowing());
	}
}
