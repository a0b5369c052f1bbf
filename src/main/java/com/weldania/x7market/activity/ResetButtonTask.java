/*
 * Main-thread runnable built from a FindPayPasswordCallback. It re-enables submission by setting
 * canSubmit to true and restores the submit button background on the linked activity.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class ResetButtonTask implements Runnable {
    final FindPayPasswordCallback owner;

    ResetButtonTask(FindPayPasswordCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.owner.activity.canSubmit = true;
        // restore the enabled button background
        this.owner.owner.activity.submitButton.setBackgroundResource(R.drawable.seletor_feedback_btn_bg);
    }
}
