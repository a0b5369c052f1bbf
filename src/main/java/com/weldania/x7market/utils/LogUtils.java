/*
 * Sends debug, info and error messages to the Android log, all under one tag so they can be
 * filtered together.
 */
package com.weldania.x7market.utils;

import android.util.Log;

/**
 * 日志输出, 统一使用一个TAG
 */
public class LogUtils {
    private static final String TAG = "X7Market";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
