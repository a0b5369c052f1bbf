/*
 * Requests page 1 as a full refresh, with refreshing set true, and schedules the fallback end of
 * the refresh indicator.
 */
package com.weldania.x7market.fragment;

class PullRefreshTask implements Runnable{
	final GameListFragment owner;

	PullRefreshTask(GameListFragment o) {
		owner = o;
	}

	@Override
	public void run() {
		owner.refreshing = true;
		owner.firstLoad = false;
		owner.requestManager.submit(new GameTagLoader(owner, 1));
		owner.scheduleRefreshFinish();
	}
}
