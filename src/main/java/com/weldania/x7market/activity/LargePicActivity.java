/*
 * Shows a list of pictures full screen in a pager that starts at a chosen page. The caller sends
 * the picture list and the start index in the intent. Back closes the screen with a fade.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.weldania.x7market.R;
import com.weldania.x7market.utils.UIUtils;

import java.util.ArrayList;

public class LargePicActivity extends BaseActivity {

    private ViewPager picPager;

    private int startIndex;
    /**
     * Paths read from the picList extra. LargePicPagerAdapter gets this activity, so it is filled
     * before the adapter is set.
     */
    ArrayList<String> picList;

    ImageView picView;

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_large_pic);
        UIUtils.addActivity(this);
        picPager = (ViewPager) findViewById(R.id.large_pic_pager);
        Intent intent = this.getIntent();
        if (intent != null) {
            // The seleted extra defaults to 0, so a missing index opens the first picture.
            startIndex = intent.getIntExtra("seleted", 0);
            picList = intent.getStringArrayListExtra("picList");
            picPager.setAdapter(new LargePicPagerAdapter(this));
            picPager.setCurrentItem(startIndex);
            // Keeps up to 3 pages on each side of the current one alive.
            picPager.setOffscreenPageLimit(3);
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity(LargePicActivity.this);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		// Returns true for every key, so no key press reaches the default handling.
		return true;
	}
}
