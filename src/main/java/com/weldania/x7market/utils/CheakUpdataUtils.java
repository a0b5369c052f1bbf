/*
 * Checks a server for a newer build of this app and walks the user through updating it.
 * checkVersion shows a spinner, then on a pool thread signs the request and posts it through
 * OkHttpUtils. parseJson compares the returned version code with the installed one and posts a
 * message to the handler that first() built. That handler shows either an optional or a forced
 * update dialog, and both start UpdateVersionService. isShowDialog and doDownloadInstall download
 * the APK with xUtils, report progress in a notification, verify the signature and launch the
 * installer.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldania.x7market.R;
import com.weldania.x7market.download.AppInfo;
import com.weldania.x7market.download.DownloadCache;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.DialogLucency;
import com.weldania.x7market.myview.MustUpdateDialog;
import com.weldania.x7market.myview.UpdataDialog;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.service.UpdateVersionService;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * A lazily created singleton whose fields hold the activity, request values and parsed reply from
 * the most recent checkVersion call, which the handler and click listeners read later.
 */
public class CheakUpdataUtils {
	private static CheakUpdataUtils instance;
	Activity mActivity;
	String mUrl;
	OkHttpUtils okhttp;
	String mstime;
	String mfrom;
	/**
	 * Set once inside getInstance and used by the handler to remember on which day the optional
	 * update dialog was last shown.
	 */
	static SharedPreferences sp = null;
	DialogLucency dialog;
	UpdateInfo info;
	/**
	 * Message codes that parseJson sends and the handler switches on.
	 */
	private final int NEED_VERSION_UPDATE = 0;
	private final int MUST_VERSION_UPDATE = 1;
	private Handler handler;
	private static HttpUtils httpUtils;
	// 开启通知栏通知
	private Intent notificationintent;
	private PendingIntent mResultIntent;
	private Notification notification;
	NotificationManager nm;
	private boolean upindex = true;

	/**
	 * Double-checked creation, so only the first caller builds the instance and loads the shared
	 * preferences.
	 */
	public static CheakUpdataUtils getInstance() {
		if (instance == null) {
			synchronized (DownloadCache.class) {
				if (instance == null) {
					instance = new CheakUpdataUtils();
					sp = UIUtils.getSharedPreferences();
				}
			}
		}
		return instance;
	}

