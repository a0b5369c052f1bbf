package com.weldania.x7market.activity;

class SetPayPwdErrorResetRunnable implements Runnable {
    final SetPayPwdCallback owner;

    SetPayPwdErrorResetRunnable(SetPayPwdCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
