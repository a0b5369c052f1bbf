/*
 * Registers a fresh phone number from the user centre: it types the requested SMS code and
 * confirms it, sets a password on the username screen, and submits. It then checks that the
 * success toast was shown and that only the main activity remains. The phone number must be saved
 * as the login name and shown on screen.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.UsernameRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: registering by phone with the SMS code logs the new user in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {
	@Test
	public void registersByPhone() throws Exception {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.tap(host, R.id.register_button);
		String phone = Member.newPhone();
		Member.type(host, R.id.editText_phone_register, phone);
		Member.type(host, R.id.phone_register_code, Member.smsCode(host));
		Member.tap(host, R.id.button_phone_register_ensure);
		// A matching code moves on to the username register screen instead of registering straight
		// away.
		assertTrue(host.current() instanceof UsernameRegisterActivity);
		// The username field is disabled here; the check at the end shows the phone number is what
		// gets registered as the username.
		assertFalse(Member.view(host, R.id.register_username_input).isEnabled());
		Member.type(host, R.id.register_password_input, "pw1234");
		Member.tap(host, R.id.register_submit_button);
		assertTrue(Member.backToMain(host));
		assertTrue(ShadowToast.showedToast("恭喜，注册成功"));
		assertEquals(1, host.stack.size());
		// The phone is saved as username_login, the same key that username registration writes.
		assertEquals(phone, host.app.getSharedPreferences("config", 0).getString("username_login", null));
		assertTrue(host.await(() -> host.screenText().contains(phone)));
	}
}
