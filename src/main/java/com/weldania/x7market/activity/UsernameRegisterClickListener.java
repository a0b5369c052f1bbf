/*
 * Click handler for UsernameRegisterActivity that hides the username field's keyboard and then
 * closes the activity through closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class UsernameRegisterClickListener implements View.OnClickListener {

	final UsernameRegisterActivity activity;
	
	UsernameRegisterClickListener(UsernameRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.hideKeyboard(UIUtils.getContext(), activity.usernameInput);
		activity.closeActivity(activity);
	}
}
