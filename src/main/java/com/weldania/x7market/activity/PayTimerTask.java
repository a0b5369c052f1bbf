/*
 * Fires on the Timer's background thread and posts PayTimerCleanupTask to the UI thread, where the
 * loading view can be dismissed.
 */
package com.weldania.x7market.activity;

import java.util.TimerTask;

class PayTimerTask extends TimerTask{
    final PayActivity activity;

    PayTimerTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new PayTimerCleanupTask(this));
    }
}
