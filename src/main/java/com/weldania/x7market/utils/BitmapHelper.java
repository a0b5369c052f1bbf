package com.weldania.x7market.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.app.BaseApplication;

/**
 * 异步加载网络图片
 */
public class BitmapHelper {

    /**
     * Loads url into imageView in the background with the app's display options.
     */
    public static void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView,
                BaseApplication.getDisplayOptions());
    }
}
