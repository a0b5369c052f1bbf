package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldania.x7market.activity.KaifuSearchActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Steps the 开服 (server openings) tests share: reaching the tab and the search screen as a user does. */
final class Kaifu {
	/** Starts the app past the guide and taps the home page's 开服 sub-tab; returns once both lists show. */
	static AppHost open() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		final AppHost host = AppHost.start();
		assertTrue("home", host.await(new AppHost.Condition() {
			public boolean holds() {
				return host.current().findViewById(R.id.tab_secskill) != null;
			}
		}));
		host.current().findViewById(R.id.tab_secskill).performClick();
		assertTrue("lists", host.await(new AppHost.Condition() {
			public boolean holds() {
				return AppHost.texts(host.current().findViewById(R.id.td_kaifu_listView)).size() > 1
						&& AppHost.texts(host.current().findViewById(R.id.tm_kaifu_listView)).size() > 1;
			}
		}));
		return host;
	}

	/** open(), then the search icon; returns once the hot games show. */
	static AppHost openSearch() {
		AppHost host = open();
		tapSearchIcon(host);
		return host;
	}

	static void tapSearchIcon(final AppHost host) {
		host.current().findViewById(R.id.kaifu_search_button).performClick();
		assertTrue("hot games", host.await(new AppHost.Condition() {
			public boolean holds() {
				return host.current() instanceof KaifuSearchActivity
						&& ((TextView) host.current().findViewById(R.id.hot_search_game1).findViewById(R.id.mark_text_name)).length() > 0;
			}
		}));
	}

	/**
	 * Types the keyword and taps the search button; returns once the first result row shows that
	 * name, or with none given, once the answer has closed the loading dialog.
	 */
	static void search(final AppHost host, String keyword, final String firstShown) {
		((EditText) host.current().findViewById(R.id.kaifu_search_et)).setText(keyword);
		host.current().findViewById(R.id.search_btn_search).performClick();
		if (firstShown != null) {
			awaitResult(host, firstShown);
		} else {
			assertTrue(keyword, host.await(new AppHost.Condition() {
				public boolean holds() {
					return !((Dialog) ReflectionHelpers.getField(host.current(), "loadingDialog")).isShowing();
				}
			}));
		}
	}

	static void awaitResult(final AppHost host, final String firstShown) {
		assertTrue(firstShown, host.await(new AppHost.Condition() {
			public boolean holds() {
				ViewGroup list = (ViewGroup) host.current().findViewById(R.id.lv_kaifu_result);
				return list.getChildCount() > 0 && AppHost.texts(list.getChildAt(0)).contains(firstShown);
			}
		}));
	}

	static void pressBack(AppHost host) {
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.settle(300);
	}

	/** The shown view under root whose text is the given one. */
	static View withText(View root, String text) {
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger put down and moved in steps. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
	}

	/** The finger lifted. */
	static void lift(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
	}
}
