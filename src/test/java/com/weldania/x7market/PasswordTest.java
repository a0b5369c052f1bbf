/*
 * Walks one phone user through every password change in order, each step depending on the one
 * before it. The login password changes from pw1234 to pw5678 and is saved in preferences. The pay
 * password is first set to 111111, then changed to 222222, then reset by SMS code to 333333. After
 * each success the app returns to the main activity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.PhonenumberRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: the login password is changed; the pay password is set, changed, and set anew by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	@Test
	public void changesLoginAndPayPasswords() throws Exception {
		// Member.phoneUser returns the phone number that then serves as the login name, with
		// pw1234 as its password.
		String phone = Member.phoneUser("pw1234");
		AppHost host = Member.userCentre(phone, "pw1234");
		assertTrue(host.await(() -> host.screenText().contains("0.00")));

		Member.tap(host, R.id.modifyLoginPwd);
		Member.type(host, R.id.setpassword_password_input, "pw1234");
		Member.type(host, R.id.confirm_input, "pw5678");
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "登录密码修改成功"));
		assertTrue(host.await(() -> host.current() instanceof MainActivity));
		// A successful change also stores the new login password under password_login in the
		// config preferences.
		assertEquals("pw5678", host.app.getSharedPreferences("config", 0).getString("password_login", null));

		Member.tap(host, R.id.modifyPayPwd);
		// With no pay password yet, the screen is titled 设置支付密码 and takes one field; once one
		// exists, the title becomes 修改支付密码 and the confirm field is filled as well.
		assertTrue(host.screenText().contains("设置支付密码"));
		Member.type(host, R.id.setpassword_password_input, "111111");
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "支付密码设置成功"));
		assertTrue(host.await(() -> host.current() instanceof MainActivity));

		Member.tap(host, R.id.modifyPayPwd);
		assertTrue(host.screenText().contains("修改支付密码"));
		Member.type(host, R.id.setpassword_password_input, "111111");
		Member.type(host, R.id.confirm_input, "222222");
		Member.tap(host, R.id.setpassword_submit_button);
		assertTrue(Member.toast(host, "修改支付密码成功"));
		assertTrue(host.await(() -> host.current() instanceof MainActivity));

		Member.tap(host, R.id.modifyPayPwd);
		Member.tap(host, R.id.forgot_password);
		assertTrue(host.current() instanceof PhonenumberRegisterActivity);
		// Member.smsCode returns the code that was requested for this phone, so it can be typed
		// back in.
		Member.type(host, R.id.phone_register_code, Member.smsCode(host));
		Member.type(host, R.id.editText_findpassword_newpassword, "333333");
		Member.tap(host, R.id.button_phone_register_ensure);
		// Only the main activity may remain on the stack, so the pay-password and SMS screens
		// opened on the way must both have closed.
		assertTrue(Member.backToMain(host));
		assertTrue(ShadowToast.showedToast("修改支付密码成功"));
		assertEquals(1, host.stack.size());
	}
}
