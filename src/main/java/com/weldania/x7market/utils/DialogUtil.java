package com.weldania.x7market.utils;

import android.app.Activity;

import com.weldania.x7market.myview.DialogLoad;

/**
 * 创建对话框
 */
public class DialogUtil {
    private static DialogUtil instance;

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * A new loading dialog with the given theme; the caller shows it.
     */
    public DialogLoad getLoadDialog(Activity activity, int themeResId) {
        return new DialogLoad(activity, themeResId);
    }
}
