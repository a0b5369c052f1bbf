package com.weldania.x7market;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.weldania.x7market.activity.SettingCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A build as new as the server's: the start stays silent; the settings row says it is current. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCurrentTest {
	@Test
	public void currentBuildIsToldOnlyFromSettings() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		AppHost host = AppHost.start();
		host.settle(3000);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());

		openSettingsAndCheck(host);
		assertTrue(host.await(() -> ShadowToast.showedToast("当前已是最新版本！")));
	}

	/** User centre tab, its settings item, then the settings screen's update row, as a user taps them. */
	static void openSettingsAndCheck(AppHost host) {
		host.current().findViewById(R.id.radio_tab_more).performClick();
		host.settle(300);
		host.current().findViewById(R.id.settingCenter).performClick();
		host.settle(300);
		assertTrue(host.current() instanceof SettingCenterActivity);
		host.current().findViewById(R.id.sci_update).performClick();
	}
}
