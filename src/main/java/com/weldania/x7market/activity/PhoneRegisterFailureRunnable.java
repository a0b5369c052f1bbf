/*
 * Restores the submit button after the registration request fails in transport; the callback
 * resets phoneSubmitIdle itself, so this only touches the view.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class PhoneRegisterFailureRunnable implements Runnable {

	final PhoneRegisterCallback phoneRegisterCallback;

	PhoneRegisterFailureRunnable(PhoneRegisterCallback phoneRegisterCallback) {
		this.phoneRegisterCallback = phoneRegisterCallback;
	}

	@Override
	public void run() {
		phoneRegisterCallback.phoneRegisterTask.activity.submitButton
				.setBackgroundResource(R.drawable.select_login_button);
	}

}
