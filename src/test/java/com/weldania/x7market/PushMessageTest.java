/*
 * Opens the push page from outside the app with pushId 1003, as a push would, and checks every
 * text of the game detail. It taps the download button and confirms the dialog, then waits until
 * the button reads 安装, with 等待 as the first label it took. Tapping again and confirming must send
 * an install intent for the downloaded apk. The title's left icon must then leave only the main
 * activity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.activity.PushMessageActivity;
import com.weldania.x7market.utils.FileUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job 5: a pushed game (the push service opens the page with its pushId) shows the game; its button
 * downloads, follows the download's state and installs the package; the home icon goes to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	@Test
	public void pushedGameShowsAndDownloads() {
		// A mounted external storage is needed because the downloaded package is written under
		// FileUtils.getDir("apk").
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppHost host = Detail.startFromOutside(new Intent().setClassName("com.weldania.x7market", PushMessageActivity.class.getName()).putExtra("pushId", "1003"));
		assertTrue(host.await(() -> host.screenText().contains("大小：")));
		assertEquals("[游戏详情, 三国志风云-登录领名将, 经典三国国战策略, 15%, 大小：2MB, 版本：1.2.0, 系统：Android 4.0+以上, 类别：策略, 语言：中文, "
				+ "时间：2016-03-03, 游戏截图, 三国志风云：经典三国国战策略。官方授权版本，充值享返利15%。, 更多, 下载]", host.screenText());

		TextView button = (TextView) host.current().findViewById(R.id.downloadLayout);
		// Detail.labels records the texts the button shows as the download progresses; the first
		// one is checked after the wait.
		List<String> shown = Detail.labels(button);
		button.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		assertTrue(host.await(() -> "安装".equals(button.getText().toString())));
		assertEquals("等待", shown.get(0));
		// The number of intents sent so far is the index where the install intent will land after
		// the second tap.
		int sent = host.outside.size();
		button.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
		host.settle(100);
		// The apk is named from the game's package, com.x7game.g1003, inside the apk directory.
		assertEquals("file://" + FileUtils.getDir("apk") + "/com.x7game.g1003.apk", host.outside.get(sent).getDataString());

		host.current().findViewById(R.id.imageview_title_left).performClick();
		host.settle(100);
		assertEquals(MainActivity.class, host.current().getClass());
		assertEquals(1, host.stack.size());
	}
}
