package com.weldania.x7market.service;

import com.lidroid.xutils.HttpUtils;
import com.weldania.x7market.bean.DownloadBean;

/**
 * One queued download: run on the limited pool, it hands the bean to DownService.startDownload,
 * which starts it (or pauses it when it is already running).
 */
public class DownloadTask implements Runnable {
	final DownService service;
	private final DownloadBean bean;
	private final HttpUtils httpUtils;

	DownloadTask(DownService service, DownloadBean bean, HttpUtils httpUtils) {
		this.service = service;
		this.bean = bean;
		this.httpUtils = httpUtils;
	}

	@Override
	public void run() {
		service.startDownload(bean, httpUtils);
	}
}
