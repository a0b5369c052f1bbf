/*
 * Closes the fragment's logout dialog if it exists and is showing. Nothing else changes, so the
 * user stays logged in.
 */
package com.weldania.x7market.fragment;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    LogoutCancelListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.logoutDialog != null && fragment.logoutDialog.isShowing()) {
            fragment.logoutDialog.dismiss();
        }

    }
}
