/*
 * Static helpers that give UI code the application-wide objects BaseApplication holds: context,
 * resources, main-thread handler and thread id, download maps, shared preferences and the activity
 * list. Resource helpers go through getResources, which goes through getContext, so they all
 * depend on the context BaseApplication returns. runOnUiThread, postDelayed and removeCallbacks
 * share one main-thread handler, so a Runnable posted by one can be cancelled by another.
 */
package com.weldania.x7market.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.service.DownloadTask;

import java.util.List;
import java.util.Map;

/***
 * 该类的主要功能是辅助平时的UI操作, 这样在使用UI时减少不必要的判断
 */
public class UIUtils {
    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel for positive input, e.g. 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, truncated to
     * 15.
     */
    public static int dip2px(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding, e.g. 25 px at density 2.0 gives 12.5 + 0.5 = 13.0,
     * so 13.
     */
    public static int px2dip(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (px / displayMetrics.density + 0.5f);
    }

    public static Context getContext() {

        return BaseApplication.getContext();
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /***
     * 获取一个字符串, 其中有动态参数
     *
     * @param resId 资源id
     */
    public static String getString(int resId, Object... formatargs) {
        return getResources().getString(resId, formatargs);

    }

    /***
     * 获取一个字符串
     *
     * @param resId 资源id
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static boolean getIsRegisterBroast() {
        return BaseApplication.isInitialized();
    }

    public static Handler getMainThreadHandler() {
        return BaseApplication.getHandler();
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    /**
     * Compares the calling thread's id with the stored main-thread id: on the main thread the
     * Runnable runs at once, before this returns; on any other thread it is only queued and runs
     * later.
     */
    public static void runOnUiThread(Runnable r) {
        if (Process.myTid() == getMainThreadId()) {
            r.run();
        } else {
            getMainThreadHandler().post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getMainThreadHandler().postDelayed(r, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance from the shared main-thread
     * handler; one already running is not stopped.
     */
    public static void removeCallbacks(Runnable r) {
        getMainThreadHandler().removeCallbacks(r);
    }

    public static void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * Maps come straight from BaseApplication, keyed by String, so every caller sees the same
     * download state.
     */
    public static Map<String, DownloadBean> getDownloadBeanMap() {
        return BaseApplication.getDownloadInfos();
    }

    public static Map<String, DownloadTask> getDownloadTaskMap() {
        return BaseApplication.getDownloadTasks();
    }

    /*** 获取程序的sp */
    public static SharedPreferences getSharedPreferences() {
        return BaseApplication.getPreferences();
    }

    /*** 管理Activity */
    public static void addActivity(FragmentActivity activity) {
        BaseApplication.addActivity(activity);
    }

    public static List<FragmentActivity> getActivityList() {
        return BaseApplication.getActivities();
    }
}
