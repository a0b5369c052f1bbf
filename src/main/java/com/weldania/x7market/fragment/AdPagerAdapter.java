/*
 * Feeds an endlessly scrolling ad banner to a pager. The page count is the ad count times 1000,
 * and each position maps back to an ad by modulo. Each page is a new ImageView with an
 * AdClickListener for taps and this adapter as its touch listener. Pressing a page pauses the
 * fragment's auto-scroll, and only a long press resumes it.
 */
package com.weldania.x7market.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldania.x7market.bean.SeleteAdBean;
import com.weldania.x7market.utils.BitmapHelper;
import com.weldania.x7market.utils.UIUtils;

class AdPagerAdapter extends PagerAdapter implements View.OnTouchListener{
    final GameListFragment fragment;
    private long lastTouchTime;

    AdPagerAdapter(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (fragment.ads != null) {
            // Example: 4 ads give 4000 pages, and page 2506 shows ad 2506 % 4 = 2.
            return fragment.ads.size() * 1000;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = position % fragment.ads.size();

        ImageView iv = new ImageView(UIUtils.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        if (fragment.ads != null) {
            BitmapHelper.display(iv, ((SeleteAdBean) fragment.ads.get(position)).ad_img);

            iv.setOnClickListener(new AdClickListener(this,position));
            iv.setOnTouchListener(this);

        }
        container.addView(iv);

        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the match is by identity.
        return view == object;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 更新停止时间
                lastTouchTime = System.currentTimeMillis();
                // 去除广告栏自动轮播
                fragment.stopAutoScroll();
                break;
            // A press held for more than 1500 ms restarts auto-scroll and returns true. That
            // consumes the release, so the click listener does not fire. A shorter tap returns
            // false, the click goes through, and auto-scroll stays stopped.
            case MotionEvent.ACTION_UP:

                // 按住超过1.5秒后抬起
                if (System.currentTimeMillis() - lastTouchTime > 1500) {
                    // 恢复自动轮播
                    fragment.startAutoScroll();
                    // 消费事件 拦截触摸事件
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

}
