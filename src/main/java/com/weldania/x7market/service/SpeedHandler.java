/*
 * Relays messages with what 1, whose obj is a DownloadBean, to DownService.sendSpeedChange on the
 * handler's thread; other codes are ignored.
 */
package com.weldania.x7market.service;

import android.os.Handler;
import android.os.Message;

import com.weldania.x7market.bean.DownloadBean;

/*
 * 将下载速度广播出去
 */
class SpeedHandler extends Handler {

	final DownService service;

	SpeedHandler(DownService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			DownloadBean downloadBean = (DownloadBean) msg.obj;
			service.sendSpeedChange(downloadBean);
			break;
		}
	}

}
