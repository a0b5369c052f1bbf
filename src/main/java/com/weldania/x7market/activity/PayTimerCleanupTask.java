/*
 * Runs on the UI thread to end the payment wait: it dismisses the loading indicator and cancels
 * both the timer and its task.
 */
package com.weldania.x7market.activity;

class PayTimerCleanupTask implements Runnable {
    final PayTimerTask task;

    PayTimerCleanupTask(PayTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissLoading();
        task.activity.timer.cancel();
        task.activity.timerTask.cancel();
    }
}
