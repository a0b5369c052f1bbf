package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules: logged out, account actions ask for a login; the login refuses empty fields and shows the server's error. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
	@Test
	public void refusesWhatCannotLogIn() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.bindingPhoneLayout);
		assertTrue(Member.toast(host, "请先登录"));
		Member.tap(host, R.id.modifyPayPwd);
		assertTrue(host.current() instanceof UserLoginActivity);

		Member.tap(host, R.id.login_button);
		assertTrue(Member.toast(host, "用户名或密码不能为空"));
		Member.type(host, R.id.username_input, "x7player");
		Member.type(host, R.id.password_input, "wrong1");
		Member.tap(host, R.id.login_button);
		assertTrue(Member.toast(host, "用户名或密码错误"));
		assertTrue(host.current() instanceof UserLoginActivity);
	}
}
