/*
 * Logs in, then logs out from the user centre. A tap on the user name opens a confirm dialog. Its
 * ensure button closes the dialog, shows the login prompt again, hides the user info and clears
 * the login flag. The login form then opens filled with the earlier name and password, so these
 * saved values outlive the logout.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.weldania.x7market.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: logging out from the user centre returns to the logged-out look; the login form then holds the saved login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Test
	public void logsOutAfterConfirming() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.type(host, R.id.username_input, "x7player");
		Member.type(host, R.id.password_input, "123456");
		Member.tap(host, R.id.login_button);
		assertTrue(host.await(() -> host.screenText().contains("50.00")));

		Member.tap(host, R.id.username);
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定注销登录？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		host.settle(100);
		// getLatestDialog still returns the dismissed dialog, so isShowing tells whether it
		// closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, Member.view(host, R.id.promptLogin).getVisibility());
		assertEquals(View.GONE, Member.view(host, R.id.rl_userInfo).getVisibility());
		// A default of true makes this check fail if the key were removed instead of being set to
		// false.
		assertFalse(host.app.getSharedPreferences("config", 0).getBoolean("isLoginSucceed", true));

		Member.tap(host, R.id.promptLogin);
		assertTrue(host.current() instanceof UserLoginActivity);
		assertEquals("x7player", ((EditText) Member.view(host, R.id.username_input)).getText().toString());
		assertEquals("123456", ((EditText) Member.view(host, R.id.password_input)).getText().toString());
	}
}
