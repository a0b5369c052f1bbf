package com.weldania.x7market.activity;

import java.util.TimerTask;

/**
 * Simple class for resetting flags after a timeout period
 */
class MainResetFlagTask extends TimerTask {
    final MainActivity activity;

    MainResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the static flag when the timer fires, so the next check sees it unset.
        MainActivity.exitPending = false;
    }
}
