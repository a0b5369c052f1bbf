package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.PayActivity;

import org.robolectric.shadows.ShadowEnvironment;

/** Helper of the recharge tests: starts the app, logs x7player in from the user centre and opens 充值. */
class Recharge {
	static AppHost openPay() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.promptLogin);
		Member.type(host, R.id.username_input, "x7player");
		Member.type(host, R.id.password_input, "123456");
		Member.tap(host, R.id.login_button);
		AppHost.Condition loggedIn = () -> host.current() instanceof MainActivity && Member.view(host, R.id.rl_userInfo).isShown();
		assertTrue(host.await(loggedIn) || host.await(loggedIn)); // up to 20 s: the first https login is slow on a loaded machine
		Member.tap(host, R.id.userPay);
		assertTrue(host.current() instanceof PayActivity);
		return host;
	}
}
