/*
 * Runs app downloads in the background, driven by broadcasts sent inside the app. A receiver
 * registered in onCreate turns down requests into DownloadTask jobs on a limited thread pool and
 * pause requests into cancelled transfers. Transfers go through xUtils HttpUtils with resume
 * enabled, and their callbacks set the bean's downloadState (1 on enqueue, 2 once started and
 * while loading, 3 on pause or failure, 4 when complete) and broadcast it. SharedPreferences hold
 * a per-URL running flag and a per-URL progress timestamp; on completion the package is written to
 * the database and the shared maps and may be installed.
 */
package com.weldania.x7market.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.FileUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownService extends Service {
	/**
	 * Passed to HttpUtils.configRequestThreadPoolSize, so this HttpUtils runs at most this many
	 * requests at once.
	 */
	private final int poolSize = 2;
	public DownloadBean currentBean;
	private HttpUtils httpUtils;
	public MyDownBroastCase downReceiver;
	/**
	 * Created during construction, so the no-argument Handler binds to the thread constructing the
	 * service, which is the main thread for a started Service.
	 */
	public Handler speedHandler = new SpeedHandler(this);
	SharedPreferences prefs;
	/**
	 * Active transfers keyed by download URL, so pause looks them up by URL; downloadTasks is
	 * keyed by package name instead.
	 */
	Map<String, HttpHandler<File>> downloadHandlers;
	public Map<String, DownloadTask> downloadTasks;
	long startTime;
	long lastSavedTime;
	Map<String, DownloadBean> downloadBeans;
	List<String> downloadedPackages;
	com.weldania.x7market.db.dao.DownloadDao database;
	private long initialRxBytes = TrafficStats.getTotalRxBytes();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = UIUtils.getSharedPreferences();
		downloadedPackages = BaseApplication.getKeyList();
		database = new com.weldania.x7market.db.dao.DownloadDao(UIUtils.getContext());
		// 注册广播
		registerDownReceiver();
		downloadHandlers = new HashMap<String, HttpHandler<File>>();
	}

	/**
	 * 注册接收器
	 */
	public void registerDownReceiver() {
		if (downReceiver == null) {
			// 注册下载广播接受者
			downReceiver = new MyDownBroastCase();
		}

		IntentFilter downFilter = new IntentFilter();
		downFilter.addAction("com.weldania.x7market.down");
		downFilter.addAction("com.weldania.x7market.exit");
		downFilter.addAction("com.weldania.x7market.pause");

		// RECEIVER_NOT_EXPORTED exists only from API 33 and limits delivery to broadcasts from
		// this app; older versions use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Registered on the application context, so onDestroy has to unregister it on that
			// same context.
			UIUtils.getContext().registerReceiver(downReceiver, downFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			UIUtils.getContext().registerReceiver(downReceiver, downFilter);
		}
	}

	/**
	 * 下载广播接受者
	 */
	public class MyDownBroastCase extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.d("DownSe接收到广播：" + action);

			// 下载Action
			if ("com.weldania.x7market.down".equals(action)) {
				if (intent != null) {
					// The extra must be a serialized DownloadBean under downloadBean; without it
					// this yields null and enqueueDownload throws NullPointerException on the
					// state write.
					currentBean = (DownloadBean) intent
							.getSerializableExtra("downloadBean");

					enqueueDownload(currentBean);
				}
			} else

			// 退出 下载服务
			if ("com.weldania.x7market.exit".equals(action)) {
				// stopSelf leads to onDestroy, which unregisters this receiver.
				stopSelf();
			} else

			// 检测网络变化广播
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Boolean isNet = NetUtils.isNet();
				if (isNet) {
					// 网络可用
				} else {
					// 网络不可用
				}
			}

			// 暂停下载 按钮广播
			else if ("com.weldania.x7market.pause".equals(action)) {
				currentBean = (DownloadBean) intent
						.getSerializableExtra("downloadBean");
				pauseDownload(downloadHandlers, currentBean);
			}
		}

	}

	public void enqueueDownload(DownloadBean downloadBean) {
		// State 1 is announced before any network work; the HttpUtils is then created once and
		// reused, and the task replaces any earlier task stored under the same package name.
		downloadBean.downloadState = 1;
		sendStateChange(downloadBean);

		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configRequestThreadPoolSize(poolSize);
		}

		DownloadTask downloadTask = new DownloadTask(this, downloadBean,
				httpUtils);
		downloadTasks = UIUtils.getDownloadTaskMap();
		downloadTasks.put(downloadBean.package_name, downloadTask);

		ThreadPools.getLimitedPool().execute(downloadTask);
	}

	/*
	 * 开始下载，此任务正在下载时则暂停
	 */
	void startDownload(DownloadBean currentBean, HttpUtils httpUtils) {

		String downloadUrl = currentBean.downloadUrl;
		// The per-URL flag is true only between a transfer's onStart and its pause, failure or
		// completion, so a second call for a running URL pauses it instead of starting a
		// duplicate.
		boolean isDownNow = prefs.getBoolean(downloadUrl, false);
		if (!isDownNow) {// 没有下载
			HttpHandler<File> handler = httpUtils.download(downloadUrl,
					currentBean.savePath, true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
					false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
					new DownloadCallback(currentBean, downloadUrl));
			downloadHandlers.put(downloadUrl, handler);
		} else {
			// 暂停下载
			pauseDownload(downloadHandlers, currentBean);
		}
	}

	/*
	 * 暂停下载，标记下载状态并通知
	 */
	private void pauseDownload(Map<String, HttpHandler<File>> downhandles,
			DownloadBean currentBean) {
		// With no handler stored for the URL nothing happens, and the flag and state stay as they
		// were; otherwise the transfer is cancelled, the flag cleared and state 3 broadcast.
		HttpHandler<File> handler = downhandles.get(currentBean.downloadUrl);
		if (handler != null) {
			handler.cancel();
			prefs.edit().putBoolean(currentBean.downloadUrl, false).commit();
			currentBean.downloadState = 3;
			sendStateChange(currentBean);
		}
	}

	/**
	 * 按时间间隔广播下载进度
	 */
	public void updateProgress(DownloadBean downloadBean,
			long currenDownloadLength) {
		// Throttles processChange broadcasts with the per-URL timestamp that onStart seeds: a call
		// broadcasts only when now is past the stored time, then moves it on by 300 ms. Example:
		// with 1000 stored, a call at 1001 broadcasts and stores 1300, a call at 1200 is dropped,
		// and one at 1301 broadcasts. Because the stored value grows from itself rather than from
		// now, after a long gap consecutive calls all broadcast until it catches up.
		long currentTimeMillis = System.currentTimeMillis();
		long lastSavedTime = prefs.getLong(downloadBean.downloadUrl + "time",
				currentTimeMillis);
		if (currentTimeMillis > lastSavedTime) {
			Intent intent = new Intent();
			intent.setAction("com.weldania.x7market.processChange");
			Bundle bundle = new Bundle();

			downloadBean.currenDownloadLength = currenDownloadLength;
			downloadBean.downloadState = 2;

			bundle.putSerializable("processChange", downloadBean);
			intent.putExtras(bundle);
			UIUtils.getContext().sendBroadcast(intent);
			prefs.edit()
					.putLong(downloadBean.downloadUrl + "time",
							lastSavedTime + 300).commit();
		}
	}

	/**
	 * One callback per transfer, bound to its bean and URL; each event updates that bean and
	 * broadcasts its state.
	 */
	private class DownloadCallback extends RequestCallBack<File> {
		private long downloadedLength;
		private final String downloadUrl;
		private final DownloadBean bean;

		private DownloadCallback(DownloadBean bean, String downloadUrl) {
			this.bean = bean;
			this.downloadUrl = downloadUrl;
		}

		// 下载失败
		@Override
		public void onFailure(HttpException error, String msg) {
			pauseDownload(downloadHandlers, bean);
		}

		// 下载中
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			int result = (int) (current * 100 / total);// 下载进度
			updateProgress(bean, current);
			super.onLoading(total, current, isUploading);
		}

		// 开始下载
		@Override
		public void onStart() {
			super.onStart();

			prefs.edit().putBoolean(bean.downloadUrl, true).commit();// 此任务正在下载

			startTime = System.currentTimeMillis();
			lastSavedTime = startTime;
			// Seeding the timestamp with the start time means the first progress broadcast waits
			// until the clock moves past it.
			prefs.edit()
					.putLong(downloadUrl + "time", lastSavedTime).commit();// 上一次保存时间

			// An existing partial file means the transfer resumes, so its length, not 0, is the
			// starting progress.
			File file = new File(
					DownUtils.getInstance().getAppPath(bean.package_name));
			if (file.exists()) {
				downloadedLength = file.length();
				bean.currenDownloadLength = downloadedLength;
			} else {
				downloadedLength = 0;
			}
			bean.currenDownloadLength = downloadedLength;

			bean.downloadState = 2;
			sendStateChange(bean);
		}

		@Override
		public void onSuccess(ResponseInfo<File> info) {
			// The completeness check needs this package's selected-games entry, whose gamesize
			// gives the expected size.
			SeleteGameBean seleteGameBean = BaseApplication.getSelectedGames()
					.get(bean.package_name);
			boolean checkDownloadComplete = checkDownloadComplete(seleteGameBean);

			if (checkDownloadComplete) {// 下载完成
				downloadHandlers.remove(downloadUrl);
				bean.downloadState = 4;// 下载完成,安装准备
				sendStateChange(bean);

				// 写数据库
				database.deleteByPackageName(bean.package_name);
				// With the delete above, this leaves a single row per package, holding state 4.
				database.insertDownload(bean.guid, bean.icon, bean.name,
						bean.size, bean.role, bean.one_game_info,
						bean.downloadState, bean.package_name);

				// Removing before re-adding leaves one entry per package in the map and in the
				// list, and moves the package to the end of the list.
				downloadBeans = UIUtils.getDownloadBeanMap();
				downloadBeans.remove(bean.package_name);
				downloadBeans.put(bean.package_name, bean);

				downloadedPackages.remove(bean.package_name);
				downloadedPackages.add(bean.package_name);

				installApk(bean.package_name);

			} else {// 没下载完
				// A success whose file is still short is handled like a pause: the flag is cleared
				// and state 3 broadcast.
				pauseDownload(downloadHandlers, bean);
			}
		}

	}

	/**
	 * 安装apk
	 * 
	 * @param packageName
	 */
	public void installApk(String packageName) {
		boolean autoInstall = DownUtils.getInstance().getAutoInstall();
		if (!autoInstall) {
			return;
		}

		// For example <apk dir>/com.example.game.apk; nothing is launched when that file does not
		// exist.
		String apkPath = FileUtils.getDir("apk") + "/" + packageName
				+ ".apk";
		if (StrUtils.IsKong(apkPath) || StrUtils.IsKong(packageName)) {
			LogUtils.d("路劲错误为空。或者游戏名称为空，所以不能自动安装");
			return;
		}
		File file = new File(apkPath);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			LogUtils.d("安装包的apk路径不对");
		}

	}

	/**
	 * 检查此游戏的是否下载完成
	 */
	protected boolean checkDownloadComplete(SeleteGameBean bean) {
		boolean result = false;

		File srcFile = new File(
				DownUtils.getInstance().getAppPath(bean.package_name));
		if (srcFile.exists()) {
			Double downloadLength = Double.parseDouble(srcFile.length() + "");
			// gamesize is read as megabytes: for "12.5" the goal is 13107200 bytes, and a
			// 13050000-byte file is 57200 short, within the 0.1 MB slack of 104857.6 bytes, so it
			// counts as complete. A non-numeric gamesize throws NumberFormatException.
			Double goalLength = Double.parseDouble(bean.gamesize) * 1024 * 1024;

			if (downloadLength >= goalLength
					|| (Math.abs((downloadLength - goalLength)) < 1024 * 1024 * 0.1)) {

				// The cleared running flag is keyed by the URL of this converted bean.
				DownloadBean toDownloadBean = DownloadController.getInstance()
						.toDownloadBean(bean);
				toDownloadBean.downloadState = 4;
				prefs.edit()
						.putBoolean(toDownloadBean.downloadUrl, false)
						.commit();

				result = true;
			}
		}
		return result;
	}

	/**
	 * 广播 当前下载速度
	 */
	public void sendSpeedChange(DownloadBean currentBean) {
		// SpeedHandler calls this for messages with what 1, so the bean reaches listeners of
		// speedChange under speedChangeBean.
		Intent intent = new Intent();
		intent.setAction("com.weldania.x7market.speedChange");

		Bundle bundle = new Bundle();
		bundle.putSerializable("speedChangeBean", currentBean);
		intent.putExtras(bundle);

		UIUtils.getContext().sendBroadcast(intent);
	}

	/*
	 * 广播当前状态
	 */
	public void sendStateChange(DownloadBean downloadBean) {
		Intent intent = new Intent();
		intent.setAction("com.weldania.x7market.stateChange");

		Bundle bundle = new Bundle();
		bundle.putSerializable("stateChangeBean", downloadBean);
		intent.putExtras(bundle);

		UIUtils.getContext().sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// 取消消下载项的注册
		if (downReceiver != null) {
			UIUtils.getContext().unregisterReceiver(downReceiver);
			// Nulling the field lets a later registerDownReceiver build and register a fresh
			// receiver.
			downReceiver = null;
		}
		prefs.edit().putString("wuwang", "").commit();
		super.onDestroy();
	}

}
