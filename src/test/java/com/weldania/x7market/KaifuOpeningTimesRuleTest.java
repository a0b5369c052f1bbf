package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A result's opening times: up to two all shown, more shown two at first with the expand control
 * showing all; none says "暂无任何该游戏的开服信息".
 */
@RunWith(RobolectricTestRunner.class)
public class KaifuOpeningTimesRuleTest {
	@Test
	public void twoShownRestBehindExpand() {
		AppHost host = Kaifu.openSearch();
		Kaifu.search(host, "星辰", "星辰传说-首充送VIP5");
		assertEquals("[" + day(0) + " 10:00, " + day(1) + " 10:00, 展开]", times(host).toString());
		Kaifu.withText(host.current().findViewById(R.id.lv_kaifu_result), "展开").performClick();
		host.settle(300);
		assertEquals("[" + day(0) + " 10:00, " + day(1) + " 10:00, " + day(2) + " 10:00]", times(host).toString());

		Kaifu.search(host, "龙骑", "龙骑战歌-上线送钻石");
		assertEquals("[" + day(0) + " 10:00, " + day(1) + " 18:00]", times(host).toString());

		Kaifu.search(host, "消除", "消除大师");
		assertEquals("[暂无任何该游戏的开服信息]", times(host).toString());
	}

	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("MM-dd"));
	}

	/** The texts under the first result's 开服信息 label. */
	private static List<String> times(AppHost host) {
		View row = ((ViewGroup) host.current().findViewById(R.id.lv_kaifu_result)).getChildAt(0);
		List<String> texts = AppHost.texts((View) row.findViewById(R.id.game_select_open_service_label).getParent());
		return texts.subList(1, texts.size());
	}
}
