package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.weldania.x7market.myview.MustUpdateDialog;
import com.weldania.x7market.myview.UpdataDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A build older than the server's min_version_code gets is_sure "1": the forced dialog, which back
 * does not close; its button leads, off Wi-Fi, to the confirm dialog; a download that cannot reach
 * the server says "下载失败：网络异常".
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateForcedTest {
	@Test
	public void oldBuildIsForcedAndFailedDownloadIsReported() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		AppHost host = AppHost.start();
		assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof MustUpdateDialog));
		MustUpdateDialog forced = (MustUpdateDialog) ShadowDialog.getLatestDialog();
		List<String> texts = AppHost.texts(forced.getWindow().getDecorView());
		assertEquals("V1.1.0", texts.get(0));
		assertTrue(texts.get(1).startsWith("1.修复已知问题"));
		forced.onBackPressed();
		assertTrue(forced.isShowing());

		forced.getEnsureBtn().performClick();
		assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
		UpdataDialog confirm = (UpdataDialog) ShadowDialog.getLatestDialog();
		assertEquals("亲,当前网络处于非WIFI状态,确定下载吗?", confirm.getMessageTv().getText().toString());
		System.setProperty("https.proxyHost", "127.0.0.1");   // the network is down: nothing answers there
		System.setProperty("https.proxyPort", "9");
		confirm.getEnsureBtn().performClick();
		assertTrue(host.await(() -> ShadowToast.showedToast("下载失败：网络异常")));
	}
}
