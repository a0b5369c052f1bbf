package com.weldania.x7market;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 2: today's and tomorrow's lists show each section's header, then its games two to a row
 * with the discount badge only for discount_type "1" (三国志风云 is type "2").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h560dp") // room below the status bar for today's second section
public class KaifuListsTest {
	@Test
	public void sectionsAndGamesTwoToARow() {
		AppHost host = Kaifu.open();
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
		String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM-dd"));
		assertEquals(Arrays.asList(today + " 10:00 开服", "星辰传说", "5.5", "龙骑战歌", "4.8", "三国志风云", today + " 14:00 开服"),
				AppHost.texts(host.current().findViewById(R.id.td_kaifu_listView)).subList(0, 7));
		assertEquals(Arrays.asList(tomorrow + " 10:00 开服", "星辰传说", "5.5", "仙剑奇缘", "3.8", tomorrow + " 14:00 开服", "神魔之塔", "10.0"),
				AppHost.texts(host.current().findViewById(R.id.tm_kaifu_listView)).subList(0, 8));
	}
}
