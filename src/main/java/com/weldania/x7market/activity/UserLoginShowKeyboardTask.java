/*
 * Timer task that asks the input method service to show the soft keyboard for UserLoginActivity's
 * username field, passing no flags.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class UserLoginShowKeyboardTask extends TimerTask {

	final UserLoginActivity activity;

	UserLoginShowKeyboardTask(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.usernameInput.getContext()
	    		   .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.usernameInput, 0);
	}

}
