/*
 * Drives one finished download through the download-manager tab. The game is first downloaded on
 * Wi-Fi. The manager row then installs it through a file URI intent, and the storage text and bar
 * follow the shadowed filesystem stats. Once the package is reported installed and the tab is
 * shown again, the row launches the game's launcher activity, and a row click opens the game page
 * with the manager as origin. Every step shares one AppHost, whose outside list records the
 * intents that leave the app.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.bean.SeleteGameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Issue 7 job 4: the download-manager tab lists the finished download ("安装", which installs) and,
 * once installed, the same game with "打开" (which launches it); it shows the storage in use, and
 * a row opens the game's detail page from the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	@Test
	public void listsFinishedAndInstalledDownloads() {
		// Registers 100 blocks, 75 of them free and available, so 25 are in use; the expected
		// texts below count a block as 4096 bytes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 75, 75);
		AppHost host = Downloads.start();
		Downloads.wifi(host);
		SeleteGameBean game = Downloads.game(host);
		assertTrue(Downloads.tap(host, Downloads.button(host), "安装"));

		Home.tap(host, R.id.radio_tab_download);
		ListView list = (ListView) Home.view(host, R.id.lv);
		assertEquals(1, list.getCount());
		assertEquals(game.game_name, ((TextView) list.getChildAt(0).findViewById(R.id.game_select_game_name)).getText().toString());
		TextView button = (TextView) list.getChildAt(0).findViewById(R.id.game_select_game_download);
		assertEquals("安装", button.getText().toString());
		// Drops the intents recorded so far, such as one sent when the download finished, so that
		// index 0 below is the row's install intent.
		host.outside.clear();
		button.performClick();
		host.settle(100);
		assertEquals("file://" + Downloads.apk(game.package_name).getPath(), host.outside.get(0).getDataString());
		assertEquals("已用:" + Formatter.formatFileSize(host.app, 25 * 4096) + "/可用:" + Formatter.formatFileSize(host.app, 75 * 4096),
				((TextView) Home.view(host, R.id.sizeTextView)).getText().toString());
		// The free part's weight of 3 matches 75 free blocks against 25 used.
		assertEquals(3f, ((LinearLayout.LayoutParams) Home.view(host, R.id.freeBar).getLayoutParams()).weight, 0.01);

		Downloads.installed(host, game.package_name);
		// Leaving the tab and coming back rebinds the row, which then reads the installed state.
		Home.tap(host, R.id.radio_tab_jingxuan);
		Home.tap(host, R.id.radio_tab_download);
		button = (TextView) list.getChildAt(0).findViewById(R.id.game_select_game_download);
		assertEquals("打开", button.getText().toString());
		button.performClick();
		host.settle(100);
		// Index 1 because the install intent stays at 0; the class name is the launcher activity
		// that Downloads.installed registered for the package.
		assertEquals(game.package_name + ".Main", host.outside.get(1).getComponent().getClassName());

		list.performItemClick(list.getChildAt(0), 0, 0);
		host.settle(100);
		assertTrue(host.current() instanceof GameInfoActivity);
		Intent intent = host.current().getIntent();
		assertEquals("managerFragment", intent.getStringExtra("from"));
		assertEquals(game.package_name, ((SeleteGameBean) intent.getSerializableExtra("managerBean")).package_name);
	}
}
