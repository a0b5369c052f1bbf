/*
 * Carries the whole transport-failure handling for username registration: it resets
 * usernameSubmitIdle, restores the submit button and toasts the network error, all from the posted
 * runnable rather than from the callback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;
import com.weldania.x7market.utils.ToastUtils;

class UsernameRegisterFailureRunnable implements Runnable {

	final UsernameRegisterCallback registerCallback;

	UsernameRegisterFailureRunnable(UsernameRegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void run() {
		registerCallback.registerTask.activity.usernameSubmitIdle = true;
		registerCallback.registerTask.activity.submitButton
				.setBackgroundResource(R.drawable.select_login_button);
		ToastUtils.show(registerCallback.registerTask.activity, "网络异常，请重试");
	}

}
