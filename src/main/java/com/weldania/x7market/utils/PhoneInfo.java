/*
 * Reads the screen size and orientation for an activity. The width and height getters share one
 * static DisplayMetrics, created lazily and refilled from the default display on every call, so
 * each result reflects the display at call time.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class PhoneInfo {
    private static DisplayMetrics metric;
    /**
     * 获取手机的宽度
     */
    public static int getPhoneWidth(Activity activity) {
        if (metric == null) {
            metric = new DisplayMetrics();
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
        return width;
    }
 
    /**
     * 获取手机的高度
     */
    public static int getPhoneHeight(Activity activity) {
        if (metric == null) {
            metric = new DisplayMetrics();
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        return height;
    }
    
    /**
     * 获取手机的屏幕方向landscape是横
     */
    public static String getPhoneOrientation(Activity activity) {
        // Starts as portrait, so every orientation other than landscape, including undefined or
        // square, returns "portrait"; the portrait branch leaves the value unchanged.
        String orientation = "portrait";
        Configuration cfg = activity.getResources().getConfiguration();    
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {    
            orientation = "landscape";
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {    
            orientation = "portrait";
        }
        return orientation;
    }

}
