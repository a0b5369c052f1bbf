package com.weldania.x7market.fragment;

/**
 * Closes the refresh header and shows the given time. It touches views, so it runs on the UI
 * thread.
 */
class RefreshTimeRunnable implements Runnable {
    final TodayKaifuFragment owner;
    private final String resultObj;

    RefreshTimeRunnable(TodayKaifuFragment owner, String resultObj) {
        this.owner = owner;
        this.resultObj = resultObj;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.setRefreshTime(this.resultObj);
    }
}
