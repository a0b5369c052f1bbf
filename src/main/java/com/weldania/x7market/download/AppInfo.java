/*
 * Static helpers that pass the given Context straight to MyPackageManager to get this app's
 * version name and code; AppInfo keeps no cache of its own.
 */
package com.weldania.x7market.download;

import android.content.Context;

import com.weldania.x7market.utils.MyPackageManager;

/**
 * 本应用的版本信息, 由MyPackageManager读取
 */
public class AppInfo {

    public static String getVersionName(Context context) {
        return MyPackageManager.getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return MyPackageManager.getAppVersionCode(context);
    }
}
