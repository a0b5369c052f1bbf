package com.weldania.x7market.fragment;

/**
 * Closes the refresh header only and leaves the shown time as it is.
 */
class StopRefreshRunnable implements Runnable {
    final TodayKaifuFragment owner;

    StopRefreshRunnable(TodayKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
    }
}
