/*
 * Follows the home row's download button from start to finish. Without a network the tap only
 * shows a toast and no label changes. On the default mobile network it confirms through a dialog,
 * then shows "等待", non-decreasing percentages and finally "安装". The test then checks that the apk
 * has the full size, that the database holds its package, and that the last outgoing intent is the
 * installer for that file.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.db.dao.DownloadDao;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 7 job 1: "下载" on a home row (without network only a toast; on mobile data after the
 * confirm) queues the game, shows the rising percentage, saves the apk, records it in the
 * database, shows "安装" and, with auto-install on, starts the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartTest {
	@Test
	public void rowButtonDownloadsTheGame() {
		AppHost host = Downloads.start();
		TextView button = Downloads.button(host);
		SeleteGameBean game = Downloads.game(host);
		// Attached before the first click so that every label change is recorded in order.
		List<String> shown = Downloads.watch(button);
		assertEquals("下载", button.getText().toString());

		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		// Keeps the active network for later and removes it to simulate being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		button.performClick();
		host.settle(100);
		assertEquals("亲，当前处于无网络状态耶", ShadowToast.getTextOfLatestToast());
		// No label change means the offline tap queued nothing.
		assertTrue(shown.isEmpty());

		shadowOf(cm).setActiveNetworkInfo(mobile);
		button.performClick();
		// On mobile data a confirm dialog opens; its ensure button starts the download.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		assertTrue(host.await(() -> button.getText().toString().equals("安装")));
		assertEquals("等待", shown.get(0));
		double last = -1;
		int percents = 0;
		// The texts between "等待" at index 0 and the first "安装" are all percentages; each must be
		// at least the one before it.
		for (String text : shown.subList(1, shown.indexOf("安装"))) {
			double percent = Double.parseDouble(text.substring(0, text.length() - 1));
			assertTrue(shown.toString(), percent >= last);
			last = percent;
			percents++;
		}
		// Requires at least two percentage updates and a last value above zero, so progress really
		// was shown.
		assertTrue(shown.toString(), percents >= 2 && last > 0);

		File apk = Downloads.apk(game.package_name);
		assertEquals(Downloads.bytes(game), apk.length());
		assertEquals(game.package_name, new DownloadDao(host.app).queryAll().get(0).package_name);
		// With auto-install on, the last outgoing intent is the install request.
		Intent install = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
