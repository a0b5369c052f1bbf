/*
 * Plays the system's part for an app under Robolectric. start() launches the splash activity.
 * follow() then drains the intents the app started from the shadow application, builds each
 * service class once, pushes activities onto a back stack and drops finished ones. settle()
 * alternates idling the main looper with follow() over wall-clock time, and await() repeats settle
 * until a condition holds. advance() moves the looper's clock on so delayed posts run. Static
 * helpers collect the visible texts and draw screenshots.
 */
package com.weldania.x7market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldania.x7market.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part, as Android does it: builds the launcher activity, then creates the activities
 * and services that the app itself starts, keeps the back stack, and runs the main looper.
 */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The last element is the foreground activity, which current() reads.
	 */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Keyed by class name, so a later start of a service that is already running reaches the same
	 * instance.
	 */
	public final Map<String, Service> services = new HashMap<String, Service>();
	/**
	 * Activity intents with no component, or for another package, are recorded here and never run,
	 * so tests can inspect them.
	 */
	public final List<Intent> outside = new ArrayList<Intent>();

	public static AppHost start() {
		AppHost host = new AppHost();
		host.launch(new Intent(host.app, SplashActivity.class));
		host.settle(300);
		return host;
	}

	public Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> type) {
		return (T) current();
	}

	private void launch(Intent intent) {
		Class<? extends Activity> type = classOf(intent.getComponent()).asSubclass(Activity.class);
		// With CLEAR_TOP, the topmost activity of the same class is found and every activity above
		// it is destroyed. For example, launching Main into [Main, Info, Login] destroys Login and
		// then Info.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == type) {
					while (stack.size() > i + 1) {
						stack.remove(stack.size() - 1).pause().stop().destroy();
					}
					// With SINGLE_TOP as well, the kept activity gets the intent through
					// onNewIntent and is resumed instead of being recreated.
					if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
						stack.get(i).newIntent(intent).resume();
						return;
					}
					stack.remove(i).pause().stop().destroy();
					break;
				}
			}
		}
		if (!stack.isEmpty()) {
			// The old top is only paused, not stopped.
			stack.get(stack.size() - 1).pause();
		}
		// setup() runs create, start, postCreate, resume and visible in order.
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	private static Class<?> classOf(ComponentName name) {
		try {
			return Class.forName(name.getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates what the app started and drops finished activities; true when anything changed. */
	public boolean follow() {
		boolean changed = false;
		ShadowApplication shadow = shadowOf(app);
		Intent intent;
		while ((intent = shadow.getNextStartedService()) != null) {
			if (intent.getComponent() == null) {
				continue;
			}
			String name = intent.getComponent().getClassName();
			Service service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(classOf(intent.getComponent()).asSubclass(Service.class), intent).create().get();
				services.put(name, service);
			}
			// Every start is delivered with flags 0 and start id 1.
			service.onStartCommand(intent, 0, 1);
			changed = true;
		}
		while ((intent = shadow.getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				launch(intent);
			} else {
				outside.add(intent);
			}
			changed = true;
		}
		// Walks from the top down, so removing an entry does not shift the indices still to be
		// visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				stack.remove(i);
				controller.pause().stop().destroy();
				// After the removal, i equals the size only when the removed activity was the top.
				// For example, with 3 entries and index 2 finishing, the size becomes 2 and index
				// 1 resumes. The guard i > 0 keeps an emptied stack from being indexed at -1.
				if (i == stack.size() && i > 0) {
					stack.get(i - 1).resume();
				}
				changed = true;
			}
		}
		return changed;
	}

	/** Runs the main looper and follows the app for about the given time of real time. */
	public void settle(long millis) {
		// Measured in real time, not on the looper's clock.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// Repeats until follow finds nothing, because each launch can post more work to the
			// looper.
			while (follow()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The pause gives threads other than the main one time to progress.
			sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Waits (real time, up to 30 s) until the condition holds, running the main looper. */
	public boolean await(Condition condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			settle(20);
			// Checked after every 20 ms settle; gives up with false after 30 s.
			if (condition.holds()) {
				return true;
			}
		}
		return false;
	}

	/** Moves the main looper's clock on, running what falls due. */
	public void advance(long millis) {
		// idleFor runs the messages that fall due within the span, such as a post delayed by 5000
		// ms; settle then follows any starts they cause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle(20);
	}

	/** Keeps System.exit from ending the test JVM: it throws a SecurityException instead. */
	public static void blockExit() {
		// checkPermission allows everything else, so only exit is blocked; the caller must set the
		// security manager back to null afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}

	public interface Condition {
		boolean holds();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The texts shown in the view tree, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// isShown needs every ancestor to be visible, so a hidden subtree is skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public String screenText() {
		return texts(current().getWindow().getDecorView()).toString();
	}

	/** Saves a picture of the current screen as PNG. */
	public void screenshot(File file) throws IOException {
		View root = current().getWindow().getDecorView();
		// A size of at least 1 is kept, because createBitmap rejects a width or height of 0, as on
		// a view that has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
