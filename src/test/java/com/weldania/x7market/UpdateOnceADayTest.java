/*
 * Seeds the config preferences with today's update-date key, so the start-up check finds the
 * prompt already shown today. After the start has settled, no dialog may exist. The manual check
 * from the settings screen must still bring up an UpdataDialog with the new-version heading.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weldania.x7market.myview.UpdataDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shown today already: the start keeps quiet, but the settings row's check still shows the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOnceADayTest {
	@Test
	public void startShowsUpdateOnceADaySettingsAlways() {
		// Same key form the start-up check stores: year times 1000 plus day of year.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("isFirstLogin", "false").putInt("updata_date", Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();
		AppHost host = AppHost.start();
		host.settle(3000);
		// getLatestDialog is null only if no dialog of any kind was shown, so this also rules out
		// other dialogs.
		assertNull(ShadowDialog.getLatestDialog());

		UpdateCurrentTest.openSettingsAndCheck(host);
		// The dialog's texts are checked as well as its type, so a different UpdataDialog such as
		// a confirm prompt would not pass.
		assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog
				&& AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检测到新版本")));
	}
}
