/*
 * Checks trimCaches on folders of exact sizes. Each folder holds one file whose length is set with
 * setLength. A folder at its threshold must be deleted, and one a byte below must be kept.
 */
package com.weldania.x7market.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * setLength gives the file its size without writing any contents, so a 300 MB folder costs
	 * little time.
	 */
	private File dirWith(String name, long bytes) throws IOException {
		File dir = tmp.newFolder(name);
		RandomAccessFile file = new RandomAccessFile(new File(dir, "data"), "rw");
		file.setLength(bytes);
		file.close();
		return dir;
	}

	@Test
	public void trimCachesDeletesOnlyFromTheThresholdsUp() throws IOException {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// The first folder's threshold is 300 MB (314572800 bytes) and the second's is 1 MB
		// (1048576 bytes); both folders here sit exactly at their threshold.
		File images = dirWith("images", 300L * 1024 * 1024);
		File info = dirWith("info", 1024 * 1024);
		app.trimCaches(images, info);
		assertFalse(images.exists());
		assertFalse(info.exists());

		// One byte under each threshold, 314572799 and 1048575 bytes, so both folders must
		// survive.
		File smallImages = dirWith("smallImages", 300L * 1024 * 1024 - 1);
		File smallInfo = dirWith("smallInfo", 1024 * 1024 - 1);
		app.trimCaches(smallImages, smallInfo);
		assertTrue(smallImages.exists());
		assertTrue(smallInfo.exists());
	}
}
