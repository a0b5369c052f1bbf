package com.weldania.x7market.activity;

class LoginPwdFailResetRunnable implements Runnable {
    final ChangeLoginPasswordCallback owner;

    LoginPwdFailResetRunnable(ChangeLoginPasswordCallback changeLoginPasswordCallback) {
        this.owner = changeLoginPasswordCallback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
