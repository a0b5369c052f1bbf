package com.weldania.x7market;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue 7 job 6: on a Huawei phone a download first shows the tip; its close icon and its button
 * both go on with the download, and once "不在提示" is ticked the tip no longer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiTipTest {
	@Test
	public void tipShowsUntilTickedAndEitherWayDownloads() {
		ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
		AppHost host = Downloads.start();
		Downloads.wifi(host);
		TextView button = Downloads.button(host);

		button.performClick();
		host.settle(100);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("不在提示"));
		tip.findViewById(R.id.cha).performClick();
		assertTrue(host.await(() -> button.getText().toString().endsWith("%")));
		assertTrue(Downloads.tap(host, button, "继续"));

		host.settle(1000); // the tip shows at most once a second
		button.performClick();
		host.settle(100);
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(tip, again);
		((CheckBox) again.findViewById(R.id.btn_cancel)).setChecked(true);
		again.findViewById(R.id.btn_ensure).performClick();
		assertTrue(host.await(() -> button.getText().toString().endsWith("%")));
		assertTrue(Downloads.tap(host, button, "继续"));

		assertTrue(Downloads.tap(host, button, "安装"));
		assertSame(again, ShadowDialog.getLatestDialog());
	}
}
