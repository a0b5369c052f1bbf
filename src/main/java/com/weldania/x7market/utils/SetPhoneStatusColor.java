/*
 * On Android 4.4 (KitKat) and later, makes the activity's status bar translucent and tints it with
 * the default_theme colour through SystemStatusManager; older versions are left unchanged.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.weldania.x7market.R;

/**
 * 沉浸式状态栏
 */

public class SetPhoneStatusColor {
	/**
     * 设置透明状态
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.default_theme);
        }
    }
}
