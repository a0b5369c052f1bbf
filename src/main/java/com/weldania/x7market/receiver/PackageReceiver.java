/*
 * Reacts to system broadcasts for package install, removal and replacement by reporting a download
 * state for the affected package. The package name comes from the intent's data URI, and its bean
 * is taken from the shared download-info map or built fresh. The state set for each action goes
 * out on the same stateChange action and extra key that DownService uses, so one listener sees
 * both. Depending on a setting, the stored installer file is deleted, and a replacement of this
 * app relaunches it.
 */
package com.weldania.x7market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.db.dao.DownloadDao;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;

// 软件包安装广播
public class PackageReceiver extends BroadcastReceiver {
	private String packageName;
	private DownloadBean downloadBean;

	/*
	 * 广播当前状态
	 */
	public void broadcastStateChange(DownloadBean downloadBean) {
		Intent intent = new Intent();
		intent.setAction("com.weldania.x7market.stateChange");

		Bundle bundle = new Bundle();
		bundle.putSerializable("stateChangeBean", downloadBean);
		intent.putExtras(bundle);

		UIUtils.getContext().sendBroadcast(intent);

		LogUtils.i("广播接受者PackageReceiver：发送了广播");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		DownloadDao dao = new DownloadDao(UIUtils.getContext());
		try {
			// For a URI such as package:com.example.game the scheme-specific part is
			// com.example.game; a missing data URI throws here, and the catch below swallows it.
			packageName = intent.getData().getSchemeSpecificPart();
			LogUtils.i("packageName:" + packageName);
			LogUtils.i("action:" + action);

			// A package that is not in the download map still gets a bean carrying only its name,
			// so listeners receive a state for it too.
			downloadBean = BaseApplication.getDownloadInfos().get(packageName);
			if (downloadBean == null) {
				downloadBean = new DownloadBean();
				downloadBean.package_name = packageName;
			}

			// 安装广播
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// 广播当前状态
				downloadBean.downloadState = 6;
				broadcastStateChange(downloadBean);

				// 自动删除安装包
				boolean autoDeletePackage = DownUtils.getInstance()
						.getAutoDeletePackage();
				if (autoDeletePackage) {
					boolean deleteFile = DownUtils.getInstance().deleteFile(
							DownUtils.getInstance().getAppPath(packageName));
					LogUtils.i("安装应用是：" + "自动 " + "删除安装包成功：" + deleteFile);
				}
			} else
			// 卸载广播
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				// 自动删除安装包
				boolean autoDeletePackage = DownUtils.getInstance()
						.getAutoDeletePackage();
				if (autoDeletePackage) {
					boolean deleteFile = DownUtils.getInstance().deleteFile(
							DownUtils.getInstance().getAppPath(packageName));
					LogUtils.i("卸载应用是：" + "自动 " + "删除安装包：" + deleteFile);
					downloadBean.downloadState = 0;
				} else {
					// Without auto-delete the state depends on whether the installer is still on
					// disk: 4 when the file at getAppPath exists, otherwise 0.
					File file = new File(DownUtils.getInstance().getAppPath(
							packageName));
					if (file.exists()) {
						downloadBean.downloadState = 4;
					} else {
						downloadBean.downloadState = 0;
					}
				}
				// 广播当前状态
				broadcastStateChange(downloadBean);

			} else
			// 替换软件之后
			if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
				// Only a replacement of this app itself starts its launcher intent; updates of
				// other packages fall through with no action.
				if (!StrUtils.IsKong(packageName)
						&& "com.weldania.x7market".equals(packageName)) {
					LogUtils.e("小7被替换了");
					PackageManager packageManager = UIUtils.getContext()
							.getPackageManager();
					Intent launchIntent = packageManager
							.getLaunchIntentForPackage(packageName);
					UIUtils.startActivity(launchIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
