/*
 * Decides whether another page may load and, if it may, requests the next page as an append.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.utils.ToastUtils;

class LoadMoreTask implements Runnable {
	final GameListFragment owner;

	LoadMoreTask(GameListFragment o) {
		owner = o;
	}
	
	@Override
	public void run() {
		// Fewer than 20 games on the last full refresh means everything fit on page one. A last
		// page under 20 means the data ran out.
		if(owner.loadedCount < 20){
			ToastUtils.show(owner.activity, "亲，已经加载完所有数据了哦，么么哒");
			owner.listView.onRefreshFinish();
		}else{
			if(owner.pageSize < 20){
				ToastUtils.show(owner.activity, "亲，没有更多的数据了哦，么么哒");
				owner.listView.onRefreshFinish();
				return;	
			}
			owner.refreshing = false;
			owner.firstLoad = false;
			owner.requestManager.submit(new GameTagLoader(owner,++owner.page));
		}
		owner.scheduleRefreshFinish();
	}
}
