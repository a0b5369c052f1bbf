/*
 * Opens the settings centre from the user centre and checks the version text and that auto-install
 * starts on. It turns message, install and delete off and checks that DownUtils reports install
 * and delete off. After reopening the screen all three switches must still read off, and turning
 * delete back on must show and store it. Last, the two QQ rows must each send an outside intent.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.weldania.x7market.activity.SettingCenterActivity;
import com.weldania.x7market.utils.DownUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the settings centre switches toggle and persist; the QQ rows open QQ with the service contacts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void togglesSwitchesAndOpensQq() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.settingCenter);
		assertTrue(host.current() instanceof SettingCenterActivity);
		assertTrue(host.screenText().contains("1.0"));
		assertEquals(R.drawable.switch_on, switchImage(host, R.id.sci_install));
		// Each tap flips a switch, so these three taps turn all three from on to off.
		Member.tap(host, R.id.sci_message);
		Member.tap(host, R.id.sci_install);
		Member.tap(host, R.id.sci_delete);
		assertFalse(DownUtils.getInstance().getAutoInstall());
		assertFalse(DownUtils.getInstance().getAutoDeletePackage());
		// Leaving and reopening the screen makes it redraw the switches from stored state, which
		// proves the changes were saved.
		Member.tap(host, R.id.imageview_title_left);
		Member.tap(host, R.id.settingCenter);
		assertEquals(R.drawable.switch_off, switchImage(host, R.id.sci_message));
		assertEquals(R.drawable.switch_off, switchImage(host, R.id.sci_install));
		assertEquals(R.drawable.switch_off, switchImage(host, R.id.sci_delete));
		Member.tap(host, R.id.sci_delete);
		assertEquals(R.drawable.switch_on, switchImage(host, R.id.sci_delete));
		assertTrue(DownUtils.getInstance().getAutoDeletePackage());

		Member.tap(host, R.id.imageview_title_left);
		Member.tap(host, R.id.contactQQService);
		// host.outside starts empty in this test, so index 0 is the intent sent by the contact row
		// and index 1 the one sent by the group row.
		assertTrue(host.outside.get(0).getDataString().startsWith("mqqwpa://im/chat?"));
		Member.tap(host, R.id.joinQQGroup);
		assertTrue(host.outside.get(1).getDataString().endsWith("k%3Dx7GroupKey0001"));
	}

	/**
	 * The switch state is read as the resource id its drawable was created from, which
	 * Robolectric's drawable shadow records, so it can be compared with switch_on or switch_off.
	 */
	private static int switchImage(AppHost host, int row) {
		return shadowOf(((ImageView) Member.view(host, row).findViewById(R.id.rightSwitch)).getDrawable()).getCreatedFromResId();
	}
}
