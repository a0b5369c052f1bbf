/*
 * Pages the prebuilt views held in SplashActivity.pages. Each view is its own page key:
 * instantiateItem adds it and returns it, isViewFromObject compares by identity, and destroyItem
 * only detaches it, so the same view is reused when its page returns.
 */
package com.weldania.x7market.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class SplashPagerAdapter extends PagerAdapter {

	final SplashActivity activity;
	
	public SplashPagerAdapter(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.pages.size(); 
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.pages.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
