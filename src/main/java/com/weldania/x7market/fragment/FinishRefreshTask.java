/*
 * Ends the list's refresh indicator. scheduleRefreshFinish posts this 5000 ms after a request.
 */
package com.weldania.x7market.fragment;

class FinishRefreshTask implements Runnable{
	final GameListFragment owner;

	FinishRefreshTask(GameListFragment f) {
		owner = f;
	}

	@Override
	public void run() {
		owner.listView.onRefreshFinish();
	}
}
