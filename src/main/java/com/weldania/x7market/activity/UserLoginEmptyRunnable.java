/*
 * Restores the login button after empty input is rejected; UserLoginRunnable sets requestIdle
 * itself before returning.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UserLoginEmptyRunnable implements Runnable {

	final UserLoginRunnable loginTask;

	UserLoginEmptyRunnable(UserLoginRunnable loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void run() {
		loginTask.activity.loginButton.setBackgroundResource(R.drawable.select_login_button);
	}

}
