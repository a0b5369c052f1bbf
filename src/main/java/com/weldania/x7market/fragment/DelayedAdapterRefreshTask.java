/*
 * A Runnable that applyBean posts 250 ms after each load to re-register the game adapter's
 * listener.
 */
package com.weldania.x7market.fragment;

class DelayedAdapterRefreshTask implements Runnable{
	final GameListFragment owner;

	DelayedAdapterRefreshTask(GameListFragment f) {
		owner = f;
	}

	@Override
	public void run() {
		owner.gameAdapter.registerListener();
	}
}
