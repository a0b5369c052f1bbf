/*
 * Logs gamer02 in and submits the login-password screen empty, then with a wrong old password,
 * then taps the forgot link for an account with no bound phone, expecting a toast each time. It
 * then checks that an empty submit on the pay-password screen is refused with a toast and leaves
 * that screen open.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.SettingPasswordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the password screens: fields must be filled, the old password must match, finding a password needs a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {
	@Test
	public void refusesWrongPasswordInput() {
		AppHost host = Member.userCentre("gamer02", "abc123");
		assertTrue(host.await(() -> host.screenText().contains("gamer02")));
		Member.tap(host, R.id.modifyLoginPwd);
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "请先输入密码"));
		Member.type(host, R.id.setpassword_password_input, "notmine");
		Member.type(host, R.id.confirm_input, "new123");
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "原密码错误"));
		Member.tap(host, R.id.forgot_password);
		assertTrue(Member.toast(host, "需要绑定手机才可以找回登录密码"));
		// The back arrow returns to the user centre so that the pay-password row can be tapped
		// next.
		Member.tap(host, R.id.imageview_title_left);

		Member.tap(host, R.id.modifyPayPwd);
		assertTrue(host.current() instanceof SettingPasswordsActivity);
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "密码不能为空"));
		assertTrue(host.current() instanceof SettingPasswordsActivity);
	}
}
