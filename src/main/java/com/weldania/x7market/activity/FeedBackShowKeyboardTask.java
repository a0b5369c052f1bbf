/*
 * Timer task that asks the input method service to show the soft keyboard for FeedBackActivity's
 * content field, passing no extra flags.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FeedBackShowKeyboardTask extends TimerTask {

	final FeedBackActivity activity;

	FeedBackShowKeyboardTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.contentEdit.getContext()
	    		   .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.contentEdit, 0);
	}

}
