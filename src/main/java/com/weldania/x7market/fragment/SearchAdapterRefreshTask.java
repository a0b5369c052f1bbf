package com.weldania.x7market.fragment;

class SearchAdapterRefreshTask implements Runnable{
	final SearchHandler owner;
	
	SearchAdapterRefreshTask(SearchHandler h) {
		owner = h;
	}
	
	@Override
	public void run() {
		// Calls refresh on the search adapter reached through the handler's owner; keeps
		// no state of its own.
		owner.owner.searchAdapter.refresh();
	}
}
