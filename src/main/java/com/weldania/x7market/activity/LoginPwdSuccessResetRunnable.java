package com.weldania.x7market.activity;

class LoginPwdSuccessResetRunnable implements Runnable {
    final ChangeLoginPasswordCallback owner;

    LoginPwdSuccessResetRunnable(ChangeLoginPasswordCallback changeLoginPasswordCallback) {
        this.owner = changeLoginPasswordCallback;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
