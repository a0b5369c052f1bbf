/*
 * Ends the refresh animation; scheduleStopRefresh posts it through uiHandler 3000 ms ahead.
 */
package com.weldania.x7market.fragment;

class TomorrowStopRefreshRunnable implements Runnable {
    final TomorrowKaifuFragment owner;

    TomorrowStopRefreshRunnable(TomorrowKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
    }
}
