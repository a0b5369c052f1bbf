/*
 * Runnable posted to the UI thread that stores its own bean as the adapter's currentDownload and
 * redraws that game's button through updateButton.
 */
package com.weldania.x7market.adapter;

import com.weldania.x7market.bean.DownloadBean;

//在UI线程刷新按钮状态
class StateUpdateTask implements Runnable {
	private final DownloadBean bean;
	final GameAdapter adapter;

	StateUpdateTask(GameAdapter adapter, DownloadBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void run() {
		adapter.currentDownload = bean;
		adapter.updateButton(adapter.currentDownload);
		

	}

}
