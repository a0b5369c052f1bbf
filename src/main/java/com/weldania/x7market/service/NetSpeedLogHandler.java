/*
 * Only what 1 is handled, logging arg1 as a debug line; any other code is ignored. The no-argument
 * Handler constructor binds it to the Looper of the thread that creates it.
 */
package com.weldania.x7market.service;

import android.os.Handler;
import android.os.Message;

import com.weldania.x7market.utils.LogUtils;

/*
 * 接收NetSpeed算出的网速 (what 1, arg1 字节/秒) 并输出日志
 */
class NetSpeedLogHandler extends Handler {

	final NetSpeed service;

	NetSpeedLogHandler(NetSpeed service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			LogUtils.d("当前网速：" + msg.arg1 + "B/s");
			break;
		}
	}

}
