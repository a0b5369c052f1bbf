package com.weldania.x7market.activity;

class PayPwdErrorResetRunnable implements Runnable {
    final ChangePayPwdCallback owner;

    PayPwdErrorResetRunnable(ChangePayPwdCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
