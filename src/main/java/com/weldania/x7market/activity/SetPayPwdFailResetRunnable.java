/*
 * Main-thread runnable posted from SetPayPwdCallback.onFailure. It walks callback, task and
 * activity to reset the submit button background.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class SetPayPwdFailResetRunnable implements Runnable {
    final SetPayPwdCallback owner;

    SetPayPwdFailResetRunnable(SetPayPwdCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(R.drawable.seletor_feedback_btn_bg);
    }
}
