/*
 * Checks the rules of the phone register screen. A ten-digit phone is refused. Asking for a code
 * starts a countdown from 60 and locks the phone field. Tapping during the countdown must not
 * replace the code. Once the countdown ends, a new code may be requested. An empty code or a wrong
 * code is refused with a toast, and the screen stays open.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.weldania.x7market.activity.PhonenumberRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Rules of the SMS code: an 11-digit phone, one code per 60 s countdown, and the code must match. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeRulesTest {
	@Test
	public void checksPhoneCountdownAndCode() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.tap(host, R.id.register_button);
		// Ten digits, one short of a phone number, so the code request is refused.
		Member.type(host, R.id.editText_phone_register, "1390000000");
		Member.tap(host, R.id.getcode_phone_register_button);
		assertTrue(Member.toast(host, "亲，请输入正确的手机号码！"));

		Member.type(host, R.id.editText_phone_register, Member.newPhone());
		String code = Member.smsCode(host);
		TextView button = (TextView) Member.view(host, R.id.getcode_phone_register_button);
		// Right after a code is sent, the button shows the full 60 and the phone field is
		// disabled, so the code stays tied to that number.
		assertEquals("重新发送(60)", button.getText().toString());
		assertFalse(Member.view(host, R.id.editText_phone_register).isEnabled());
		assertTrue(host.await(() -> "重新发送(59)".equals(button.getText().toString())));
		// A tap while the countdown runs must leave the stored verifyCode as it was.
		Member.tap(host, R.id.getcode_phone_register_button);
		host.settle(1500);
		assertEquals(code, ReflectionHelpers.getField(host.current(), "verifyCode"));
		// skips to the last second of the countdown, after which a new code may be asked for
		ReflectionHelpers.setField(host.current(), "countdown", 1);
		assertTrue(host.await(() -> "重新发送".equals(button.getText().toString())));
		// With the countdown finished, the button works again and a six-digit code is returned.
		assertTrue(Member.smsCode(host).length() == 6);

		Member.tap(host, R.id.button_phone_register_ensure);
		assertTrue(Member.toast(host, "手机号或验证码不能为空"));
		// Appending a digit to the code that was sent makes it not match.
		Member.type(host, R.id.phone_register_code, code + "1");
		Member.tap(host, R.id.button_phone_register_ensure);
		assertTrue(Member.toast(host, "验证码错误"));
		assertTrue(host.current() instanceof PhonenumberRegisterActivity);
	}
}
