/*
 * Logs in through the user centre and checks what the app keeps and shows. It taps the login
 * prompt, types a name and password, and taps login. It waits for the success toast and for
 * MainActivity showing 50.00. It then checks that the config preferences hold the login flag, name
 * and password, and that the screen shows the name and phone.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: logging in from the user centre stores the login, closes the screen and shows the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void logsInFromTheUserCentre() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		assertTrue(host.current() instanceof UserLoginActivity);
		Member.type(host, R.id.username_input, "x7player");
		Member.type(host, R.id.password_input, "123456");
		Member.tap(host, R.id.login_button);
		assertTrue(Member.toast(host, "恭喜，登录成功"));
		// 50.00 on MainActivity marks the user centre as refreshed with the account's data after
		// the login screen closed.
		assertTrue(host.await(() -> host.current() instanceof MainActivity && host.screenText().contains("50.00")));
		SharedPreferences prefs = host.app.getSharedPreferences("config", 0);
		assertTrue(prefs.getBoolean("isLoginSucceed", false));
		assertEquals("x7player", prefs.getString("username_login", null));
		assertEquals("123456", prefs.getString("password_login", null));
		assertTrue(host.screenText().contains("x7player"));
		assertTrue(host.screenText().contains("13800138000"));
	}
}
