/*
 * Click handler for UserLoginActivity that hides the username field's keyboard first and then
 * closes the activity through closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class UserLoginClickListener implements View.OnClickListener {

	final UserLoginActivity activity;
	
	UserLoginClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.hideKeyboard(UIUtils.getContext(), activity.usernameInput);
		activity.closeActivity(activity);
	}
}
