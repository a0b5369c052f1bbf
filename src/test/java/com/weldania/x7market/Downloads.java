package com.weldania.x7market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Helper of the download tests: the home list's first row (its button and game), Wi-Fi, the texts
 * a button shows, and packages that Android installs and removes.
 */
class Downloads {
	/** Home.start, then the time in which the home list registers for download events (250 ms after it loads). */
	static AppHost start() {
		AppHost host = Home.start();
		host.settle(1000);
		host.advance(300);
		return host;
	}

	static TextView button(AppHost host) {
		return (TextView) Home.list(host).findViewById(R.id.item_button);
	}

	static SeleteGameBean game(AppHost host) {
		ListView list = Home.list(host);
		List<SeleteGameBean> games = ReflectionHelpers.getField(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), "games");
		return games.get(list.getPositionForView(button(host)) - list.getHeaderViewsCount());
	}

	static long bytes(SeleteGameBean game) {
		return (long) (Double.parseDouble(game.gamesize) * 1024 * 1024);
	}

	static File apk(String pkg) {
		return new File(FileUtils.getDir("apk"), pkg + ".apk");
	}

	static void wifi(AppHost host) {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Taps the view and waits until it shows the text. */
	static boolean tap(AppHost host, final TextView view, final String text) {
		view.performClick();
		return host.await(() -> view.getText().toString().equals(text));
	}

	/** The texts set on the view from now on. */
	static List<String> watch(TextView view) {
		final List<String> shown = new ArrayList<String>();
		view.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		return shown;
	}

	/** Android installs the package (with a launcher activity) and tells the apps. */
	static void installed(AppHost host, String pkg) {
		ShadowPackageManager pm = shadowOf(host.app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		pm.installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
		tell(host, Intent.ACTION_PACKAGE_ADDED, pkg);
	}

	/** Android removes the package and tells the apps. */
	static void removed(AppHost host, String pkg) {
		shadowOf(host.app.getPackageManager()).deletePackage(pkg);
		tell(host, Intent.ACTION_PACKAGE_REMOVED, pkg);
	}

	/**
	 * The package broadcast, to the receivers of its action. Robolectric registers manifest receivers
	 * without their data scheme (robolectric#4001), so sendBroadcast would not match "package:".
	 */
	private static void tell(AppHost host, String action, String pkg) {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		for (ShadowApplication.Wrapper receiver : new ArrayList<ShadowApplication.Wrapper>(shadowOf(host.app).getRegisteredReceivers())) {
			if (receiver.intentFilter.hasAction(action)) {
				receiver.broadcastReceiver.onReceive(host.app, intent);
			}
		}
		host.settle(100);
	}
}
