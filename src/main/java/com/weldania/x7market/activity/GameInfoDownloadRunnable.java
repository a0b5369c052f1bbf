/*
 * Stores a download record on the game-info activity, then redraws the activity's download button
 * from that stored value.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.bean.DownloadBean;

/**
 * Simple class for handling download button state updates
 */
class GameInfoDownloadRunnable implements Runnable {
    private final DownloadBean bean;

    final GameInfoActivity activity;

    GameInfoDownloadRunnable(GameInfoActivity activity, DownloadBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The field is set first, so the button and any later reader of activity.downloadBean see
        // the same record.
        activity.downloadBean = bean;
        activity.updateDownloadButton(activity.downloadBean);
    }
}
