/*
 * Keeps a copy of the bundled X7XJ.apk asset in the app's external files directory. On creation
 * the service deletes any existing copy, then streams the asset out in 1 KB chunks when no file
 * remains; if the delete fails, the old file is kept.
 */
package com.weldania.x7market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AppServer extends Service {

	/**
	 * Static and shared across calls; each copyApkToStorage call opens it and closes it again in
	 * its finally block.
	 */
	private static InputStream apkStream;

	/**
	 * 拷贝assets中的apk到外部存储
	 */
	public static void copyApkToStorage() {

		try {
			apkStream = UIUtils.getContext().getAssets().open("X7XJ.apk");
		} catch (Exception e1) {
			LogUtils.d("读assets apk IOException");
			e1.printStackTrace();
		}
		File file = new File(UIUtils.getContext().getExternalFilesDir(null),
				"X7XJ.apk");
		System.out.println("---------:"
				+ file.getParent());
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int len = 0;
			byte[] buffer = new byte[1024];
			// Copies until read returns -1 at end of stream; if opening the asset failed, this
			// read throws and the catch shows the toast.
			while ((len = apkStream.read(buffer)) > 0) {
				os.write(buffer, 0, len);
				os.flush();
			}
		} catch (Exception e) {
			Toast.makeText(UIUtils.getContext(), "读写App出错", Toast.LENGTH_SHORT)
					.show();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (apkStream != null) {
					apkStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		boolean deleteFile = deleteFile(getExternalFilesDir(null) + "/X7XJ.apk");
		LogUtils.d("删除包：" + deleteFile);

		File apkFile = new File(getExternalFilesDir(null), "X7XJ.apk");

		if (!apkFile.exists()) {
			copyApkToStorage();
		}
	}

	@Override
	public boolean deleteFile(String path) {
		File apk = new File(path);
		boolean deleted = false;
		if (apk.isFile() && apk.exists()) {
			deleted = apk.delete();
		}
		return deleted;
	}

}
