/*
 * Click handler that hides the keyboard for the password settings activity's passwordInput field,
 * then closes the activity through closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class SettingPasswordsClickListener implements View.OnClickListener {
    final SettingPasswordsActivity owner;

    SettingPasswordsClickListener(SettingPasswordsActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        this.owner.hideKeyboard(UIUtils.getContext(), this.owner.passwordInput);
        this.owner.closeActivity(this.owner);
    }
}
