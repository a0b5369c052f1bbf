/*
 * Posted when input is rejected before sending; since no callback follows, it resets
 * usernameSubmitIdle as well as the submit button.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UsernameRegisterEmptyRunnable implements Runnable {

	final UsernameRegisterRunnable registerTask;

	UsernameRegisterEmptyRunnable(UsernameRegisterRunnable registerTask) {
		this.registerTask = registerTask;
	}

	@Override
	public void run() {
		registerTask.activity.usernameSubmitIdle = true;
		registerTask.activity.submitButton.setBackgroundResource(R.drawable.select_login_button);
	}

}
