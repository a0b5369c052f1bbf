/*
 * Follows the upgrade path on Wi-Fi. The test mounts storage, sets a connected Wi-Fi network on
 * the ConnectivityManager shadow and taps the confirm button of the start-up dialog. It then waits
 * for the package check's failure toast and checks that the background-download toast was also
 * shown, that x7.apk is gone from external storage and that host.outside stayed empty.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.weldania.x7market.myview.UpdataDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2 on Wi-Fi: "升级" starts UpdateVersionService, which downloads the apk at once; the stand-in's
 * apk is not signed like the app, so the archive check refuses it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
	@Test
	public void upgradeDownloadsAndRefusesForeignApk() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		// The last assertion looks for the apk under external storage, so the storage state is set
		// to mounted before anything is downloaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A connected TYPE_WIFI network is what the confirm button is tapped under here;
		// UpdateForcedTest covers the off-Wi-Fi case, where a second confirm dialog comes first.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		AppHost host = AppHost.start();
		assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
		((UpdataDialog) ShadowDialog.getLatestDialog()).getEnsureBtn().performClick();
		assertTrue(host.await(() -> ShadowToast.showedToast("安装包校验失败")));
		// This is checked after the wait without a wait of its own: showedToast searches every
		// toast shown so far, not only the latest.
		assertTrue(ShadowToast.showedToast("亲，程序正在后台下载中哦"));
		// The refused file must be deleted, so no x7.apk may be left in the storage root.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "x7.apk").exists());
		assertTrue(host.outside.isEmpty());
	}
}
