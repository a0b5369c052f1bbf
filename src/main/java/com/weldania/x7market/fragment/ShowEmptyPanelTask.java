package com.weldania.x7market.fragment;

import android.view.View;

class ShowEmptyPanelTask implements Runnable{
	final SplitSearchCallback task;

	ShowEmptyPanelTask(SplitSearchCallback t) {
		task = t;
	}

	@Override
	public void run() {
		// Must run on the main thread; shows the history title and the clear layout.
		task.task.owner.historyTitle.setVisibility(View.VISIBLE);
		task.task.owner.clearLayout.setVisibility(View.VISIBLE);
	}
}
