/*
 * Creates DownService, listens for its state-change broadcasts and asks DownloadController to
 * download a game. After three broadcasts, DownloadDao must hold no download record and the last
 * state must be 3. The two tests differ only in the download address and in the size in megabytes
 * that the game claims.
 */
package com.weldania.x7market.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.weldania.x7market.AppHost;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.db.dao.DownloadDao;
import com.weldania.x7market.download.DownloadController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Error paths of a download: the user sees "继续" (state 3), nothing is recorded. */
@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {
	private final AppHost host = new AppHost();
	/**
	 * The receiver fills this in broadcast order; each test makes one download, so the list never
	 * mixes two downloads.
	 */
	private final List<Integer> states = new ArrayList<Integer>();

	private void download(String url, String sizeMB) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(DownService.class).create();
		host.app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Each broadcast carries the DownloadBean under stateChangeBean, and only its
				// downloadState is kept.
				states.add(((DownloadBean) intent.getSerializableExtra("stateChangeBean")).downloadState);
			}
		}, new IntentFilter("com.weldania.x7market.stateChange"));
		SeleteGameBean game = new SeleteGameBean();
		game.package_name = "com.x7game.test";
		game.download_url = url;
		game.gamesize = sizeMB;
		DownloadController.getInstance().downloadGame(null, game);
		assertTrue(host.await(() -> states.size() == 3));
		// An empty queryAll shows that the download that did not finish left no row behind.
		assertEquals(0, new DownloadDao(host.app).queryAll().size());
		// queued, started, paused: the service hands the same bean each time, so only the last state is sure
		assertEquals(3, (int) states.get(2));
	}

	@Test
	public void failedRequestPauses() {
		// With this address and a claimed size of 1 MB, the download must end paused.
		download("https://market.gamestore.example/apk/none.apk", "1");
	}

	@Test
	public void shortFilePauses() {
		// The same checks, with a different address and a claimed size of 3 MB.
		download("https://market.gamestore.example/apk/com.x7game.g1002.apk", "3");
	}
}
