package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldania.x7market.activity.GameInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Steps the game page tests share. */
final class Detail {
	/** Starts the app past the guide and taps the home list's first game (星辰传说); returns once its page shows the answer. */
	static AppHost openFromHome() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("isFirstLogin", "false").commit();
		final AppHost host = AppHost.start();
		final ListView list = (ListView) host.current().findViewById(R.id.tagged_game_lv);
		assertTrue(host.await(() -> list.getCount() > list.getHeaderViewsCount()));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertTrue(host.await(() -> host.current() instanceof GameInfoActivity && host.screenText().contains("大小：")));
		return host;
	}

	/** An outside app (the push service, WeChat) starts a page of the app; the host follows. */
	static AppHost startFromOutside(Intent intent) {
		AppHost host = new AppHost();
		host.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.settle(100);
		return host;
	}

	/** Taps the home banner's ad on show. */
	static void tapShownAd(ViewPager banner) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
	}

	/** The texts the view is given from now on. */
	static List<String> labels(TextView view) {
		final List<String> shown = new ArrayList<String>();
		view.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { shown.add(s.toString()); }
		});
		return shown;
	}

	static boolean loaded(Activity page, int imageId) {
		return ((ImageView) page.findViewById(imageId)).getDrawable() != null;
	}
}
