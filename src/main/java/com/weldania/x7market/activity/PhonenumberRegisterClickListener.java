/*
 * Click handler that calls hideKeyboard for the phone field with the application context, then
 * closes the activity through its closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class PhonenumberRegisterClickListener implements View.OnClickListener {
	final PhonenumberRegisterActivity activity;

	PhonenumberRegisterClickListener(PhonenumberRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard(UIUtils.getContext(), activity.phoneEdit);
		activity.closeActivity(activity);
	}
}
