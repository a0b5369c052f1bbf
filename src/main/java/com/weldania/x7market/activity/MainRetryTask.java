/*
 * Retries the channel report by submitting a fresh ChannelRequestTask to the work pool, counting
 * attempts on MainActivity.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;

class MainRetryTask implements Runnable {
    final MainActivity activity;

    MainRetryTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.channelAttempts = activity.channelAttempts + 1;
        // The counter rises before the check, so once it reaches 11 no further request is
        // submitted.
        if (activity.channelAttempts < 11) {
            ThreadPools.getWorkPool().submit(new ChannelRequestTask(activity, activity.httpUtils));
        }
    }
}
