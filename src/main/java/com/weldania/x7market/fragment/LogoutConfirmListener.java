/*
 * Handles the logout dialog's confirm button. It closes the dialog if shown and writes
 * isLoginSucceed false with a synchronous commit, so later onResume and onClick calls read the
 * logged-out state. Then it resets the avatar, coin count and layouts.
 */
package com.weldania.x7market.fragment;

import android.view.View;

import com.weldania.x7market.R;

class LogoutConfirmListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    LogoutConfirmListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.logoutDialog != null && fragment.logoutDialog.isShowing()) {
            fragment.logoutDialog.dismiss();
        }
        fragment.preferences.edit().putBoolean("isLoginSucceed", false).commit();
        fragment.avatarView.setImageResource(R.drawable.home_user);
        fragment.virtualMoneyView.setText("0");
        fragment.loginHintView.setVisibility(View.VISIBLE);
        fragment.loggedInLayout.setVisibility(View.GONE);
    }
}
