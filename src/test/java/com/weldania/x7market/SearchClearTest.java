/*
 * Opens the search tab with two saved keywords. It types a keyword and checks that the clear icon
 * shows and that tapping it empties the box and hides the icon. It then clears history and checks
 * that the chips and the saved search_history key are gone while isFirstLogin is kept.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the clear icon empties the box; "clear history" removes the chips and the saved history, nothing else. */
@RunWith(RobolectricTestRunner.class)
public class SearchClearTest {
	@Test
	public void clearsBoxAndHistory() throws Exception {
		AppHost host = Search.open("龙骑", "星辰");
		View icon = host.current().findViewById(R.id.clearIcon);
		TextView input = (TextView) host.current().findViewById(R.id.et_content);
		input.setText("星辰");
		// The clear icon is visible only while the box holds text.
		assertEquals(View.VISIBLE, icon.getVisibility());
		Search.tap(host, R.id.clearIcon);
		assertEquals("", input.getText().toString());
		assertNotEquals(View.VISIBLE, icon.getVisibility());

		Search.tap(host, R.id.clearHistory);
		assertEquals("[]", Search.chips(host));
		SharedPreferences prefs = host.app.getSharedPreferences("config", Context.MODE_PRIVATE);
		assertEquals(null, prefs.getString("search_history", null));
		// isFirstLogin surviving shows that only the history key was removed, not the whole
		// preferences file.
		assertEquals("false", prefs.getString("isFirstLogin", null));
	}
}
