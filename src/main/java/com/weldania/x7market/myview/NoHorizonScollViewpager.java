package com.weldania.x7market.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose page changes only through setCurrentItem (the main screen's bottom tabs): it
 * neither takes nor intercepts touches, so a swipe never turns the page and the pages get them.
 */
public class NoHorizonScollViewpager extends ViewPager {

	public NoHorizonScollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
