/*
 * Checks the start-up update prompt for a user who has started the app before. With isFirstLogin
 * cleared, starting the app must bring up an UpdataDialog showing a heading, the server's version
 * and its notes. The start must also store today's date key in the config preferences, and the
 * dialog's cancel button must close it.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.weldania.x7market.myview.UpdataDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: on start the server's newer version shows the update dialog once; "以后再说" closes it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	@Test
	public void newerVersionShowsUpdateDialogOnStart() {
		// The flag is written before AppHost.start so the app reads it on its first launch; commit
		// writes it at once rather than in the background.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("isFirstLogin", "false").commit();
		AppHost host = AppHost.start();
		// await keeps polling until the latest dialog is an UpdataDialog, which gives the start-up
		// check time to get its answer.
		assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
		UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// texts collects the dialog's texts in view order, so indexes 0, 1 and 2 are the heading,
		// the version and the notes.
		List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
		assertEquals("检测到新版本", texts.get(0));
		assertEquals("V1.1.0", texts.get(1));
		assertTrue(texts.get(2).startsWith("1.修复已知问题"));
		// The key is year times 1000 plus day of year, so day 45 of year Y gives Y*1000+45. The
		// test recomputes it the same way.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
				host.app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("updata_date", -1));
		assertEquals("以后再说", dialog.getCancellBtn().getText().toString());
		dialog.getCancellBtn().performClick();
		assertFalse(dialog.isShowing());
	}
}
