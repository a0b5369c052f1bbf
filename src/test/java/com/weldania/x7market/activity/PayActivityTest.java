/*
 * Opens PayActivity on its own and reads the toast it shows when it refuses a payment. The cases
 * are custom amounts that are empty, longer than five digits or above 9999, and a missing network.
 */
package com.weldania.x7market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.weldania.x7market.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The amount rules of 充值, checked before any request is made. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private PayActivity pay;

	@Before
	public void open() {
		pay = Robolectric.buildActivity(PayActivity.class).setup().get();
	}

	/**
	 * The box is clicked before its text is set, as a user would, and the alipay item's click runs
	 * the checks. The latest toast is returned, so a case that shows no toast would read the
	 * previous one.
	 */
	private String payCustom(String amount) {
		EditText box = (EditText) pay.findViewById(R.id.et_pay_anyPrice);
		box.performClick();
		box.setText(amount);
		pay.findViewById(R.id.alipay_pay_option_item).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void customAmountMustBeOneToFiveDigitsWithin1To9999() {
		assertEquals("请输入正确的金额", payCustom(""));
		// 123456 has six digits and fails the length rule, while 10000 has five digits but is
		// above 9999 and gets the other message.
		assertEquals("最高充值金额不能超过5位数", payCustom("123456"));
		assertEquals("亲，请输入正确的金额", payCustom("10000"));
	}

	@Test
	public void noNetworkStopsThePayment() {
		ConnectivityManager cm = (ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Setting a null active network leaves the ConnectivityManager shadow reporting no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		pay.findViewById(R.id.card_pay_option_item).performClick();
		assertEquals("亲，没有网络哦", ShadowToast.getTextOfLatestToast());
	}
}
