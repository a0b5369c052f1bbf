package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a custom amount typed in the box passes the checks and is charged (alipay), answered unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayCustomAmountTest {
	@Test
	public void customAmountIsCharged() {
		AppHost host = Recharge.openPay();
		Member.tap(host, R.id.et_pay_anyPrice);
		Member.type(host, R.id.et_pay_anyPrice, "88");
		Member.tap(host, R.id.alipay_pay_option_item);
		assertTrue(Member.toast(host, "支付：cancel"));
	}
}
