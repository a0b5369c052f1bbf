/*
 * Registers a new username from the user centre through the register screen's switch to username
 * registration. It checks the success toast, a stack holding only the main activity, the login
 * flag and saved name in the config preferences, and the name shown on screen.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.UsernameRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: registering by username logs the new user in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Test
	public void registersByUsername() throws Exception {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.tap(host, R.id.register_button);
		Member.tap(host, R.id.textView1_phone_register_username);
		assertTrue(host.current() instanceof UsernameRegisterActivity);
		// The nanoTime suffix gives each run a name that has not been registered before.
		String name = "r" + System.nanoTime();
		Member.type(host, R.id.register_username_input, name);
		Member.type(host, R.id.register_password_input, "pw1234");
		Member.tap(host, R.id.register_submit_button);
		assertTrue(Member.backToMain(host));
		assertTrue(ShadowToast.showedToast("恭喜，注册成功"));
		assertEquals(1, host.stack.size());
		// Registration also logs the user in, which sets isLoginSucceed in the same preferences.
		assertTrue(host.app.getSharedPreferences("config", 0).getBoolean("isLoginSucceed", false));
		assertEquals(name, host.app.getSharedPreferences("config", 0).getString("username_login", null));
		assertTrue(host.await(() -> host.screenText().contains(name)));
	}
}
