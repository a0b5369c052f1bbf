/*
 * Restores the login button as soon as a login reply arrives, before it is parsed; requestIdle is
 * reset by UserLoginCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UserLoginSuccessRunnable implements Runnable {

	final UserLoginCallback loginCallback;

	UserLoginSuccessRunnable(UserLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		loginCallback.loginTask.activity.loginButton
				.setBackgroundResource(R.drawable.select_login_button);
	}

}
