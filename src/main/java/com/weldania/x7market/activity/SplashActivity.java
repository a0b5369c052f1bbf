/*
 * Either shows the first-run guide or forwards straight to MainActivity, based on the
 * "isFirstLogin" string in shared preferences, which defaults to "true". On the first run it
 * builds one ImageView per guide drawable and prepares the image cache directory. It also deletes
 * the apk download directory and a GameInfoActivity folder on external storage, then wires the
 * last page to SplashEnterClickListener.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.utils.FileUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private ViewPager viewPager;
    private SplashPagerAdapter adapter;
    /**
     * Holds the guide pages in order; it is filled only on the first-run path, so it stays null
     * otherwise.
     */
    List<View> pages;

    private static final int[] guideImages = new int[]{
            R.drawable.guide_page1, R.drawable.guide_page2
    };

    @Override
    public void initView() {

        // Stored as text, so only the exact value "true" shows the guide; this method never
        // changes it.
        String isFirstLogin = sharedPrefs.getString("isFirstLogin", "true");
        LogUtils.i("是否第一次进入小星：" + isFirstLogin);
        if ("true".equals(isFirstLogin)) {
            SetPhoneStatusColor.setTranslucentStatus(this);
            setContentView(R.layout.page_guide);
            viewPager = (ViewPager) findViewById(R.id.guide_vp);
            pages = new ArrayList<View>();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = null;
            // All pages share one LayoutParams instance; with the two drawables above, pages ends
            // up holding two views.
            for (int i = 0; i < guideImages.length; i++) {
                imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(guideImages[i]);
                pages.add(imageView);
            }
            StorageUtils.getOwnCacheDirectory(UIUtils.getContext(), "/x7image/Cache");
            File file = new File(Environment.getExternalStorageDirectory() + "/GameInfoActivity");
            String dir = FileUtils.getDir("apk");
            BaseApplication.deleteRecursive(new File(dir));
            BaseApplication.deleteRecursive(file);
            adapter = new SplashPagerAdapter(this);
            viewPager.setAdapter(adapter);
            // Index guideImages.length - 1 is the last page, 1 here, so only a tap on that page
            // leaves the guide.
            pages.get(guideImages.length - 1).setOnClickListener(
                    new SplashEnterClickListener(this));
        } else {
            // Returning users skip the guide entirely: MainActivity starts, this screen closes,
            // and a fade replaces the default transition.
            startActivity(new Intent(this, MainActivity.class));
            closeActivity(this);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

}
