/*
 * Checks the download button on a game page opened from the first home ad. The download broadcast
 * must carry the server's guid, package, size and address, and the button must show "等待" and then
 * "安装". With auto-install off, each tap on "安装" sends an install intent for the saved apk,
 * including a tap made with no active network.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.RefreshListView;
import com.weldania.x7market.utils.FileUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job 2: on a game page opened from the home ad, the button downloads the game as the server describes
 * it (guid, package, size, address), follows the download's states and installs the package, also offline.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {
	@Test
	public void pageButtonDownloadsAndInstalls() {
		// Mounted storage and the preferences are set before the start: the guide is marked seen
		// and auto-install is off, so only button taps produce install intents.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("isFirstLogin", "false").putBoolean("settingCenter_install", false).commit();
		AppHost host = AppHost.start();
		ViewPager banner = ((RefreshListView) host.current().findViewById(R.id.tagged_game_lv)).getHeaderViewPager();
		// The banner has children only after the ad list has loaded.
		assertTrue(host.await(() -> banner.getChildCount() > 0));
		Detail.tapShownAd(banner);   // the first ad: 星辰传说, no ad page of its own
		assertTrue(host.await(() -> host.current() instanceof GameInfoActivity && host.screenText().contains("大小：")));
		TextView button = (TextView) host.current().findViewById(R.id.pb_download);
		List<String> shown = Detail.labels(button);
		button.performClick();
		// The default network is mobile, so a confirm dialog opens before the download starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		DownloadBean bean = null;
		// Keeps the bean of the last download broadcast sent.
		for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
			if ("com.weldania.x7market.down".equals(sent.getAction())) {
				bean = (DownloadBean) sent.getSerializableExtra("downloadBean");
			}
		}
		// guid, package, size and address are joined by spaces for a single comparison.
		assertEquals("1001 com.x7game.g1001 2.0 https://market.gamestore.example/apk/com.x7game.g1001.apk",
				bean.guid + " " + bean.package_name + " " + bean.size + " " + bean.downloadUrl);
		assertTrue(host.await(() -> "安装".equals(button.getText().toString())));
		assertEquals("等待", shown.get(0));

		button.performClick();
		// A dialog also appears before installing; confirming it sends the install intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		host.settle(100);
		assertEquals("file://" + FileUtils.getDir("apk") + "/com.x7game.g1001.apk", host.outside.get(0).getDataString());

		// With no active network the app is offline.
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		button.performClick();   // installing needs no network
		host.settle(100);
		// Exactly two intents, one per install tap, so the offline tap still installed.
		assertEquals(2, host.outside.size());
		assertEquals("file://" + FileUtils.getDir("apk") + "/com.x7game.g1001.apk", host.outside.get(1).getDataString());
	}
}
