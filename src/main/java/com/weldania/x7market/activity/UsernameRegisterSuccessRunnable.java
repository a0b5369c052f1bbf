/*
 * Restores the submit button as soon as a registration reply arrives, ahead of parsing;
 * UsernameRegisterCallback sets usernameSubmitIdle itself.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class UsernameRegisterSuccessRunnable implements Runnable {

	final UsernameRegisterCallback registerCallback;

	UsernameRegisterSuccessRunnable(UsernameRegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void run() {
		registerCallback.registerTask.activity.submitButton.setBackgroundResource(R.drawable.select_login_button);
	}

}
