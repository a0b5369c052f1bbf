package com.weldania.x7market.fragment;

/**
 * Closes the refresh header and shows the given time. It touches views, so it runs on the UI
 * thread.
 */
class TodayRefreshTimeRunnable implements Runnable {
    final TodayKaifuFragment owner;
    private final String resultObj;

    TodayRefreshTimeRunnable(TodayKaifuFragment owner, String resultObj) {
        this.owner = owner;
        this.resultObj = resultObj;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.setRefreshTime(this.resultObj);
    }
}
