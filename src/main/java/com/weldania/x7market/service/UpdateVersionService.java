package com.weldania.x7market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.weldania.x7market.utils.CheakUpdataUtils;

/**
 * Started by the update dialogs' "升级" button: runs CheakUpdataUtils.downLoadAndInstall for the
 * version found by the last check. The download then goes on in HttpUtils' own threads, so the
 * service stops itself at once.
 */
public class UpdateVersionService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CheakUpdataUtils.getInstance().downLoadAndInstall();
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
