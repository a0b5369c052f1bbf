/*
 * Taps WeChat pay twice on the recharge screen. The first tap, with no plug-in installed, must
 * copy X7XJ.apk into the app's external files directory and send an install intent for it. Once
 * the plug-in package is registered with the package manager, the second tap must launch the
 * plug-in's main activity with the pay parameters.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: WeChat pay opens the plug-in apk (copied out of the assets) for installation; once installed it launches the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class PayWechatTest {
	@Test
	public void wechatInstallsThenLaunchesPlugin() {
		AppHost host = Recharge.openPay();
		Member.tap(host, R.id.wx_pay_option_item);
		// Intents handed outside the app are recorded in host.outside, and the newest one is last.
		Intent install = host.outside.get(host.outside.size() - 1);
		File apk = new File(host.app.getExternalFilesDir(null), "X7XJ.apk");
		assertTrue(apk.length() > 0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.weldania.x7xj";
		plugin.versionCode = 1;
		// Adding the package to Robolectric's package manager makes the app treat the plug-in as
		// installed.
		shadowOf(host.app.getPackageManager()).installPackage(plugin);
		Member.tap(host, R.id.wx_pay_option_item);
		Intent launch = host.outside.get(host.outside.size() - 1);
		assertEquals("com.weldania.x7xj.MainActivity", launch.getComponent().getClassName());
		// The pay parameters reach the plug-in as a single string whose fields are joined by '#'.
		assertEquals("100#wx#10001#YOUR_APP_KEY#https://market.example/vmoney_rechange/market_rechange#22", launch.getStringExtra("payParam"));
	}
}
