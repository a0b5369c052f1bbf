/*
 * Main-thread runnable that ChangeLoginPasswordCallback posts when the reply cannot be handled. It
 * reaches through callback, task and activity to restore the submit button background.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class LoginPwdErrorResetRunnable implements Runnable {
    final ChangeLoginPasswordCallback owner;

    LoginPwdErrorResetRunnable(ChangeLoginPasswordCallback changeLoginPasswordCallback) {
        this.owner = changeLoginPasswordCallback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(R.drawable.seletor_feedback_btn_bg);
    }
}
