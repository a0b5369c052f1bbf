package com.weldania.x7market;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.os.Environment;
import android.support.v4.view.ViewPager;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as its host would (README: mvn -q test -Dtest=StartApp): the launcher activity,
 * then what the app starts, until the screen settles; prints each screen's texts and saves a
 * screenshot under target/screens/. On a first start the guide shows, and its last page is
 * tapped as a new user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppHost host = AppHost.start();
		show(host, "1-launch");
		ViewPager guide = (ViewPager) host.current().findViewById(R.id.guide_vp);
		if (guide != null) {
			guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
			host.settle(100);
			for (int i = 0; i < guide.getChildCount(); i++) {
				if (guide.getChildAt(i).hasOnClickListeners()) {
					guide.getChildAt(i).performClick();
				}
			}
		}
		host.settle(3000);
		show(host, "2-main");
	}

	private static void show(AppHost host, String name) throws Exception {
		System.out.println("== " + host.current().getClass().getSimpleName() + ": " + host.screenText());
		host.screenshot(new File("target/screens/" + name + ".png"));
	}
}
