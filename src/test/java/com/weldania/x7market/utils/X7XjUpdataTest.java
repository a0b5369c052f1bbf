/*
 * Installs the package com.weldania.x7xj at different version codes through the PackageManager
 * shadow and checks isUpdata after each step. With no package it gives false, at version 0 it
 * gives true, and at version 1 it gives false.
 */
package com.weldania.x7market.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat plug-in is reinstalled only when the one installed is older than the one in assets (x7xj.txt). */
@RunWith(RobolectricTestRunner.class)
public class X7XjUpdataTest {
	/**
	 * Each call installs the package under the same name with a new versionCode, so the check
	 * below sees only the latest one.
	 */
	private void install(int versionCode) {
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.weldania.x7xj";
		plugin.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
	}

	@Test
	public void updateOnlyWhenInstalledPluginIsOlder() {
		// With no plugin installed at all, isUpdata must be false.
		assertFalse(X7XjUpdata.isUpdata());
		install(0);
		assertTrue(X7XjUpdata.isUpdata());
		install(1);
		assertFalse(X7XjUpdata.isUpdata());
	}
}
