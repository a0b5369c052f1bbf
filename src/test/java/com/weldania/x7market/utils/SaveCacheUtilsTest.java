/*
 * Saves a JSON answer under the key hot in a folder of the app cache, then checks that loadCache
 * returns the same string.
 */
package com.weldania.x7market.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A cached answer is read back from the folder it was saved to. */
@RunWith(RobolectricTestRunner.class)
public class SaveCacheUtilsTest {
	@Test
	public void savedAnswerLoadsFromItsFolder() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answers");
		// mkdirs makes sure the folder exists before saveCache writes into it.
		dir.mkdirs();
		SaveCacheUtils.saveCache("{\"errorno\":0}", "hot", dir);
		assertEquals("{\"errorno\":0}", SaveCacheUtils.loadCache(dir, "hot"));
	}
}