	/**
	 * 在请求头中加入客户端及设备信息
	 */
	private RequestParams getPhoneInfo(RequestParams params) {
		// The header ends with the Android ID joined directly to the telephony device ID, with no
		// separator between them.
		String androidId = Settings.System.getString(UIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceId = ((TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		params.addHeader("User-Agent",
				"X7Market/" + AppInfo.getVersionName(UIUtils.getContext()) + "/"
						+ AppInfo.getVersionCode(UIUtils.getContext()) + "/Android/" + Build.VERSION.RELEASE + "/"
						+ Build.DEVICE + "/" + androidId + deviceId);
		return params;
	}

	/**
	 * @descripton:第一次进来化handler,放在子线程是因为化handler发消息更新ui，此handler在主线程，业
	 *                         务逻辑请求服务器再放到子线程
	 */
	public void first() {
		// Must run before any check response arrives, because parseJson sends its result to the
		// handler created here. A second call keeps the existing client and handler.
		if (okhttp == null) {
			okhttp = new OkHttpUtils();
		}
		if (handler == null) {
			// Created on the calling thread's looper, so dialogs shown from handleMessage run on
			// that thread even though the network reply arrives elsewhere.
			class updataHandler extends Handler {
				private UpdataDialog updataDil;

				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case NEED_VERSION_UPDATE:
						LogUtils.i("进入了需要更新里面");
						updataDil = new UpdataDialog(mActivity, R.style.dialogLucencystyleshow);
						updataDil.getLeftContentTv().setVisibility(View.VISIBLE);
						updataDil.getLeftContentTv().setText("检测到新版本");
						updataDil.getCenterContentTv().setText("V" + info.version_no);
						updataDil.getCenterContentTv().setTextSize(16f);
						Calendar c = Calendar.getInstance();
						// When called from the main activity, the prompt is limited to once per
						// calendar day. Other callers see it every time.
						if ("mainActivity".equals(mfrom)) {
							// 控制每天只弹一次
							if (updataDil != null && !updataDil.isShowing()) {
								// The year and day of the year are stored; -1 means nothing has been
								// saved yet.
								int dateUpdata = sp.getInt("updata_date", -1);
								// Encodes the date as year*1000 + day of year, so day 37 becomes
								// year*1000+37. Because a day number is at most 366, each day
								// gives a distinct value.
								int dateSp = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
								if (dateUpdata == -1) {// 用户没有保存上一次
									updataDil.show();
									sp.edit().putInt("updata_date", dateSp).commit();
								} else {
									int dateNew = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
									if (dateUpdata != dateNew) {
										updataDil.show();
										sp.edit().putInt("updata_date", dateSp).commit();
									}
								}
							}
						} else {
							if (updataDil != null && !updataDil.isShowing()) {
								// Only this branch sets the message before showing, and
								// AddDillogClick sets the same text again afterwards.
								updataDil.getMessageTv().setText(info.desc);
								updataDil.show();
							}
						}
						// 需要處理的選項
						AddDillogClick(updataDil);
						break;
					case MUST_VERSION_UPDATE:
						// 强制更新
						final MustUpdateDialog dialog = new MustUpdateDialog(mActivity, R.style.dialogLucencystyleshow);
						// The forced dialog always gets its listener. Setting cancelable to false
						// in mustUpdateDialogClick is what prevents dismissing it without
						// updating.
						dialog.getCenterContentTv().setText("V" + info.version_no);
						if (dialog != null && !dialog.isShowing()) {
							dialog.show();
						}
						// 点击事件
						mustUpdateDialogClick(dialog);
						break;
					}
				}
			}
			handler = new updataHandler();
		}
	}

	/**
	 * 强制更新
	 */
	protected void mustUpdateDialogClick(final MustUpdateDialog dialog) {
		// Pressing the button is the only way out of this dialog, and it always starts the update
		// service.
		dialog.setCancelable(false);// 不能点其他地方弹回去
		dialog.getMessageTv().setText(info.desc);
		dialog.getEnsureBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// 开启服务下
				Intent intent = new Intent(mActivity, UpdateVersionService.class);
				mActivity.startService(intent);
			}
		});
	}

	// *************************************下载在通知栏显示******************************//

	final void ShowNotification(String percent) {
		// The empty intent and the notification are created once and then reused. Each progress
		// call only refreshes the text and reposts under ID 0.
		if (notificationintent == null) {
			notificationintent = new Intent();
			mResultIntent = PendingIntent.getActivity(UIUtils.getContext(), 1, notificationintent, 0);
		}
		if (notification == null) {
			notification = new Notification(R.drawable.ic_launcher, "小7手游下载中...", System.currentTimeMillis());
			notification.icon = R.drawable.ic_launcher;
			nm = (NotificationManager) UIUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notification.largeIcon = BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.x7_logo);
		notification.setLatestEventInfo(UIUtils.getContext(), "小7手游下载中...", "下载进度:" + percent, mResultIntent);
		nm.notify(0, notification);
	}

	/**
	 * 下载安装包并自动安装
	 */
	final void doDownloadInstall() {
		// Removes any earlier download first so the new file is written from scratch to the same
		// external storage path.
		File file = new File(Environment.getExternalStorageDirectory() + "/x7.apk");
		if (file.exists()) {
			file.delete();
		}
		final File file1 = new File(Environment.getExternalStorageDirectory(), "x7.apk");
		HttpUtils utils = new HttpUtils();
		try {
			// The percent and failure text shown in the notification come from these callbacks.
			utils.download(info.downloadurl, file1.getAbsolutePath(), true, false, new RequestCallBack<File>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ShowNotification("下载失败,网络异常");
					Toast.makeText(UIUtils.getContext(), "下载失败：网络异常", Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

					// Integer percent of bytes received, for example 512 of 2048 bytes gives 25,
					// shown as "25%".
					String percent = String.valueOf((int) ((float) current / total * 100));
					ShowNotification(percent + "%");
					super.onLoading(total, current, isUploading);
				}

				@Override
				public void onStart() {

					super.onStart();
					Toast.makeText(UIUtils.getContext(), "亲，程序正在后台下载中哦", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// Clears the progress notification before the file is checked, so it is
					// removed whether or not installation goes ahead.
					nm.cancel(0);
					// An APK that fails the signature check is deleted and never handed to the
					// installer.
					if (!isSignedLikeThisApp(file1)) {
						file1.delete();
						Toast.makeText(UIUtils.getContext(), "安装包校验失败", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(UIUtils.getContext(), "下载成功", Toast.LENGTH_SHORT).show();
					// 安装APK
					Intent in = new Intent();
					in.setAction("android.intent.action.VIEW");
					in.addCategory("android.intent.category.DEFAULT");
					in.setDataAndType(Uri.fromFile(file1), "application/vnd.android.package-archive");
					mActivity.startActivity(in);
				}
			});

		} catch (Exception e) {
			ShowNotification("下载失败,网络异常");
			Toast.makeText(UIUtils.getContext(), "下载失败：网络异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the archive parses, declares this app's own package name and carries
	 * exactly the same signature array as the installed package. Any exception counts as a
	 * mismatch.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = UIUtils.getContext().getPackageManager();
			String pkg = UIUtils.getContext().getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !pkg.equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares element by element in order, so the archive and the installed
			// package must list the same signatures in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sets up the optional dialog: the confirm button starts UpdateVersionService and the cancel
	 * button only closes the dialog.
	 */
	protected void AddDillogClick(final UpdataDialog dialog) {
		dialog.getMessageTv().setText(info.desc);
		dialog.getMessageTv().setTextColor(Color.parseColor("#333333"));
		dialog.getEnsureBtn().setText("升级");
		dialog.getCancellBtn().setText("以后再说");
		// 确定按钮
		dialog.getEnsureBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				LogUtils.i("点击了确认");
				// 开启服务下
				Intent intent = new Intent(mActivity, UpdateVersionService.class);
				mActivity.startService(intent);

			}
		});
		// 取消按钮
		dialog.getCancellBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					LogUtils.i("点击了取消");
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Stores the caller's values in shared fields for later use by the handler and parseJson, so a
	 * new call replaces what an earlier one left there.
	 */
	public void checkVersion(Activity mActivity, String mUrl, String mstime, String mfrom) {
		this.mActivity = mActivity;
		this.mUrl = mUrl;
		this.mstime = mstime;// 更新自己时间戳
		this.mfrom = mfrom;

		dialog = new DialogLucency(this.mActivity, R.style.dialogLucencystyle);
		// 不是从后台来的
		if (!"mainActivity".equals(this.mfrom)) {
			// A background check from the main activity stays silent and shows no spinner.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}
		// Builds and sends the request on a pool thread; the reply then arrives in the
		// StringCallback.
		ThreadPools.getWorkPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The signature is the MD5 of the timestamp followed by a fixed salt, and the
					// server receives both stime and sign.
					String sign = Md5Utils.encode(
							new StringBuilder().append(CheakUpdataUtils.this.mstime).append("YOUR_SIGN_SALT").toString())
							.trim();// 获取一次签名

					java.util.Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("url", CheakUpdataUtils.this.mUrl);
					dataMap.put("os_type", "2");
					dataMap.put("stime", CheakUpdataUtils.this.mstime);
					dataMap.put("sign", sign);

					// 请求下服务器端
					okhttp.excute(CheakUpdataUtils.this.mActivity, false, dataMap, new StringCallback() {

						@Override
						public void onFailure(Call call, IOException e) {
							// A failed request only hides the spinner and shows the user nothing.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}

						@Override
						public void onSuccess(Call call, String result) {
							try {
								// 关闭滚动小圆圈
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}

								JSONObject obj = new JSONObject(result);
								// Only errorno 0 is parsed. Any other value shows the server's
								// errormsg as a toast.
								int errorno = obj.getInt("errorno");
								if (errorno == 0) {
									parseJson(obj);
								} else {
									ToastUtils.show(CheakUpdataUtils.this.mActivity, obj.getString("errormsg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
				} catch (Exception e) {
				} finally {
					// 用完就删除掉
					ThreadPools.getWorkPool().remove(this);
				}

			}
		});

	}

	/**
	 * Reads six string fields into a new UpdateInfo. A missing key or a non-numeric version_code
	 * throws, and the exception is logged, so no dialog appears.
	 */
	protected void parseJson(JSONObject responseObj) {
		info = new UpdateInfo();
		try {
			String version_code = responseObj.getString("version_code");// 版本号
			info.serverversion = Integer.parseInt(version_code);
			LogUtils.d("服务器版本号：" + version_code);
			info.downloadurl = responseObj.getString("update_url");// 下载地址
			LogUtils.i("info.downloadurl:" + info.downloadurl);
			info.desc = responseObj.getString("update_info");// 新版本信息
			info.version_no = responseObj.getString("version_no");// 客戶端显示版本号
			info.is_sure = responseObj.getString("is_sure");// 是否强制更新
			info.update_time = responseObj.getString("update_time");// 时间戳
			// An update is offered only when the server's version code is strictly greater than
			// the installed one, so equal codes count as up to date.
			if (info.serverversion > AppInfo.getVersionCode(UIUtils.getContext())) {
				Message msgOk = Message.obtain();
				// The literal "1" selects the forced dialog, and any other value gives the
				// optional one.
				if ("1".equals(info.is_sure)) {// 强制更新
					msgOk.what = MUST_VERSION_UPDATE;
				} else {
					msgOk.what = NEED_VERSION_UPDATE;
				}
				handler.sendMessage(msgOk);
			} else {// 不需要更新
					// 来自于帮助页面
				if ("helpFragment".equals(mfrom)) {
					// The up-to-date message appears only when the check was started from the help
					// page.
					ToastUtils.show(mActivity, "当前已是最新版本！");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The parsed server reply. info is replaced on every successful parse and read by the dialogs
	 * and the download.
	 */
	class UpdateInfo {
		int serverversion;
		String downloadurl;
		String version_no;
		String is_sure;
		String desc;
		String update_time;
	}

	/**
	 * Cancels every notification from this app and drops the cached objects, so the next
	 * ShowNotification call builds them again.
	 */
	public void destroy() {
		if (notificationintent != null) {
			notificationintent = null;
		}
		if (notification != null) {
			notification = null;
		}
		if (nm != null) {
			nm.cancelAll();
			nm = null;
		}
	}

	/**
	 * Uses the activity saved by the most recent checkVersion call.
	 */
	public void downLoadAndInstall() {
		try {

			isShowDialog(mActivity);

		} catch (Exception e1) {
		}
	}

	/**
	 * dialog弹出下载
	 * 
	 * @param activity
	 */
	public void isShowDialog(final Activity activity) {
		// 当前没有网络
		if (!NetUtils.isNet()) {
			// With no network nothing is downloaded. Mobile data asks for confirmation first, and
			// Wi-Fi downloads at once.
			ToastUtils.show(activity, "亲，当前处于无网络状态耶");
			// 当前有网络但是不是wifi保持
		} else if (!NetUtils.isWifiAvailable()) {
			// Confirming here starts the same doDownloadInstall used on Wi-Fi.
			final UpdataDialog dialog = new UpdataDialog(activity, R.style.dialogLucencystyleshow);
			dialog.getLeftContentTv().setText("友情提示");
			dialog.getLeftContentTv().setVisibility(View.VISIBLE);
			dialog.getCenterContentTv().setVisibility(View.GONE);
			dialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
			dialog.getCancellBtn().setText("取消");
			dialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
			dialog.getEnsureBtn().setText("确定");
			dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.getCancellBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			dialog.getEnsureBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						doDownloadInstall();
					} catch (Exception e) {
					}
				}
			});
		} else {// 当前有网络并且是wifi状态
			try {
				doDownloadInstall();
			} catch (Exception e) {
			}
		}
	}
}
