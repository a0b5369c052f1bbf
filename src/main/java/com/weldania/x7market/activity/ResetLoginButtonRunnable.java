package com.weldania.x7market.activity;

class ResetLoginButtonRunnable implements Runnable {
    final ChangeLoginPasswordTask owner;

    ResetLoginButtonRunnable(ChangeLoginPasswordTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // restore the enabled button background
        this.owner.owner.submitButton.setBackgroundResource(2130837662);
    }
}
