/*
 * Ends the refresh animation; scheduleStopRefresh posts it through uiHandler 3000 ms ahead.
 */
package com.weldania.x7market.fragment;

class TodayStopRefreshRunnable implements Runnable {
    final TodayKaifuFragment owner;

    TodayStopRefreshRunnable(TodayKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
    }
}
