/*
 * Checks the double-back exit of the main screen. One back press shows the press-again toast, and
 * a second one after the 2-second window only shows the toast again. A press inside the window
 * finishes the activity, unregisters the download receiver, removes the apk folder once it holds 2
 * GB, broadcasts the exit action and calls System.exit(0). The test turns that call into a
 * SecurityException so it can check the outcome.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.KeyEvent;

import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.utils.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: back once says to press again (for 2 s); back twice sends the exit broadcast, drops the
 * download receiver, clears the apk folder over 2 GB and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		AppHost host = Home.start();
		File apkDir = new File(FileUtils.getDir("apk"));
		RandomAccessFile apk = new RandomAccessFile(new File(apkDir, "big.apk"), "rw");
		// A 2048 MiB file makes the apk folder reach the size at which exit deletes it.
		apk.setLength(2048L * 1024 * 1024);
		apk.close();
		// Kept so that, after exit, the same receiver instance can be looked up by identity.
		BroadcastReceiver receiver = DownloadController.getInstance().getReceiver();
		assertTrue(registered(receiver));
		Activity main = host.current();

		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2300 ms passes the 2-second window, so the next press counts as a first press and shows
		// a second toast.
		host.advance(2300);
		back(main);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());

		// From here the exit call is expected to surface as a SecurityException with message "exit
		// 0"; reaching the AssertionError means no exit happened.
		AppHost.blockExit();
		try {
			back(main);
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removes the security manager in every outcome so later code in the same JVM can exit
			// normally.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		assertFalse(registered(receiver));
		assertFalse(apkDir.exists());
		boolean sent = false;
		for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
			// OR-accumulates over all recorded broadcasts, so any exit broadcast among them
			// counts.
			sent |= "com.weldania.x7market.exit".equals(intent.getAction());
		}
		assertTrue(sent);
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static boolean registered(BroadcastReceiver receiver) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// Compares by reference, since only this exact receiver instance matters.
			if (wrapper.broadcastReceiver == receiver) {
				return true;
			}
		}
		return false;
	}
}
