/*
 * Checks password recovery by SMS code. A phone user is created with an old password. The test
 * goes from the user centre's login prompt to the forgotten-password screen and enters the phone,
 * the received code and a new password. After the success toast it is back on the login screen,
 * where the phone and the new password log in.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a forgotten login password is set anew by SMS code, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
	@Test
	public void setsANewPasswordByPhoneCode() throws Exception {
		// The returned phone number identifies the account in both the recovery and the login
		// form.
		String phone = Member.phoneUser("old123");
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.tap(host, R.id.forgot_password_button);
		Member.type(host, R.id.editText_phone_register, phone);
		Member.type(host, R.id.phone_register_code, Member.smsCode(host));
		Member.type(host, R.id.editText_findpassword_newpassword, "new456");
		Member.tap(host, R.id.button_phone_register_ensure);
		assertTrue(Member.toast(host, "新密码设置成功，请登录"));
		// The new password is only tried once the login screen is current again.
		assertTrue(host.await(() -> host.current() instanceof UserLoginActivity));

		Member.type(host, R.id.username_input, phone);
		Member.type(host, R.id.password_input, "new456");
		Member.tap(host, R.id.login_button);
		assertTrue(Member.toast(host, "恭喜，登录成功"));
	}
}
