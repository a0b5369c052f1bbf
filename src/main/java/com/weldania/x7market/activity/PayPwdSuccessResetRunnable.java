package com.weldania.x7market.activity;

class PayPwdSuccessResetRunnable implements Runnable {
    final ChangePayPwdCallback owner;

    PayPwdSuccessResetRunnable(ChangePayPwdCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
