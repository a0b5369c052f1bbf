package com.weldania.x7market.activity;

class SetPayPwdFailResetRunnable implements Runnable {
    final SetPayPwdCallback owner;

    SetPayPwdFailResetRunnable(SetPayPwdCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
