/*
 * Opens a game page from a home row and checks it. The visible texts must match the server's
 * details exactly and in order, and both the logo and the screenshots must load. The description
 * starts clamped to three lines, and clicking 更多 lifts the limit and empties that label.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: a home list row opens the game's page with the server's details, logo and screenshots; 更多 expands the description. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	@Test
	public void homeRowShowsTheGame() {
		AppHost host = Detail.openFromHome();
		Activity page = host.current();
		assertEquals("[游戏详情, 星辰传说-首充送VIP5, 仙侠题材的即时战斗手游, 5.5折, 大小：2MB, 版本：1.0.0, 系统：Android 4.0+以上, 类别：角色扮演, "
				+ "语言：中文, 时间：2016-01-01, 星辰传说：仙侠题材的即时战斗手游。官方授权版本，充值享5.5折。, 更多, 下载]", host.screenText());
		// Images arrive asynchronously; iv_5 stands for the screenshot row.
		assertTrue(host.await(() -> Detail.loaded(page, R.id.gameIconIV) && Detail.loaded(page, R.id.iv_5)));

		TextView description = (TextView) page.findViewById(R.id.gameDetailTV);
		assertEquals(3, description.getMaxLines());
		page.findViewById(R.id.moreTV).performClick();
		assertEquals(Integer.MAX_VALUE, description.getMaxLines());
		// An empty label after expanding hides the 更多 link.
		assertEquals("", ((TextView) page.findViewById(R.id.moreTV)).getText().toString());
	}
}
