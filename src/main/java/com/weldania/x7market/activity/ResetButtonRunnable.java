package com.weldania.x7market.activity;

class ResetButtonRunnable implements Runnable {
    final PayPwdChangeCallback owner;

    ResetButtonRunnable(PayPwdChangeCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.owner.activity.canSubmit = true;
        // restore the enabled button background
        this.owner.owner.activity.submitButton.setBackgroundResource(2130837662);
    }
}
