/*
 * Checks pausing and resuming a Wi-Fi download. Once a nonzero percentage shows, a tap pauses it,
 * leaving part of the apk on disk. A second tap resumes it through to the install label. Every
 * percentage shown after resuming must be at least the share already saved, and the file must end
 * at full size.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.weldania.x7market.bean.SeleteGameBean;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 7 job 2: a tap during the download pauses it ("继续"); "继续" resumes from the bytes on
 * disk and completes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPauseTest {
	@Test
	public void pausesAndResumesFromTheBytesOnDisk() {
		AppHost host = Downloads.start();
		Downloads.wifi(host);
		TextView button = Downloads.button(host);
		SeleteGameBean game = Downloads.game(host);
		button.performClick();
		// Matches only percentages above zero, e.g. "12.5%" or "0.03%" but not "0%" or "0.0%", so
		// bytes have been written before the pause.
		assertTrue(host.await(() -> button.getText().toString().matches("[1-9].*%|0\\.0*[1-9].*%")));
		assertTrue(Downloads.tap(host, button, "继续"));
		// Gives the paused transfer time to stop writing before the file length is read.
		host.settle(300);
		File apk = Downloads.apk(game.package_name);
		long paused = apk.length();
		assertTrue(paused > 0 && paused < Downloads.bytes(game));

		List<String> shown = Downloads.watch(button);
		assertTrue(Downloads.tap(host, button, "安装"));
		for (String text : shown) {
			if (text.endsWith("%")) {
				// Example: with 1,000,000 of 2,097,152 bytes saved the floor is 47, so a
				// percentage below 47 would mean the download restarted instead of resuming.
				assertTrue(shown.toString(), Double.parseDouble(text.replace("%", "")) >= Math.floor(paused * 100.0 / Downloads.bytes(game)));
			}
		}
		assertEquals(Downloads.bytes(game), apk.length());
	}
}
