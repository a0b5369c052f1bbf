package com.weldania.x7market;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.weldania.x7market.service.DownService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7 job 7: exiting the app (back twice) stops the download service. */
@RunWith(RobolectricTestRunner.class)
public class DownServiceExitTest {
	@Test
	public void exitStopsDownService() {
		AppHost host = Home.start();
		DownService service = (DownService) host.services.get(DownService.class.getName());
		assertFalse(shadowOf(service).isStoppedBySelf());
		Activity main = host.current();
		AppHost.blockExit();
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			// the process would end here; the exit broadcast is already on its way
		} finally {
			System.setSecurityManager(null);
		}
		host.settle(100);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
