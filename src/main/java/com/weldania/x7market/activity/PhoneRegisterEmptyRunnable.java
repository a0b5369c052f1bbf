/*
 * Posted when the phone or password is rejected before sending; it clears phoneSubmitIdle and
 * restores the submit button, because no callback will run to do so.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class PhoneRegisterEmptyRunnable implements Runnable {

	final PhoneRegisterRunnable phoneRegisterTask;

	PhoneRegisterEmptyRunnable(PhoneRegisterRunnable phoneRegisterTask) {
		this.phoneRegisterTask = phoneRegisterTask;
	}

	@Override
	public void run() {
		phoneRegisterTask.activity.phoneSubmitIdle = true;
		phoneRegisterTask.activity.submitButton.setBackgroundResource(R.drawable.select_login_button);
	}

}
