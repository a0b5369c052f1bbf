/*
 * A started service that posts speedTask on its handler at onStart and removes it at onDestroy;
 * computeSpeed measures received bytes since its previous call, starting from the total read when
 * the service was constructed.
 */
package com.weldania.x7market.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;

public class NetSpeed extends Service {
	Handler handler;
	// 记录上一次的流量字节数
	private long lastRxBytes = TrafficStats.getTotalRxBytes();
	// 设置监视的间隔时间
	private final int intervalSeconds = 2;
	Runnable speedTask = new SpeedRefreshTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new NetSpeedLogHandler(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handler.postDelayed(speedTask, 0);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(speedTask);
		super.onDestroy();
	}

    //最后计算字节数/秒
	final int computeSpeed() {
		long nowRxBytes = TrafficStats.getTotalRxBytes();
		// Example: totals of 10000000 then 10400000 give 400000 bytes, reported as 200000 per
		// second, which holds only if calls arrive every intervalSeconds.
		long bytes = nowRxBytes - lastRxBytes;
		lastRxBytes = nowRxBytes;
		return (int) bytes / intervalSeconds;
	}
}
