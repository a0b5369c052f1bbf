/*
 * Posted to the main thread when a search returns a non-zero errorno, to show the history title
 * and the clear layout.
 */
package com.weldania.x7market.fragment;

import android.view.View;

class ShowEmptyPanelTask implements Runnable{
	final SplitSearchCallback callback;

	ShowEmptyPanelTask(SplitSearchCallback c) {
		callback = c;
	}

	@Override
	public void run() {
		callback.task.owner.historyTitle.setVisibility(View.VISIBLE);
		callback.task.owner.clearLayout.setVisibility(View.VISIBLE);
	}
}
