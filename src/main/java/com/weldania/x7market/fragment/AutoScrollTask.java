/*
 * Advances the GameListFragment ad header pager one page every 5000 ms. start clears any pending
 * run and schedules the first one, and each run reschedules itself until stop removes it.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.utils.UIUtils;

class AutoScrollTask implements Runnable {
	final GameListFragment owner;

	AutoScrollTask(GameListFragment f) {
		owner = f;
	}
	
	/**
	 * 开始循环
	 */
	public void start() {
		stop();
		UIUtils.postDelayed(this, 5000L);
	}

	/**
	 * 停止循环
	 */
	public void stop() {
		UIUtils.removeCallbacks(this);
	}

	@Override
	public void run() {
		int currentItem = owner.headerPager.getCurrentItem();
		owner.headerPager.setCurrentItem(currentItem + 1);
		UIUtils.postDelayed(this, 5000L);
	}
}
