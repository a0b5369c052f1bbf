/*
 * Posted to the main thread by postRefreshResult; it ends the refresh animation and shows the
 * given text as the last refresh time.
 */
package com.weldania.x7market.fragment;

class TomorrowRefreshTimeRunnable implements Runnable {
    final TomorrowKaifuFragment owner;
    private final String refreshTime;

    TomorrowRefreshTimeRunnable(TomorrowKaifuFragment owner, String refreshTime) {
        this.owner = owner;
        this.refreshTime = refreshTime;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.setRefreshTime(this.refreshTime);
    }
}
