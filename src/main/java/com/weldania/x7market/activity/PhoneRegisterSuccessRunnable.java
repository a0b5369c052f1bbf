/*
 * Restores the submit button as soon as a registration reply arrives, before it is parsed; the
 * idle flag is set by PhoneRegisterCallback itself.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class PhoneRegisterSuccessRunnable implements Runnable {

	final PhoneRegisterCallback phoneRegisterCallback;

	PhoneRegisterSuccessRunnable(PhoneRegisterCallback phoneRegisterCallback) {
		this.phoneRegisterCallback = phoneRegisterCallback;
	}

	@Override
	public void run() {
		phoneRegisterCallback.phoneRegisterTask.activity.submitButton.setBackgroundResource(R.drawable.select_login_button);
	}

}
