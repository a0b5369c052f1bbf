package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 7 job 5: with auto-install and auto-delete turned off in the settings centre, a finished
 * download starts no installer, the apk stays after the install, and after the removal the row
 * offers "安装" again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsTest {
	@Test
	public void autoInstallAndAutoDeleteOff() {
		AppHost host = Downloads.start();
		Home.tap(host, R.id.radio_tab_more);
		Home.tap(host, R.id.settingCenter);
		Home.tap(host, R.id.sci_install);
		Home.tap(host, R.id.sci_delete);
		Home.tap(host, R.id.imageview_title_left);
		Home.tap(host, R.id.radio_tab_jingxuan);

		Downloads.wifi(host);
		TextView button = Downloads.button(host);
		String pkg = Downloads.game(host).package_name;
		File apk = Downloads.apk(pkg);
		host.outside.clear();
		assertTrue(Downloads.tap(host, button, "安装"));
		host.settle(100);
		for (Intent intent : host.outside) {
			assertTrue(!Intent.ACTION_VIEW.equals(intent.getAction()));
		}

		Downloads.installed(host, pkg);
		assertEquals("打开", button.getText().toString());
		assertTrue(apk.exists());
		Downloads.removed(host, pkg);
		assertEquals("安装", button.getText().toString());
	}
}
