/*
 * Main-thread runnable posted by ChangeLoginPasswordTask when its inputs are rejected. It restores
 * the settings activity's submit button background, and the task itself resets requestIdle.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class ResetLoginButtonRunnable implements Runnable {
    final ChangeLoginPasswordTask owner;

    ResetLoginButtonRunnable(ChangeLoginPasswordTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.submitButton.setBackgroundResource(R.drawable.seletor_feedback_btn_bg);
    }
}
