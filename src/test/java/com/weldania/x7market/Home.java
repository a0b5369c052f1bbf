package com.weldania.x7market;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.weldania.x7market.myview.RefreshListView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Helper of the home screen tests: starts the app past the guide, taps and drags, and cuts the way to the server. */
class Home {
	private static final ProxySelector DEFAULT = ProxySelector.getDefault();

	/** Starts the app as on a later start (guide seen), with external storage mounted. */
	static AppHost start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("isFirstLogin", "false").commit();
		return AppHost.start();
	}

	static View view(AppHost host, int id) {
		return host.current().findViewById(id);
	}

	static void tap(AppHost host, int id) {
		view(host, id).performClick();
		host.settle(100);
	}

	static RefreshListView list(AppHost host) {
		return (RefreshListView) view(host, R.id.tagged_game_lv);
	}

	/** A finger drag on the view, slow enough not to fling; it rests at the end before lifting. */
	static void drag(AppHost host, View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		int x = 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2010, MotionEvent.ACTION_UP, x, toY, 0));
		host.advance(100);
	}

	/**
	 * The server can't be reached (the way out goes to a closed port); counts the requests to the
	 * given host. reachable() restores the way.
	 */
	static AtomicInteger unreachable(final String countedHost) throws IOException {
		ServerSocket socket = new ServerSocket(0);
		final SocketAddress closed = new InetSocketAddress("127.0.0.1", socket.getLocalPort());
		socket.close();
		final AtomicInteger count = new AtomicInteger();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (uri.getHost().equals(countedHost)) {
					count.incrementAndGet();
				}
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, closed));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		return count;
	}

	static void reachable() {
		ProxySelector.setDefault(DEFAULT);
	}
}
