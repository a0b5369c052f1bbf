/*
 * Shows a toast from any thread. When the current thread is named "main" the toast is shown
 * directly. Otherwise it is posted to the activity's UI thread, so the activity must be non-null
 * in both cases.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 统一处理toast
 */
public class ToastUtils {

	public static void show(final Activity activity, final String text) {

		if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * length is passed straight to Toast.makeText as the duration, such as Toast.LENGTH_LONG; the
	 * one-argument form always uses LENGTH_SHORT.
	 */
	public static void show(final Activity activity, final String text,
			final int length) {
		// 判断当前主线程是不是主线程-main
		if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
			Toast.makeText(activity, text, length).show();
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, text, length).show();
				}
			});
		}

	}

}
