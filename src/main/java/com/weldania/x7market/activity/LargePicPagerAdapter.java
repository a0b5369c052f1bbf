/*
 * Pages through the activity's picList in a ViewPager. Each page is a new stretched ImageView
 * whose image BitmapHelper loads from the list entry, and tapping it closes the screen. Pages are
 * matched to views by identity and removed from the container when the pager destroys them. The
 * page count is zero while picList is null.
 */
package com.weldania.x7market.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldania.x7market.utils.BitmapHelper;
import com.weldania.x7market.utils.UIUtils;

/**
 * Simple image adapter for ViewPager
 */
class LargePicPagerAdapter extends PagerAdapter {
    final LargePicActivity activity;

    LargePicPagerAdapter(LargePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each new page overwrites activity.picView, so that field points to the most recently
        // created page, which is not necessarily the visible one.
        activity.picView = new ImageView(UIUtils.getContext());
        activity.picView
                .setOnClickListener(new LargePicClickListener(this));
        activity.picView
                .setScaleType(ImageView.ScaleType.FIT_XY);
        BitmapHelper.display(activity.picView,
                activity.picList.get(position));
        container.addView(activity.picView);
        return activity.picView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.picList != null
                ? activity.picList.size()
                : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
