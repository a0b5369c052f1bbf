/*
 * Restores the submit button after a registration reply fails to parse; UsernameRegisterCallback
 * has already set usernameSubmitIdle.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UsernameRegisterErrorRunnable implements Runnable {

	final UsernameRegisterCallback registerCallback;

	UsernameRegisterErrorRunnable(UsernameRegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void run() {
		registerCallback.registerTask.activity.submitButton
				.setBackgroundResource(R.drawable.select_login_button);
	}

}
