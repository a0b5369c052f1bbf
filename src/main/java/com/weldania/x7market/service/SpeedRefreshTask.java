package com.weldania.x7market.service;

import android.os.Message;

/*
 * 每隔2秒计算一次网速, 交给NetSpeed的handler
 */
public class SpeedRefreshTask implements Runnable {

	final NetSpeed service;

	SpeedRefreshTask(NetSpeed service) {
		this.service = service;
	}

	@Override
	public void run() {
		// computeSpeed divides by NetSpeed's 2 second interval, so it must run every 2000 ms.
		Message msg = service.handler.obtainMessage(1, service.computeSpeed(), 0);
		service.handler.sendMessage(msg);
		service.handler.postDelayed(this, 2000);
	}
}
