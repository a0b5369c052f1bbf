/*
 * Writes apk files of chosen sizes at the path DownUtils gives for a package and reads back the
 * state it derives. The first test covers a missing, partial, nearly whole and whole file, and the
 * size strings "2", "2.0" and "null". The second test puts a live bean in BaseApplication's
 * selected games. Its running or paused state must win, until the package is installed and state 6
 * wins over it.
 */
package com.weldania.x7market.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.SeleteGameBean;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download state rules every button draws from: 0 download, 1/2/5 running, 3 paused, 4 install, 6 open. */
@RunWith(RobolectricTestRunner.class)
public class DownUtilsTest {
	private final DownUtils utils = DownUtils.getInstance();

	/**
	 * The size is mb times 1048576 bytes, truncated to a whole number: 1.95 gives 2044723 bytes.
	 */
	private void apk(String pkg, double mb) throws IOException {
		RandomAccessFile file = new RandomAccessFile(utils.getAppPath(pkg), "rw");
		file.setLength((long) (mb * 1024 * 1024));
		file.close();
	}

	@Test
	public void stateFollowsTheApkOnDisk() throws IOException {
		assertEquals(0, utils.getCurrentStateByPackageName("p.none", "n", "2"));
		apk("p.part", 1);
		// 1 MB of a claimed 2 MB is half the file, which gives state 3.
		assertEquals(3, utils.getCurrentStateByPackageName("p.part", "n", "2"));
		apk("p.nearly", 1.95);
		// 1.95 MB against a claimed 2 already counts as complete, so the check leaves some margin
		// below the full size.
		assertEquals(4, utils.getCurrentStateByPackageName("p.nearly", "n", "2"));
		apk("p.full", 2);
		assertEquals(4, utils.getCurrentStateByPackageName("p.full", "n", "2.0"));
		// With the size string "null", a file that is present is still taken as complete.
		assertEquals(4, utils.getCurrentStateByPackageName("p.full", "n", "null"));
	}

	@Test
	public void installedAndRunningDownloadsComeFirst() throws IOException {
		apk("p.game", 1);
		SeleteGameBean live = new SeleteGameBean();
		live.package_name = "p.game";
		live.gamesize = "2";
		// With the live bean in the selected-games map, its own downloadState decides the result
		// rather than the 1 MB file, which alone would give 3.
		BaseApplication.getSelectedGames().put("p.game", live);
		live.downloadState = 2;
		assertEquals(2, utils.getStaete(live).downloadState);
		live.downloadState = 3;
		assertEquals(3, utils.getStaete(live).downloadState);

		PackageInfo info = new PackageInfo();
		info.packageName = "p.game";
		// Once the package is installed, state 6 wins even over the running state 2.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		live.downloadState = 2;
		assertEquals(6, utils.getStaete(live).downloadState);
	}
}
