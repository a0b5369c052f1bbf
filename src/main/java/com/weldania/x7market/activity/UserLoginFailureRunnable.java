/*
 * Restores the login button after a transport failure of the login request; UserLoginCallback
 * resets requestIdle itself.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UserLoginFailureRunnable implements Runnable {

	final UserLoginCallback loginCallback;

	UserLoginFailureRunnable(UserLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		loginCallback.loginTask.activity.loginButton
				.setBackgroundResource(R.drawable.select_login_button);
	}

}
