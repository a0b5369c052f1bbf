/*
 * Application class that sets up process-wide state at startup and trims on-disk caches on memory
 * pressure, configuration changes and termination. onCreate stores the context, preferences, main
 * thread id and a Handler, and creates each shared static collection only if it is still null. It
 * then configures the image loader and registers for push messages. The static getters hand out
 * these shared objects, so they return null until onCreate has run. trimCaches measures the image
 * cache and game info folders with computeSize and deletes a folder with deleteRecursive once it
 * reaches its size limit.
 */
package com.weldania.x7market.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.weldania.x7market.activity.GameInfoLoadRunnable;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.service.DownloadTask;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.StrUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
	public boolean mediaEnabled = true;
	public boolean logEnabled = true;

	private static List<FragmentActivity> activities;

	private static Map<String, DownloadBean> downloadInfos;// 存储下载列表的下载状态信息
	private static Map<String, SeleteGameBean> selectedGames;
	private static List<String> keyList;

	private static HashMap<String, Integer> downloadProgress; // 存储下载列表的游戏下载进度信息
	private static HashMap<String, GameInfoLoadRunnable> recordMap;
	private static LinkedList<String> historyList;
	private static List<String> queueList;

	private static SharedPreferences preferences;

	private static boolean initialized = false;

	private static Context context;
	private static long mainThreadId;
	private static Handler handler;

	/**
	 * Public and also returned by getDownloadTasks; onCreate creates it as an insertion-ordered
	 * LinkedHashMap.
	 */
	public static Map<String, DownloadTask> downloadTasks;
	private File imageCacheDir;
	private File gameInfoDir;

	private static DisplayImageOptions displayOptions;

	public static SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Needs onCreate to have created the list first; an earlier call would hit a null list.
	 */
	public static void addActivity(FragmentActivity activity) {
		activities.add(activity);
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Children are deleted before their folder because java.io.File only removes empty
	 * directories. A path that is neither a file nor a directory, such as one that does not exist,
	 * is left alone.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			boolean flag = fileOrDirectory.delete();
			LogUtils.d("baseApplication 删除文件：" + flag);
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			// listFiles gives null when the folder cannot be listed; the folder is then deleted
			// directly, which only succeeds if it is empty.
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
				boolean flag = fileOrDirectory.delete();
				LogUtils.d("baseApplication 删除文件夹文件夹：" + flag);
			}
		}
	}

	public static long getMainThreadId() {
		return mainThreadId;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static List<FragmentActivity> getActivities() {
		return activities;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static Map<String, DownloadTask> getDownloadTasks() {
		return downloadTasks;
	}

	public static Map<String, DownloadBean> getDownloadInfos() {
		return downloadInfos;
	}

	public static Map<String, SeleteGameBean> getSelectedGames() {
		return selectedGames;
	}

	public static List<String> getKeyList() {
		return keyList;
	}

	public static Map<String, Integer> getDownloadProgress() {
		return downloadProgress;
	}

	public static Map<String, GameInfoLoadRunnable> getRecordMap() {
		return recordMap;
	}

	public static DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	private void initImageLoader() {
		String image_file = "/x7image/Cache";
		// The same directory backs the disc cache below and is what trimCaches later measures as
		// the image folder.
		imageCacheDir = StorageUtils.getOwnCacheDirectory(this, image_file);
		// The disc cache is capped at 300 * 1024 * 1024 = 314572800 bytes, the same 300 MiB that
		// trimCaches checks. The downloader waits 5000 ms to connect and 30000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				// maxImageWidthForMemoryCache 可以理解为缓存image的最大值。
				// threadPoolSize 线程池大小
				// threadPriority 线程优先级
				// denyCacheImageMultipleSizesInMemory() 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				// diskCacheSize 硬盘缓存容量限制
				// diskCacheFileCount 硬盘缓存文件数量限制
				.memoryCacheExtraOptions(135, 240).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(10 * 1024 * 1024)
				.discCacheSize(300 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(500)
				.discCache(new TotalSizeLimitedDiscCache(imageCacheDir, new Md5FileNameGenerator(), 300 * 1024 * 1024))
				.imageDownloader(new BaseImageDownloader(context, 5000, 30000))
				.writeDebugLogs().build();
		// 显示图片的配置 DisplayImageOptions
		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.handler(getHandler()).build();
		// Must run before the adapters call ImageLoader.getInstance().displayImage; the display
		// options above take the Handler, so onCreate creates the handler first.
		ImageLoader.getInstance().init(config);
	}

	// 递归计算文件或目录的大小（字节）
	public static long computeSize(File file) {
		// Sums file lengths and recurses into subfolders. If the argument cannot be listed,
		// listFiles gives null and the resulting exception is caught, so the total counted so far
		// (0 at the start) is returned.
		long size = 0;

		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + computeSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 超过300M清理
	// 一般清理gameinfoDir超过1M就清理
	public void trimCaches(File imageDir, File dir) {
		if (null != imageDir) {
			long imageSize = computeSize(imageDir);
			// Integer division rounds down to whole MiB: 314572800 bytes gives 300 and the whole
			// image folder is deleted, while 314572799 gives 299 and the folder is kept.
			if (imageSize / (1024 * 1024) >= 300) {
				deleteRecursive(imageDir);
			}
		}
		if (null != dir) {
			long dirSize = computeSize(dir);
			// A game info folder holding at least 1048576 bytes is deleted entirely.
			if (dirSize / (1024 * 1024) >= 1) {
				deleteRecursive(dir);
			}
		}
	}

	// 手机设置发生变更，比如屏幕旋转
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 对缓存执行清理操作
		trimCaches(imageCacheDir, gameInfoDir);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first because initImageLoader passes this static context to the image downloader.
		context = this;

		// 首选项
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 获取主线程ID
		mainThreadId = android.os.Process.myTid();
		// 初始化Handler
		if (handler == null) {
			// onCreate runs on the main thread, so this Handler posts to the main looper and the
			// myTid value above is the main thread's id.
			handler = new Handler();
		}

		// 初始化信息
		if (activities == null) {
			// Each shared collection is created only when still null, so an existing instance is
			// never replaced.
			activities = new LinkedList<FragmentActivity>();
		}
		if (downloadTasks == null) {
			downloadTasks = new LinkedHashMap<String, DownloadTask>();
		}
		if (downloadInfos == null) {
			downloadInfos = new LinkedHashMap<String, DownloadBean>();
		}
		if (selectedGames == null) {
			selectedGames = new LinkedHashMap<String, SeleteGameBean>();
		}
		if (keyList == null) {
			keyList = new LinkedList<String>();
		}
		// 初始化下载信息
		if (downloadProgress == null) {
			downloadProgress = new LinkedHashMap<String, Integer>();
		}
		if (historyList == null) {
			historyList = new LinkedList<String>();
		}
		if (queueList == null) {
			queueList = new LinkedList<String>();
		}
		// gameInfoDir stays null when IsKong returns true for the path, and trimCaches then skips
		// it.
		if (!StrUtils.IsKong(Environment.getExternalStorageDirectory()
				+ "/GameInfoActivity")) {
			gameInfoDir = new File(Environment.getExternalStorageDirectory()
					+ "/GameInfoActivity");
		}
		if (recordMap == null) {
			recordMap = new LinkedHashMap<String, GameInfoLoadRunnable>();
		}
		// 初始化图片加载器
		initImageLoader();

		// 注册消息推送
		PushAgent.getInstance(this).register(new PushRegisterCallback(this));

	}

	// 后台应用由于资源紧张内存不够了将会调用这个方法
	@Override
	public void onLowMemory() {
		trimCaches(imageCacheDir, gameInfoDir);
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		// 对缓存执行清理操作
		trimCaches(imageCacheDir, gameInfoDir);
		super.onTerminate();
	}

	// 系统要求释放内存时，对缓存执行清理操作
	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		// Trims for every level; the level value is only passed on to super.
		trimCaches(imageCacheDir, gameInfoDir);
		super.onTrimMemory(level);
	}

}
