/*
 * Restores the logged-out look: default avatar, a balance of 0, the login hint shown and the
 * logged-in layout hidden. UserCenterLoginCallback posts it to the main thread.
 */
package com.weldania.x7market.fragment;

import android.view.View;

import com.weldania.x7market.R;

class ResetLoginViewRunnable implements Runnable {
    final UserCenterLoginCallback callback;

    ResetLoginViewRunnable(UserCenterLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.fragment.avatarView.setImageResource(R.drawable.avatar);
        callback.host.fragment.virtualMoneyView.setText("0");
        callback.host.fragment.loginHintView.setVisibility(View.VISIBLE);
        callback.host.fragment.loggedInLayout.setVisibility(View.GONE);
    }
}
